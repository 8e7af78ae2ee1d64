// Stand-in for IronSource's static API (com.ironsource.mediationsdk.IronSource), the members the
// app calls: setUserId, init(activity, appKey, AD_UNIT...), onResume/onPause, createBanner,
// loadBanner, setInterstitialListener, loadInterstitial, isInterstitialReady, showInterstitial.
// No ad server is reachable: every load answers its listener that it failed, on the main looper,
// unless a test set testFill; a ready interstitial, when shown, reports opened, show succeeded
// and closed.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    /** Test hook: while true, banner and interstitial loads succeed. */
    public static boolean testFill = false;

    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;

    /** Test hook: forgets a test's fill, ready interstitial and listener. */
    public static void testReset() {
        testFill = false;
        interstitialReady = false;
        interstitialListener = null;
    }

    public enum AD_UNIT {
        INTERSTITIAL,
        BANNER
    }

    public static void setUserId(String userId) {
    }

    /**
     * Empty here, where IronSource sets up the SDK and the given ad units for the app key.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        final boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (banner.bannerListener == null) return;
            if (fill) {
                banner.bannerListener.onBannerAdLoaded();
            } else {
                // Fails unless testFill was set when loadBanner was called, where IronSource
                // requests a banner.
                banner.bannerListener.onBannerAdLoadFailed(new IronSourceError(520, "No ad server is reachable"));
            }
        });
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        final boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            interstitialReady = fill;
            if (interstitialListener == null) return;
            if (fill) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(520, "No ad server is reachable"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        final boolean ready = interstitialReady;
        interstitialReady = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (interstitialListener == null) return;
            if (!ready) {
                interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "No interstitial is ready"));
                return;
            }
            // All three come at once, where IronSource reports closed only when the user dismisses
            // the ad.
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
            interstitialListener.onInterstitialAdClosed();
        });
    }
}
