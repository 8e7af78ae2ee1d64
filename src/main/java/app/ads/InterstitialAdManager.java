/*
 * Loads and shows full-screen interstitials from AdMob, IronSource and Yandex through one shared
 * instance. Loads start from prepare (Yandex) and startLoading (AdMob). Closing an ad reloads that
 * network and reports a network code to the listener passed to the latest showInterstitialByMode
 * call. showInterstitialByMode applies the foreground, interval and slot rules, while
 * showAnyInterstitial checks only readiness and the daily AdMob allowance. lastShownTime, set on
 * every show, ties the interval check to delayInterstitial.
 */
package app.ads;

import android.app.Activity;

import com.fast.vpn.FastVpnApplication;
import com.fast.vpn.data.server.ItemAppSetting;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import app.diagnostics.CrashlyticsHelper;

import org.jetbrains.annotations.NotNull;

/**
 * One object is both the FullScreenContentCallback attached to each loaded AdMob ad and an
 * IronSource InterstitialListener, so the events of all three networks update the same fields.
 */
public class InterstitialAdManager extends FullScreenContentCallback implements InterstitialListener {

    public static InterstitialAdManager instance;
    public InterstitialAd admobAd;                      // admob ad object.
    /**
     * Milliseconds since the epoch of the last show call; the starting 0 lets the first interval
     * check pass.
     */
    public long lastShownTime = 0;
    /**
     * Replaced by each showInterstitialByMode call made while in the foreground. It is told 1, 3
     * or 4 when an AdMob, IronSource or Yandex ad closes.
     */
    public InterstitialCloseCallback listener;          // listener.
    public com.yandex.mobile.ads.interstitial.InterstitialAd yandexAd;  // yandex ad alternative.
    public int yandexFailCount;
    public Activity activity;
    public int admobFailCount = 0;
    public int ironSourceFailCount = 0;

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps one instance but rebinds it to the latest activity on every call, so AdMob shows and
     * later loads use that activity.
     */
    public static InterstitialAdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new InterstitialAdManager(activity);
        }
        instance.activity = activity;
        return instance;
    }


    public void loadAdmobAd() {
        // Cleared first so the show paths treat AdMob as not ready until the new ad arrives.
        admobAd = null;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                activity, "ADMOB_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        admobAd = ad;
                        admobFailCount = 0;
                        ad.setFullScreenContentCallback(InterstitialAdManager.this);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        loadAdError.toString();
                        // With the values set in this file the incremented count is at least 1, so
                        // the test is false and the count resets to 0. A failed load is not
                        // retried here, and admobAd stays null until loadAdmobAd runs again.
                        if (++admobFailCount < 0)
                            loadAdmobAd();
                        else
                            admobFailCount = 0;
                    }
                });

    }


    public void loadYandexAd() {
        yandexAd = new com.yandex.mobile.ads.interstitial.InterstitialAd(activity);
        yandexAd.setAdUnitId("YANDEX_INTERSTITIAL_AD_UNIT_ID");
        yandexAd.setInterstitialAdEventListener(new InterstitialAdEventListener() {
            @Override
            public void onAdLoaded() {
                yandexFailCount = 0;
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                // Allows one retry per run of failures: the first failure makes the count 1 and
                // reloads, and the second makes it 2 and resets it to 0 without reloading.
                if (++yandexFailCount < 2) {
                    loadYandexAd();
                } else {
                    yandexFailCount = 0;
                }
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdDismissed() {
                if (listener != null) listener.onResult(4);
                // Reloads after a close so the next show finds a fresh Yandex ad.
                loadYandexAd();
            }

            @Override
            public void onImpression(ImpressionData impressionData) {

            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onLeftApplication() {

            }

            @Override
            public void onReturnedToApplication() {

            }
        });
        yandexAd.loadAd(new com.yandex.mobile.ads.common.AdRequest.Builder().build());
    }

    /**
     * Starts the Yandex interstitial load; the splash screen calls it before the IronSource load.
     */
    public void prepare() {
        loadYandexAd();
    }

    /**
     * Starts the AdMob interstitial load; the splash screen calls it after the IronSource load.
     */
    public void startLoading() {
        loadAdmobAd();
    }

    /**
     * Keeps every network's interstitial from showing for the next ms milliseconds (after a
     * rewarded ad), by moving the last show time so the interval check in showInterstitialByMode
     * fails until then.
     */
    public void delayInterstitial(int ms) {
        long until = System.currentTimeMillis() + ms;
        // Moves lastShownTime so the interval ends exactly at now plus ms, but never earlier than
        // an existing block. With a 30000 ms interval and ms 60000 at time T, lastShownTime
        // becomes T+30000, and showInterstitialByMode refuses until T+60000.
        lastShownTime = Math.max(lastShownTime, until - ItemAppSetting.getInstance().getIntervalShowFullAds());
    }

    /**
     * Shows the first ready interstitial: AdMob, then IronSource, then Yandex.
     */
    public boolean showAnyInterstitial() {
        // Only AdMob depends on DeviceUtils.isInterstitialAllowedToday; IronSource and Yandex are
        // tried whenever ready. This path skips the foreground, interval and click-cap checks and
        // leaves listener unchanged.
        if (DeviceUtils.isInterstitialAllowedToday()) {
            if (admobAd != null) {
                admobAd.show(activity);
                lastShownTime = System.currentTimeMillis();
                return true;
            }
        }
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
            lastShownTime = System.currentTimeMillis();
            return true;
        }
        if (yandexAd != null && yandexAd.isLoaded()) {
            yandexAd.show();
            lastShownTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Shows an interstitial with the network order chosen by the slot.
     */
    public boolean showInterstitialByMode(int slot, InterstitialCloseCallback listener) {
        // Checked before listener is stored, so a call made in the background keeps the previous
        // listener.
        if (!FastVpnApplication.instance.inForeground) {
            return false; // ❗ không hiện quảng cáo khi app ở nền
        }

        this.listener = listener;
        long now = System.currentTimeMillis();
        // The interval is compared in milliseconds: with 60000 and a show at T, a call at T+45000
        // returns false.
        if (now - lastShownTime < ItemAppSetting.getInstance().getIntervalShowFullAds()) {
            return false;
        }

        if (slot == -1) {
            return false;
        }

        if (slot == 1) {

            // Over the click cap the whole slot is refused, including IronSource and Yandex, not
            // only AdMob.
            if (PrefsHelper.getInt(CrashlyticsHelper.clickedAdsKey(System.currentTimeMillis()), 0) > ItemAppSetting.getInstance().getMaxAdmobClickAds()) {
                return false;
            }
            if (DeviceUtils.isInterstitialAllowedToday() && (admobAd != null)) {
                admobAd.show(activity);
                lastShownTime = System.currentTimeMillis();
            } else if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
                lastShownTime = System.currentTimeMillis();

            } else if (yandexAd != null && yandexAd.isLoaded()) {
                yandexAd.show();
                lastShownTime = System.currentTimeMillis();
            } else {
                return false;
            }
            return true;
        } else if (slot == 2) {
            // Same order as slot 1 (AdMob, IronSource, Yandex) but without the click cap.
            return showAnyInterstitial();

        } else if (slot == 3) {
            // AdMob only: no other network is tried when AdMob is capped, not allowed today or not
            // loaded.
            if (PrefsHelper.getInt(CrashlyticsHelper.clickedAdsKey(System.currentTimeMillis()), 0) > ItemAppSetting.getInstance().getMaxAdmobClickAds()) {
                return false;
            }
            if (DeviceUtils.isInterstitialAllowedToday() && (admobAd != null)) {
                admobAd.show(activity);
                lastShownTime = System.currentTimeMillis();
                return true;
            }
            return false;

        } else if (slot == 4) {
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
                lastShownTime = System.currentTimeMillis();
            } else if (yandexAd != null && yandexAd.isLoaded()) {
                yandexAd.show();
                lastShownTime = System.currentTimeMillis();
            } else {
                return false;
            }
            return true;

        } else if (slot == 5) {
            // The order is AdMob, Yandex, IronSource. The cap is checked only once an AdMob ad is
            // ready, and being over it returns false without trying the other two.
            if (DeviceUtils.isInterstitialAllowedToday() && (admobAd != null)) {
                if (PrefsHelper.getInt(CrashlyticsHelper.clickedAdsKey(System.currentTimeMillis()), 0) > ItemAppSetting.getInstance().getMaxAdmobClickAds()) {
                    return false;
                }
                admobAd.show(activity);
                lastShownTime = System.currentTimeMillis();
            } else if (yandexAd != null && yandexAd.isLoaded()) {
                yandexAd.show();
                lastShownTime = System.currentTimeMillis();
            } else if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
                lastShownTime = System.currentTimeMillis();
            } else {
                return false;
            }
            return true;
        } else {
            // Slot 0, negative slots other than -1 and slots above 5 behave like
            // showAnyInterstitial.
            return showAnyInterstitial();
        }
    }

    @Override
    public void onAdClicked() {
        // Increments the same clicked-ads counter that the cap checks read, so AdMob interstitial
        // clicks count toward the cap.
        PrefsHelper.putInt(CrashlyticsHelper.clickedAdsKey(System.currentTimeMillis()), PrefsHelper.getInt(CrashlyticsHelper.clickedAdsKey(System.currentTimeMillis()), 0) + 1);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Code 1 marks AdMob; the reload clears admobAd, so the ad just shown is not offered
        // again.
        if (listener != null) listener.onResult(1);
        loadAdmobAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NotNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // A failed show reports the same code as a close so the caller can continue. lastShownTime
        // was already set when show was called, so the interval still applies.
        if (listener != null) listener.onResult(1);
        loadAdmobAd();
    }

    @Override
    public void onAdImpression() {
        // The key joins the formatted date with a suffix, so each date string gets its own
        // counter.
        String ADS_INTERSTITIAL_TODAY_IMPRESSION_KEY = CrashlyticsHelper.formatDate(System.currentTimeMillis()) + "_TODAY_IMPRESSION_INTERSTITIAL";
        int interstitialImpression = PrefsHelper.getInt(ADS_INTERSTITIAL_TODAY_IMPRESSION_KEY, 1);
        interstitialImpression++;
        PrefsHelper.putInt(ADS_INTERSTITIAL_TODAY_IMPRESSION_KEY, interstitialImpression);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }

    @Override
    public void onInterstitialAdReady() {
        ironSourceFailCount = 0;
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        ironSourceError.getErrorMessage();
        // Each failure reloads until the count reaches 5. Failures 1 to 4 reload, and the fifth
        // resets the count to 0 and stops, so one run allows five attempts including the load that
        // began it.
        if (++ironSourceFailCount < 5) {
            IronSource.loadInterstitial();
            return;
        } else {
            ironSourceFailCount = 0;
        }
    }

    @Override
    public void onInterstitialAdOpened() {
    }

    @Override
    public void onInterstitialAdClosed() {
        // Starts the next IronSource load before reporting code 3 to the caller.
        IronSource.loadInterstitial();
        if (listener != null) listener.onResult(3);
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        // A show failure is reported as code 3, the same as a close, and then IronSource reloads.
        if (listener != null) listener.onResult(3);
        IronSource.loadInterstitial();
    }

    @Override
    public void onInterstitialAdClicked() {
    }


    /**
     * callback tới việc loại interstitial hoặc status show.
     * 1 Admob
     * 3 IronSource
     * 4 Yandex
     */
    public interface InterstitialCloseCallback {
        /**
         * Codes 1 and 3 are sent both on a close and on a failed show, while Yandex sends 4 only
         * on dismissal.
         */
        public abstract void onResult(int type);
    }
}
