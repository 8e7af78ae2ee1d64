/*
 * Builds and shows the bottom-anchored feedback dialog and wires its widgets to the listeners that
 * drive it. showFeedbackDialog loads the last saved session from preferences as the report to
 * fill. The rating bar, reason radio group, comment field and buttons then share that session and
 * the reasonSelected flag through this object, and the send listener finally writes the comment
 * and posts the session.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.fast.vpn.model.SessionModel;
import com.google.gson.Gson;

import app.ads.PrefsHelper;
import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

public class FeedbackDialog {

    /**
     * Set to true by ReasonCheckListener when a reason is chosen; nothing here resets it, so
     * reusing this object for a second dialog keeps it true.
     */
    public boolean reasonSelected;
    /**
     * Replaced on each showFeedbackDialog call, and the listeners read it through this object, so
     * they always see the current session.
     */
    public SessionModel session;
    public Gson gson = new Gson();

    public AlertDialog showFeedbackDialog(Context context) {

        // An empty string means no saved session, so a fresh SessionModel is used; a non-empty
        // value is parsed by Gson as SessionModel JSON.
        String sessionStr = PrefsHelper.getString("PREF_LAST_SESSION", "");
        if (!sessionStr.isEmpty()) session = gson.fromJson(sessionStr, SessionModel.class);
        else session = new SessionModel();
        // Type is forced to -2 on both the loaded and the new session before any listener can
        // touch it.
        session.setType(-2);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogAnimCommon);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();

        Window window = dialog.getWindow();
        // Clearing these flags lets the EditText take focus and the soft keyboard appear, which
        // SOFT_INPUT_STATE_VISIBLE then requests.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.dialog_feedback);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        Button sendButton = window.findViewById(R.id.btnOK);
        Button cancelButton = window.findViewById(R.id.btnCancel);
        AppCompatRatingBar ratingBar = window.findViewById(R.id.ratingBar);
        EditText commentInput = window.findViewById(R.id.edtComment);
        TextView title = window.findViewById(R.id.tvTitle);
        CheckBox doNotShowAgain = window.findViewById(R.id.checkboxDoNotShow);
        doNotShowAgain.setVisibility(View.GONE);
        cancelButton.setText(context.getString(R.string.cancel_button_dialog));
        title.setText(R.string.feedback_dialog_title);
        LinearLayout lnlReport=window.findViewById(R.id.lnlReport);
        // Add RadioGroup listener
        RadioGroup radioGroup = window.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new ReasonCheckListener(this,commentInput,sendButton,cancelButton));

        // At first only the rating bar and report area are visible; lnlReport ends visible, while
        // send, cancel and the comment wait for the reason or rating listeners.
        commentInput.setVisibility(View.GONE);
        sendButton.setText(context.getString(R.string.send));
        lnlReport.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        lnlReport.setVisibility(View.VISIBLE);
        ratingBar.setOnRatingBarChangeListener(new FeedbackRatingListener(this,sendButton,cancelButton));

        // Tints layers 1 to 3 of the star drawable; if the progress drawable is not a
        // LayerDrawable with those layers, the exception is swallowed and the stars keep their
        // default colours.
        try {
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(1).setColorFilter(context.getResources().getColor(R.color.star), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(2).setColorFilter(context.getResources().getColor(R.color.star), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(3).setColorFilter(context.getResources().getColor(R.color.star), PorterDuff.Mode.SRC_ATOP);
        }
        catch (Exception ignored){}

        commentInput.addTextChangedListener(new CommentTextWatcher(this,commentInput,cancelButton,context));

        // Mode 0 is the only ActionClickListener mode that sends, so this value must stay 0.
        sendButton.setOnClickListener(new ActionClickListener(this,commentInput,ratingBar,context,dialog,0));
        cancelButton.setOnClickListener(new DismissButtonListener(dialog,1));

        dialog.setOnDismissListener(NoOpDismissListener.ALTERNATE_INSTANCE);
        return dialog;
    }

}
