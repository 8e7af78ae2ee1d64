// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads), only what the app calls:
// new AdRequest.Builder().build(). No ad server is reachable here, so every AdMob load made with a
// request fails through the app's listener; a test may set testFill to make the loads succeed.
package com.google.android.gms.ads;

public class AdRequest {
    /** Test hook: while true, AdMob loads (banner, interstitial, rewarded, native) succeed. */
    public static boolean testFill = false;

    AdRequest() {
    }

    /**
     * Only build() exists; the SDK's builder also takes keywords, extras and more.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
