/*
 * Handles the reward dialog's two clicks: mode 0, from the close icon, only dismisses it, while
 * any other mode, used by the watch text, dismisses it and then starts a rewarded ad for the home
 * screen. It reuses the RewardedAdManager singleton, pointing it at the main activity and a fresh
 * HomeRewardCallback so that the ad's outcome reaches the home fragment's listener.
 */
package app.dialog;

import android.view.View;

import com.fast.vpn.activity.home.HomeFragment;
import com.fast.vpn.activity.home.HomeRewardCallback;
import com.fast.vpn.activity.home.MainActivity;
import com.fast.vpn.data.server.ItemAppSetting;
import com.fast.vpn.model.RewardModel;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ads.RewardedAdManager;

import java.util.Objects;

public final class RewardClickListener implements View.OnClickListener {
    public final RewardDialog dialog;
    public final int mode;

    /**
     * mode picks the branch in onClick; RewardDialog passes 0 for the close icon and 1 for the
     * watch text.
     */
    public RewardClickListener(RewardDialog dialog,int mode) {
        this.mode=mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode){
            case 0:
                RewardDialog closingDialog = dialog;
                // Dismisses only while the activity is alive and the dialog is showing, so a
                // finishing activity's window is left alone.
                if (closingDialog.activity != null && !closingDialog.activity.isFinishing()) {
                    if (closingDialog.dialog != null && closingDialog.dialog.isShowing()) {
                        closingDialog.dialog.dismiss();
                    }
                }
                break;
            default:
                RewardDialog watchingDialog = dialog;
                if (watchingDialog.activity != null && !watchingDialog.activity.isFinishing()) {
                    if (watchingDialog.dialog != null && watchingDialog.dialog.isShowing()) {
                        watchingDialog.dialog.dismiss();
                    }
                }
                // The listener must be a HomeFragment.RewardDialogListener or the cast throws;
                // with no listener the dialog just closes.
                RewardDialog.RewardCallback listener = watchingDialog.listener;
                if (listener != null) {
                    HomeFragment.RewardDialogListener homeListener = (HomeFragment.RewardDialogListener) listener;
                    MainActivity mainActivity = homeListener.fragment.mainActivity;
                    // The shared manager is created lazily with the main activity; later clicks
                    // reuse it and only swap its activity.
                    if (RewardedAdManager.instance == null) {
                        RewardedAdManager.instance = new RewardedAdManager(mainActivity);
                    }
                    RewardedAdManager adManager = RewardedAdManager.instance;
                    adManager.activity = mainActivity;
                    MainActivity showActivity = homeListener.fragment.mainActivity;
                    HomeRewardCallback adCallback = new HomeRewardCallback(homeListener);
                    // Both are set before any ad is shown, because the no-ad branch below reads
                    // adManager.listener straight away.
                    adManager.reward = null;
                    adManager.listener = adCallback;
                    // -1 is the fallback when no setting exists, and then no ad is shown. Every
                    // other value takes the same steps as 1: show the loaded ad with adManager as
                    // its callback, or report no reward to the callback if none is loaded.
                    int mapRewardAds = ItemAppSetting.getInstance().getMapRewardAds("HomeFragmentConnect", -1);
                    if (mapRewardAds == 1) {
                        RewardedAd rewardedAd = adManager.rewardedAd;
                        if (rewardedAd != null) {
                            rewardedAd.show(showActivity, adManager);
                        } else {
                            RewardedAdManager.RewardCallback callback = adManager.listener;
                            // No loaded ad means an immediate failed reward with an empty
                            // RewardModel, so the home callback still gets an answer.
                            callback.onReward(false, new RewardModel());
                        }
                    } else if (mapRewardAds != -1) {
                        if (mapRewardAds == 1) {
                            RewardedAd rewardedAd = adManager.rewardedAd;
                            if (rewardedAd != null) {
                                rewardedAd.show(showActivity, adManager);
                            } else {
                                RewardedAdManager.RewardCallback callback = adManager.listener;
                                callback.onReward(false, new RewardModel());
                            }
                        } else {
                            RewardedAd rewardedAd = adManager.rewardedAd;
                            if (rewardedAd != null) {
                                rewardedAd.show(showActivity, adManager);
                            } else {
                                RewardedAdManager.RewardCallback callback = adManager.listener;
                                callback.onReward(false, new RewardModel());
                            }
                        }
                    }
                }
                break;
        }

    }
}
