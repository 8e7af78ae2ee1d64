/*
 * Sends each click on a server action dialog button to ServerActionCallback according to its
 * index: 0 calls onCancel, 1 calls onConnect and any other value calls onDelete, each with the
 * owner's dialog. Unlike the disconnect dialog, no result code is stored. The dialog is not
 * dismissed here, and nothing is called when the callback is null.
 */
package app.dialog;

import android.view.View;

/**
 * Click listener for the buttons of {@link ServerActionDialog}.
 */
public final class ServerActionClickListener implements View.OnClickListener {
    public final int which;
    public final ServerActionDialog owner;
    public final ServerActionDialog.ServerActionCallback callback;

    public ServerActionClickListener(ServerActionDialog owner, ServerActionDialog.ServerActionCallback callback, int which) {
        this.which = which;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (which == 0) {
            ServerActionDialog parent = owner;
            ServerActionDialog.ServerActionCallback cb = callback;
            if (parent.activity != null && !parent.activity.isFinishing() && parent.dialog != null) {
                parent.dialog.isShowing();
            }
            if (cb != null) {
                cb.onCancel(parent.dialog);
            }
            // Each branch returns early, so exactly one callback runs per click.
            return;
        }
        if (which == 1) {
            ServerActionDialog parent = owner;
            ServerActionDialog.ServerActionCallback cb = callback;
            if (parent.activity != null && !parent.activity.isFinishing() && parent.dialog != null) {
                parent.dialog.isShowing();
            }
            if (cb != null) {
                cb.onConnect(parent.dialog);
            }
            return;
        }
        // delete button
        ServerActionDialog parent = owner;
        ServerActionDialog.ServerActionCallback cb = callback;
        if (parent.activity != null && !parent.activity.isFinishing() && parent.dialog != null) {
            parent.dialog.isShowing();
        }
        if (cb != null) {
            cb.onDelete(parent.dialog);
        }
    }
}
