/*
 * Dismiss hook for the reward dialog; it reads the dialog's listener on dismissal but does nothing
 * further with it.
 */
package app.dialog;

import android.content.DialogInterface;

import java.util.Objects;

public class RewardDismissListener implements DialogInterface.OnDismissListener {
    public final RewardDialog dialog;

    public RewardDismissListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if(dialog.listener != null) {

            Objects.requireNonNull(dialog.listener);
        }
    }
}
