/*
 * Reacts to star changes in the feedback dialog by storing a rating the user picked on the
 * dialog's session and by showing or hiding the send and cancel buttons. It reads the dialog's
 * reasonSelected flag, so once a reason has been chosen, a drop below 4 stars no longer hides the
 * buttons.
 */
package app.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

public final class FeedbackRatingListener implements RatingBar.OnRatingBarChangeListener {
    public final FeedbackDialog dialog;
    public final Button sendButton;
    public final Button cancelButton;

    public FeedbackRatingListener(FeedbackDialog dialog, Button sendButton, Button cancelButton) {
        this.dialog = dialog;
        this.sendButton = sendButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public final void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        FeedbackDialog feedbackDialog = this.dialog;

        // Only user changes count. Rating changes made in code update neither the session nor the
        // buttons.
        if (fromUser) {
            feedbackDialog.session.setRating(rating);
            // Below 4 stars the buttons stay hidden until a reason is picked (reasonSelected). At
            // 4 or more they appear at once.
            if (rating < 4) {
                // For example, going from 5 to 2 stars after a reason was picked leaves the
                // buttons as they were; without a reason, both are hidden.
                if (!feedbackDialog.reasonSelected) {
                    sendButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                }
            } else {
                sendButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
