/*
 * Drives the two-step submit button of the rating dialog. On the first press, while the label
 * still reads submit, a five-star rating opens the app's store page, closes the dialog and sets
 * the rated flag; a lower rating instead reveals the comment field and changes the title. Either
 * way the label then becomes send, so a second press records the flag, closes the dialog and opens
 * the store only for five stars.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRatingBar;

import app.ads.PrefsHelper;
import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

/**
 * Click listener for the submit button of {@link RatingDialog}.
 */
public final class RateSubmitListener
        implements View.OnClickListener {
    public final Button submitButton;

    public final Context context;

    public final AppCompatRatingBar ratingBar;

    public final AlertDialog dialog;

    public final EditText commentField;

    public final TextView titleView;

    public RateSubmitListener(Button submitButton, Context context, AppCompatRatingBar ratingBar,
                       AlertDialog dialog, EditText commentField, TextView titleView) {
        super();

        this.submitButton = submitButton;
        this.context      = context;
        this.ratingBar    = ratingBar;
        this.dialog       = dialog;
        this.commentField = commentField;
        this.titleView    = titleView;
    }

    @Override
    public void onClick(View v) {
        // The button's own label holds the state: a case-insensitive match with the submit string
        // marks the first press, and anything else marks the second.
        if (submitButton.getText().toString().equalsIgnoreCase(context.getString(R.string.submit))) {
            // Only exactly 5.0 counts; for example, 4.5 or 4 stars goes to the comment branch.
            if (ratingBar.getRating() == 5.0f) {
                try {
                    // The market: URI needs a store app to handle it; without one,
                    // ActivityNotFoundException falls back to the web URL for the same package
                    // name.
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" +
                                    context.getApplicationContext().getPackageName())));
                }
                dialog.dismiss();
                // PREF_RATEME is written through the shared PrefsHelper preferences; apply saves
                // in the background without blocking the click.
                PrefsHelper.prefs.edit().putBoolean("PREF_RATEME", true).apply();
            } else {
                commentField.setVisibility(View.VISIBLE);
                titleView.setText(context.getString(R.string.ratingme));
            }
            // This runs after both branches, so the label becomes send even after the five-star
            // path has dismissed the dialog.
            submitButton.setText(context.getString(R.string.send));
        } else {
            // On the second press the flag is set whatever the rating or comment, so a low rating
            // followed by send also marks the prompt as done.
            PrefsHelper.prefs.edit().putBoolean("PREF_RATEME", true).apply();
            commentField.getVisibility();
            dialog.dismiss();

            if (ratingBar.getRating() == 5.0f) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" +
                                    context.getApplicationContext().getPackageName())));
                }
            }
        }
    }
}
