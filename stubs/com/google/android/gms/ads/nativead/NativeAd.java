// Stand-in for Google Mobile Ads' NativeAd: what AdLoader hands to the app's
// OnNativeAdLoadedListener, and destroy() as DisconnectDialog calls it. Only a test's fill
// (AdRequest.testFill) makes one.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    /**
     * Empty here, where the real destroy releases the ad.
     */
    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
