/*
 * Click listener that dismisses the given dialog, which in turn fires whatever dismiss listener
 * that dialog has.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Dismisses the dialog on click.
 */
public final class DismissButtonListener
        implements View.OnClickListener {
    public final int which;

    public final AlertDialog dialog;

    public DismissButtonListener(AlertDialog dialog, int which) {
        this.which = which;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
