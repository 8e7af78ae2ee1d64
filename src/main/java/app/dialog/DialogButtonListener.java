/*
 * Handles clicks on the two DisconnectDialog buttons by storing a result code on the dialog and
 * then notifying the caller. A which value of 0 means cancel and sets result 2; any other value
 * means disconnect and sets result 1. The dismiss handler in DisconnectDialog later reports that
 * stored result.
 */
package app.dialog;

import android.view.View;

/**
 * Click listener for the buttons of {@link DisconnectDialog}.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final DisconnectDialog owner;
    public final DisconnectDialog.DisconnectDialogListener callback;
    public final int which;

    public DialogButtonListener(DisconnectDialog owner, DisconnectDialog.DisconnectDialogListener callback, int which) {
        this.which = which;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Cancel button
        if (which == 0) {
            DisconnectDialog parent = owner;
            DisconnectDialog.DisconnectDialogListener cb = callback;
            // The code must be set before the callback runs, so a dismissal triggered by the
            // callback already sees 2.
            parent.result = 2;
            if (parent.activity != null && !parent.activity.isFinishing() && parent.dialog != null) {
                parent.dialog.isShowing();
            }
            if (cb != null) {
                // The dialog is not dismissed here; closing it is up to the callback, and nothing
                // is called when the callback is null.
                cb.onCancel(parent.dialog);
            }
        } else {
            // Disconnect button
            DisconnectDialog parent = owner;
            DisconnectDialog.DisconnectDialogListener cb = callback;
            parent.result = 1;
            if (parent.activity != null && !parent.activity.isFinishing() && parent.dialog != null) {
                parent.dialog.isShowing();
            }
            if (cb != null) {
                cb.onDisconnect(parent.dialog);
            }
        }
    }
}
