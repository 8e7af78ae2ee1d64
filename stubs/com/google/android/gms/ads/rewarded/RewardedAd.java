// Stand-in for Google Mobile Ads' RewardedAd: static load(ctx, unitId, request, callback),
// setFullScreenContentCallback and show(Activity, OnUserEarnedRewardListener) as the app calls
// them. A load fails through the callback (no ad server is reachable) unless a test set
// AdRequest.testFill; a loaded ad, when shown, reports shown, impression, the earned reward and
// dismissed, in that order.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback callback;

    RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        final boolean fill = AdRequest.testFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                loadCallback.onAdLoaded(new RewardedAd());
            } else {
                // Fails unless testFill was set when load was called, where the real SDK requests
                // an ad.
                loadCallback.onAdFailedToLoad(new LoadAdError(2, "No ad server is reachable"));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        // Ignores the activity and grants the reward at once; the real ad rewards only after the
        // user watches it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem() {
            });
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
