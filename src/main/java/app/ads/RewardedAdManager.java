/*
 * Keeps one rewarded ad loaded for an activity and reports earned rewards. Each dismissal or
 * failed show drops the ad and loads another. An earned reward sets REWARDED_ADS to 1 and asks
 * InterstitialAdManager to delay interstitials. The reward reaches the listener only once the ad
 * is dismissed.
 */
package app.ads;

import android.app.Activity;

import com.fast.vpn.model.RetrierModel;
import com.fast.vpn.model.RewardModel;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.jetbrains.annotations.NotNull;

public class RewardedAdManager extends FullScreenContentCallback implements OnUserEarnedRewardListener {
    /**
     * Null while no ad is ready, so code that shows it must check for null first.
     */
    public RewardedAd rewardedAd;
    public static RewardedAdManager instance;
    public RewardCallback listener;
    /**
     * Set when a reward is earned, passed to the listener and cleared at dismissal; it stays set
     * if no listener is attached.
     */
    public RewardModel reward;
    public Activity activity;

    public RewardedAdManager(Activity activity) {
        this.activity = activity;
        // The first load; later ones start after each dismissal or failed show.
        loadRewardedAd(new RetrierModel(0));
    }

    public final void loadRewardedAd(final RetrierModel retrier) {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                if (retrier.getRetryCount() > 0) {
                }
                rewardedAd = ad;
                // This object receives the loaded ad's full-screen events.
                rewardedAd.setFullScreenContentCallback(RewardedAdManager.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd = null;
                if (retrier.getRetryCount() > 0) {
                }
                // Retries until the count reaches getMaxRetry. The same retrier is passed on, and
                // its count is increased after each retry request.
                if (retrier.getRetryCount() < retrier.getMaxRetry()) {
                    //auto-retry
                    loadRewardedAd(retrier);
                    retrier.inCrease();
                }
            }
        };
        RewardedAd.load(activity, "ca-app-pub-0000000000000000/0000000000", adRequest, adLoadCallback);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        reward = new RewardModel();
        PrefsHelper.putInt("REWARDED_ADS", 1);
        if (activity != null) {
            // Passes 30000 to delayInterstitial on the shared interstitial manager for this
            // activity.
            InterstitialAdManager.getInstance(activity).delayInterstitial(30000);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        rewardedAd = null;
        if (listener != null) {
            // The listener is called only when a reward was earned, so closing the ad early
            // reports nothing.
            if (reward != null) {
                listener.onReward(true, reward);
                reward = null;
            }
        }
        this.loadRewardedAd(new RetrierModel(0));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NotNull AdError adError) {
        rewardedAd = null;
        this.loadRewardedAd(new RetrierModel(0));
    }

    @Override
    public void onAdImpression() {
    }

    public interface RewardCallback {
        void onReward(boolean isSuccess, RewardModel reward);
    }
}
