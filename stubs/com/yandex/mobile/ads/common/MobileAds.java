// Stand-in for Yandex Mobile Ads' MobileAds: initialize(Context, InitializationListener) as
// FastVpnApplication calls it. Nothing needs setting up here; the listener hears completion on the
// main looper.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onInitializationCompleted();
        });
    }
}
