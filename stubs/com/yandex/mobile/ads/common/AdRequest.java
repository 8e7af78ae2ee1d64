// Stand-in for Yandex Mobile Ads' AdRequest (com.yandex.mobile.ads.common): only
// new AdRequest.Builder().build() as the app calls it. No ad server is reachable, so every Yandex
// load made with a request fails through the app's listener; a test may set testFill to make the
// loads succeed.
package com.yandex.mobile.ads.common;

public class AdRequest {
    /** Test hook: while true, Yandex banner and interstitial loads succeed. */
    public static boolean testFill = false;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
