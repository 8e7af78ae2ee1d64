// Stand-in for Yandex Mobile Ads' InterstitialAd(Context): setAdUnitId,
// setInterstitialAdEventListener, loadAd, isLoaded and show as InterstitialAdManager calls them.
// Every load fails through the listener on the main looper (no ad server is reachable), so no ad
// is ever loaded or shown.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class InterstitialAd {
    private String adUnitId;
    private InterstitialAdEventListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailedToLoad(new AdRequestError(2, "No ad server is reachable"));
        });
    }

    /**
     * This is always false, where the library answers true after a successful load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
