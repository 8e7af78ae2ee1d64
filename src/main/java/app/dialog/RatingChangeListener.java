/*
 * Reveals the submit and cancel buttons once the user touches the rating bar; changes made in code
 * arrive with fromUser false and leave the buttons hidden.
 */
package app.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final Button submitButton;
    public final Button cancelButton;

    public RatingChangeListener(Button submitButton, Button cancelButton) {
        super();
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (fromUser) {
            submitButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        }
    }
}
