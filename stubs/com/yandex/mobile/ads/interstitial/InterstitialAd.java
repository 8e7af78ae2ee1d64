// Stand-in for Yandex Mobile Ads' InterstitialAd(Context): setAdUnitId,
// setInterstitialAdEventListener, loadAd, isLoaded and show as InterstitialAdManager calls them. A
// load fails through the listener on the main looper (no ad server is reachable) unless a test
// set common.AdRequest.testFill; a loaded ad, when shown, reports shown, impression and dismissed.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public class InterstitialAd {
    private String adUnitId;
    private InterstitialAdEventListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        final boolean fill = AdRequest.testFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = fill;
            if (listener == null) return;
            if (fill) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(new AdRequestError(2, "No ad server is reachable"));
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onAdShown();
            listener.onImpression(new ImpressionData() {
            });
            listener.onAdDismissed();
        });
    }
}
