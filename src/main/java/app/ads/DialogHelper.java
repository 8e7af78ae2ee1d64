/*
 * Shows modal AlertDialogs with two or three buttons on the given activity, and each button
 * forwards to one method of a DialogCallback. Every dialog is non-cancelable, so it closes only
 * through a button, and each button listener runs the callback before dismissing. The two-button
 * and OK/Cancel variants never call onNeutralClick, but callers must still implement it.
 */
package app.ads;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

public class DialogHelper {

    /**
     * One method per button role; a callback is reached only for the roles its dialog actually
     * shows.
     */
    public interface DialogCallback {
        void onPositiveClick();

        void onNegativeClick();

        void onNeutralClick();
    }

    /**
     * The callback is read only when a button is pressed, so a null callback still shows the
     * dialog but fails on the first click. Title, message and button texts go to the builder
     * unchanged.
     */
    public static void showThreeButtonDialog(Activity activity,
                                             String title,
                                             String message,
                                             String positiveBtn,
                                             String negativeBtn,
                                             String neutralBtn,
                                             DialogCallback callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        // Back presses and outside touches are ignored, so the dialog can end only through one of
        // the button callbacks.
        builder.setCancelable(false);       // Non-cancelable
        builder.setMessage(message);

        builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The callback runs first and the dialog closes after it; an exception thrown from
                // the callback skips the dismiss.
                callback.onPositiveClick();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(negativeBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onNegativeClick();
                dialog.dismiss();
            }
        });

        builder.setNeutralButton(neutralBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onNeutralClick();
                dialog.dismiss();
            }
        });

        // A new builder and new listeners are made on each call, so two dialogs never share state.
        builder.create().show();
    }


    // Two button dialog (positive + negative)
    public static void showTwoButtonDialog(
            Activity activity,
            String title,
            String message,
            String positiveText,
            String negativeText,
            DialogCallback callback) {

        // Same setup as the three-button dialog, without the neutral button.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(message);

        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onPositiveClick();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onNegativeClick();
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    // OK / Cancel dialog
    public static void showOkCancelDialog(
            Activity activity,
            String title,
            String message,
            DialogCallback callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(message);

        // The labels come from the R.string.ok and R.string.cancel resources, so they follow the
        // app's locale instead of caller text.
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onPositiveClick();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onNegativeClick();
                dialog.dismiss();
            }
        });

        builder.create().show();
    }
}
