// Stand-in for Yandex Mobile Ads' AdRequest (com.yandex.mobile.ads.common): only
// new AdRequest.Builder().build() as the app calls it. No ad server is reachable, so every Yandex
// load made with a request fails through the app's listener.
package com.yandex.mobile.ads.common;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
