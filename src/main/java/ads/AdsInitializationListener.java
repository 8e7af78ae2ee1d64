/*
 * Implements the ads SDK's start-up callback with an empty completion handler and keeps the
 * context it was built with, so nothing happens here when start-up finishes.
 */
package ads;

import android.content.Context;

import com.yandex.mobile.ads.common.InitializationListener;

/**
 * Told by the Yandex ads SDK that its start-up is done (FastVpnApplication passes it to
 * MobileAds.initialize). The ad loaders start their own loads, so nothing waits for this.
 */
public class AdsInitializationListener implements InitializationListener {
    /**
     * Stored at construction and not read by this class.
     */
    public final Context context;

    public AdsInitializationListener(Context context) {
        this.context = context;
    }

    @Override
    public void onInitializationCompleted() {
    }
}
