// Stand-in for Google Mobile Ads' LoadAdError: the error an AdMob load reports to the app's
// listeners (the app reads getCode() and toString()).
package com.google.android.gms.ads;

/**
 * Lacks the SDK's getResponseInfo().
 */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
