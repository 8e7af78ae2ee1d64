/*
 * Ends the Yandex-then-IronSource banner chain for slot 3, where YandexToIronSourceBannerListener
 * creates the IronSource banner with this listener. A load places the banner in the container and
 * calls onBannerLoaded. A failure calls onBannerFallback, and nothing further is tried.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceFallbackListener implements BannerListener {

    public final Activity activity;
    public final ViewGroup container;
    public final IronSourceBannerLayout banner;
    public final BannerAdHelper.BannerCallback callback;
    public final int slot;

    public IronSourceFallbackListener(Activity activity, ViewGroup container, IronSourceBannerLayout banner, BannerAdHelper.BannerCallback callback, int slot) {
        this.activity = activity;
        this.container = container;
        this.banner = banner;
        this.callback = callback;
        this.slot = slot;
    }

    @Override
    public void onBannerAdLoaded() {
        // Both results are posted to the UI thread, and both are skipped when the activity is null
        // or finishing, so the caller then gets no callback.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> {
                container.removeAllViews();
                container.addView(banner);
                callback.onBannerLoaded(slot);
            });
        }
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> {
                // The container is not emptied here, so whatever it held before stays in place.
                callback.onBannerFallback(slot);
            });
        }
    }

    @Override
    public void onBannerAdClicked() {
    }

    @Override
    public void onBannerAdScreenPresented() {
    }

    @Override
    public void onBannerAdScreenDismissed() {
    }

    @Override
    public void onBannerAdLeftApplication() {
    }
}
