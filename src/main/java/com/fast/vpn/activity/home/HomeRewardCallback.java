/*
 * Handles the result of a rewarded ad: on success it applies the reward to the listener's home
 * fragment, resets its reward counter, marks the reward granted and clears the shared session's
 * syncing flag; a failed result changes nothing.
 */
package com.fast.vpn.activity.home;

import com.fast.vpn.model.RewardModel;

import app.ads.RewardedAdManager;
import app.ads.SessionManager;

public class HomeRewardCallback implements RewardedAdManager.RewardCallback {
    public final HomeFragment.RewardDialogListener listener;

    public HomeRewardCallback(HomeFragment.RewardDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReward(boolean isSuccess, RewardModel reward) {
        if (isSuccess) {
            listener.fragment.applyReward();
            HomeFragment fragment = listener.fragment;
            fragment.rewardCounter = 0;
            fragment.rewardGranted = true;
            SessionManager.getInstance().isSyncing = false;
        }
    }
}
