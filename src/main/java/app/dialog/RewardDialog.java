/*
 * Builds and shows the centred reward offer dialog for an activity and wires its close icon and
 * watch text to RewardClickListener, which reads activity, dialog and listener back from this
 * object.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.diagnostics.CrashlyticsHelper;
import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

public class RewardDialog {
    public Activity activity;
    public AlertDialog dialog;
    /**
     * Left null by the constructor, so until it is assigned the watch click only closes the
     * dialog.
     */
    public RewardCallback listener;
    public interface RewardCallback {
    }

    public RewardDialog(Activity activity) {
        this.activity=activity;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogAnimCommon);
            dialog = builder.create();
            // A finishing activity skips show(), but the window setup and listeners below still
            // run.
            if (this.activity!=null && !this.activity.isFinishing()){
                dialog.show();
            }
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(R.layout.dialog_reward);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            TextView watchButton=window.findViewById(R.id.tvWatch);
            ImageView btnClose=window.findViewById(R.id.imgClose);
            btnClose.setOnClickListener(new RewardClickListener(this,0));
            watchButton.setOnClickListener(new RewardClickListener(this,1));
            dialog.setOnDismissListener(new RewardDismissListener(this));
        } catch (Exception ex) {
            CrashlyticsHelper.recordException(ex);
        }
    }

    }
