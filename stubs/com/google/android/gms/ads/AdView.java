// Stand-in for Google Mobile Ads' AdView (an AdMob banner view): setAdSize, setAdUnitId,
// setAdListener and loadAd as the app calls them. A load fails through the listener (no ad server
// is reachable) unless a test set AdRequest.testFill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Even on a fill nothing is drawn: the view stays an empty FrameLayout, and the size and unit
     * id are never read.
     */
    public void loadAd(AdRequest adRequest) {
        final boolean fill = AdRequest.testFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) return;
            if (fill) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(new LoadAdError(2, "No ad server is reachable"));
            }
        });
    }
}
