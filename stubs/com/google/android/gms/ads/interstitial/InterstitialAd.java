// Stand-in for Google Mobile Ads' InterstitialAd: static load(ctx, unitId, request, callback),
// setFullScreenContentCallback and show(Activity) as InterstitialAdManager calls them. A load fails
// through the callback (no ad server is reachable) unless a test set AdRequest.testFill; a loaded
// ad, when shown, reports shown, impression and dismissed to its FullScreenContentCallback.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        final boolean fill = AdRequest.testFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                loadCallback.onAdLoaded(new InterstitialAd());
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

    public void show(Activity activity) {
        // Ignores the activity and reports dismissal at once; the real ad stays until the user
        // closes it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
