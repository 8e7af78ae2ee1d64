// Stand-in for Google Mobile Ads' OnInitializationCompleteListener, passed by SplashActivity to
// MobileAds.initialize.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
