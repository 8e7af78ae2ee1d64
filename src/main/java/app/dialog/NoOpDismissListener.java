/*
 * Dismiss listener that ignores the event; RatingDialog installs DEFAULT_INSTANCE, so closing that
 * dialog causes no further action.
 */
package app.dialog;

import android.content.DialogInterface;

public final class NoOpDismissListener implements DialogInterface.OnDismissListener {

    public NoOpDismissListener(int which) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // no-op
    }

    public static final NoOpDismissListener DEFAULT_INSTANCE = new NoOpDismissListener(0);
    public static final NoOpDismissListener ALTERNATE_INSTANCE = new NoOpDismissListener(1);
}
