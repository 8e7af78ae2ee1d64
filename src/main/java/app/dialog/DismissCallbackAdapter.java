/*
 * Forwards the platform's dismiss event to ServerActionCallback.onDismiss, always passing 0 as the
 * result whichever button was pressed; nothing is called when the callback is null.
 */
package app.dialog;

import android.content.DialogInterface;

/**
 * Forwards dialog dismissal to a {@link ServerActionDialog.ServerActionCallback}.
 */
public class DismissCallbackAdapter implements DialogInterface.OnDismissListener {

    public final ServerActionDialog.ServerActionCallback callback;

    public DismissCallbackAdapter(ServerActionDialog owner, ServerActionDialog.ServerActionCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ServerActionDialog.ServerActionCallback dismissListener = this.callback;
        if (dismissListener != null) {
            dismissListener.onDismiss(0);
        }
    }
}
