package app.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Holds the dialog, activity and callback that ServerActionClickListener reads directly. Nothing
 * in this class builds or shows the dialog.
 */
public class ServerActionDialog {

    /** The shown dialog */
    public AlertDialog dialog;
    /** Activity which shows this dialog */
    public Activity activity;
    /** Callback for the dialog actions */
    public ServerActionCallback listener;

    /** Constructor with passing activity
     * @param activity pass object of Activity as parameter
     * */
    public ServerActionDialog(Activity activity) {
        this.activity = activity;
    }
    
    public interface ServerActionCallback {
        /** Method to be called when dialog dismiss */
        void onDismiss(int result);

        /** Method to be called when press delete button */
        void onDelete(AlertDialog dialog);

        /** Method to be called when press connect button */
        void onConnect(AlertDialog dialog);

        /** Method to be called when press cancel button */
        void onCancel(AlertDialog dialog);
    }
}
