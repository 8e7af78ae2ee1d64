// Stand-in for Yandex Mobile Ads' BannerAdView: setAdUnitId, setAdSize, setBannerAdEventListener
// and loadAd as the app calls them. A load fails through the listener on the main looper (no ad
// server is reachable).
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class BannerAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * The request, ad unit id and size are never read, where the library's view uses them to fetch
     * a banner and calls onAdLoaded on success.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailedToLoad(new AdRequestError(2, "No ad server is reachable"));
        });
    }
}
