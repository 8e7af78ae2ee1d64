/*
 * Builds and shows a rating prompt anchored at the bottom of the screen, then returns the dialog.
 * At first only the title and stars are visible. RatingChangeListener reveals the buttons after
 * the user picks a rating, RateSubmitListener runs the submit-then-send flow, and cancel or
 * discard simply dismisses. A text watcher relabels cancel as discard once the comment is longer
 * than five characters, star tinting is best-effort, and dismissal runs a listener that does
 * nothing.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRatingBar;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

public class RatingDialog {

    public static AlertDialog createRatingDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogAnimCommon).create();
        dialog.setCancelable(true);
        // The dialog is shown before its window is customised, so the setContentView below
        // replaces the content the dialog created when it was shown.
        dialog.show();

        Window window = dialog.getWindow();
        // Clearing these flags lets the comment field, revealed later, take focus and bring up the
        // soft keyboard inside the dialog window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Setting up dialog content
        window.setContentView(R.layout.dialog_ratingme);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attrs.gravity = Gravity.BOTTOM;
        window.setAttributes(attrs);

        // Getting access to different view components
        Button btnOK = (Button) window.findViewById(R.id.btnOK);
        Button btnCancel = (Button) window.findViewById(R.id.btnCancel);
        final AppCompatRatingBar appCompatRatingBar = (AppCompatRatingBar) window.findViewById(R.id.ratingBar);
        EditText edtComment = (EditText) window.findViewById(R.id.edtComment);
        final TextView tvTitle = (TextView) window.findViewById(R.id.tvTitle);

        tvTitle.setText(context.getString(R.string.enjoying_me));
        edtComment.setVisibility(View.GONE);
        btnOK.setText(context.getString(R.string.submit));
        btnCancel.setText(context.getString(R.string.cancel));
        // Both buttons start hidden, so nothing can be submitted or cancelled by button until the
        // user chooses stars.
        btnOK.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);

        // Controlling rating condition
        appCompatRatingBar.setOnRatingBarChangeListener(new RatingChangeListener(btnOK, btnCancel));

        // Filling stars
        try {
            // This expects the progress drawable to be a LayerDrawable with layers up to index 3;
            // if the type or layer count differs, the exception is swallowed and the default star
            // colours remain.
            LayerDrawable stars = (LayerDrawable) appCompatRatingBar.getProgressDrawable();
            stars.getDrawable(1).setColorFilter(context.getResources().getColor(R.color.star), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(2).setColorFilter(context.getResources().getColor(R.color.star), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(3).setColorFilter(context.getResources().getColor(R.color.star), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {

        }

        // Setting comment watcher and button click listeners
        edtComment.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // For example, typing the sixth character (length 6 > 5) relabels cancel as
                // discard; deleting back to five or fewer characters does not restore the cancel
                // label.
                if (edtComment.getText().toString().length() > 5) {
                    btnCancel.setText(context.getString(R.string.discard));
                }
            }
        });

        // RateSubmitListener receives every view it reads or changes: the rating, the title, the
        // comment field and its own label.
        btnOK.setOnClickListener(new RateSubmitListener(btnOK, context, appCompatRatingBar, dialog, edtComment, tvTitle));

        // Cancel and discard both only dismiss; the 0 is stored by the listener but does not
        // change its behaviour.
        btnCancel.setOnClickListener(new DismissButtonListener(dialog, 0));

        // Dismissing by any path, including the back key since the dialog is cancelable, triggers
        // no extra action.
        dialog.setOnDismissListener(NoOpDismissListener.DEFAULT_INSTANCE);

        return dialog;
    }
}
