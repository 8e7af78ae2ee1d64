/*
 * First step of the slot 3 banner chain. A Yandex load places the view in the container on the UI
 * thread and calls onBannerLoaded. A Yandex failure creates a rectangle IronSource banner handled
 * by IronSourceFallbackListener, which ends the chain.
 */
package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public class YandexToIronSourceBannerListener implements BannerAdEventListener {

    public final Activity activity;
    public final LinearLayout container;
    public final BannerAdView adView;
    public final BannerAdHelper.BannerCallback callback;
    public final int slot;

    public YandexToIronSourceBannerListener(Activity activity, LinearLayout container, BannerAdView adView, BannerAdHelper.BannerCallback callback, int slot) {
        this.activity = activity;
        this.container = container;
        this.adView = adView;
        this.callback = callback;
        this.slot = slot;
    }

    @Override
    public void onAdLoaded() {
        // Skipped when the activity is null or finishing, so the caller gets no callback for that
        // load.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> {
                container.removeAllViews();
                container.addView(adView);
                callback.onBannerLoaded(slot);
            });
        }
    }

    @Override
    public void onAdFailedToLoad(AdRequestError adError) {
        // fallback sang IronSource
        IronSourceBannerLayout banner = IronSource.createBanner(activity, com.ironsource.mediationsdk.ISBannerSize.RECTANGLE);
        // Passes this listener's container, callback and slot along, so the IronSource result is
        // reported against the same slot.
        banner.setBannerListener(new IronSourceFallbackListener(activity, container, banner, callback, slot));
        // Nothing is added to the container until IronSourceFallbackListener receives the load.
        IronSource.loadBanner(banner);
    }

    @Override
    public void onAdClicked() {
        // không quan tâm
    }

    @Override
    public void onImpression(ImpressionData impressionData) {
    }

    @Override
    public void onReturnedToApplication() {
    }

    @Override
    public void onLeftApplication() {
    }
}
