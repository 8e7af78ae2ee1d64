/*
 * Reacts to the feedback reason choice: records reason 1 to 4 on the dialog's session, shows the
 * comment field with a matching hint only for the third and fourth choices, and reveals the send
 * and cancel buttons.
 */
package app.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

public class ReasonCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final FeedbackDialog dialog;
    public final EditText commentInput;
    public final Button sendButton;
    public final Button cancelButton;

    public ReasonCheckListener(FeedbackDialog dialog,
                               EditText commentInput,
                               Button sendButton,
                               Button cancelButton) {
        this.dialog = dialog;
        this.commentInput = commentInput;
        this.sendButton = sendButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, including -1 when the check is cleared, changes neither the reason nor the
        // comment field.
        switch (checkedId){
            case R.id.radio1:
                commentInput.setVisibility(View.GONE);
                // Reasons 1 and 2 hide the comment field but keep any text already typed, which
                // the send listener still copies into the session.
                dialog.session.setReason(1);
                break;
            case R.id.radio2:
                commentInput.setVisibility(View.GONE);
                dialog.session.setReason(2);
                break;
            case R.id.radio3:
                commentInput.setVisibility(View.VISIBLE);
                commentInput.setHint(R.string.feedback_dialog_hint3);
                dialog.session.setReason(3);
                break;
            case R.id.radio4:
                commentInput.setVisibility(View.VISIBLE);
                commentInput.setHint(R.string.feedback_dialog_hint4);
                dialog.session.setReason(4);
                break;

        }
        // This runs for any checked id. After it, FeedbackRatingListener no longer hides the
        // buttons for low ratings, because reasonSelected stays true.
        sendButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        dialog.reasonSelected = true;
    }
}
