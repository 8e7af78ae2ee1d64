// Stand-in for Yandex Mobile Ads' banner AdSize: only flexibleSize(width, height) as the app
// calls it.
package com.yandex.mobile.ads.banner;

public class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize flexibleSize(int width, int height) {
        return new AdSize(width, height);
    }
}
