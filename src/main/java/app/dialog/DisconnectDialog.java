/*
 * Shows a full-width disconnect confirmation at the bottom of the screen with an ad inside, and
 * reports the user's choice through DisconnectDialogListener. show builds the dialog and wires the
 * cancel and disconnect buttons to DialogButtonListener, which writes the result field. When the
 * dialog is dismissed, that result goes to onDismiss and any loaded native ad is destroyed. If
 * setup throws, onDisconnect is called directly and the exception is recorded.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fast.vpn.data.server.ItemAppSetting;
import com.fast.vpn.view.AdLargeView;
import com.google.android.gms.ads.nativead.NativeAd;

import app.diagnostics.CrashlyticsHelper;
import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

public class DisconnectDialog {
    public AlertDialog dialog;
    public DisconnectDialogListener listener;
    /**
     * This stays 0 until a button is pressed, then becomes 2 for cancel or 1 for disconnect; a
     * dialog closed without a button press reports 0.
     */
    public int result = 0;
    public AdLargeView adView;
    public Activity activity;

    public DisconnectDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(DisconnectDialogListener listener2) {
        try {
            // The listener is stored first so the catch block can still reach it if a later step
            // throws.
            this.listener = listener2;
            this.dialog = new AlertDialog.Builder(this.activity, R.style.DialogAnimCommon).create();
            this.dialog.show();
            // The window content is replaced after show(), once the window exists, giving a
            // full-width dialog at the bottom.
            Window window = this.dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(R.layout.dialog_disconnect);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
            TextView tvDisconnect = window.findViewById(R.id.tvDisconnect);
            TextView tvCancel = window.findViewById(R.id.tvCancel);
            this.adView = window.findViewById(R.id.adView);
            // Asks AdLargeView to show the ad configuration that the app settings map to the
            // "DisconnectDialog" key.
            this.adView.showAd(this.activity, ItemAppSetting.getInstance().getMapBannerAds("DisconnectDialog", 1));
            // Index 0 is handled as cancel and index 1 as disconnect in DialogButtonListener.
            tvCancel.setOnClickListener(new DialogButtonListener(this, listener2, 0));
            tvDisconnect.setOnClickListener(new DialogButtonListener(this, listener2, 1));
            this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    DisconnectDialogListener disconnectDialogListener = listener2;
                    if (disconnectDialogListener != null) {
                        // This reads the result at dismissal time, so it holds whatever the last
                        // button click stored.
                        disconnectDialogListener.onDismiss(DisconnectDialog.this.result);
                    }
                    // The ad reference is read when the dialog closes rather than when it is
                    // built, so an ad that loaded after show is still destroyed.
                    NativeAd nativeAd = DisconnectDialog.this.adView.nativeAd;
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                }
            });
        } catch (Exception e) {
            DisconnectDialogListener disconnectDialogListener = this.listener;
            if (disconnectDialogListener != null) {
                // A setup failure is treated as a confirmed disconnect; this.dialog may still be
                // null if building the dialog itself failed.
                disconnectDialogListener.onDisconnect(this.dialog);
            }
            CrashlyticsHelper.recordException(e);
            e.toString();
        }
    }

    public interface DisconnectDialogListener {
        void onCancel(AlertDialog alertDialog);

        void onDisconnect(AlertDialog alertDialog);

        void onDismiss(int i);
    }
}
