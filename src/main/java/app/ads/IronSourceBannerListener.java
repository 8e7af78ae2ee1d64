/*
 * Handles the IronSource banner started by BannerAdHelper.showIronSourceBanner. A load inserts the
 * banner into the container on the UI thread. A load failure starts a Yandex banner for the same
 * container, slot and callback, and its YandexBannerListener calls onBannerFallback if Yandex
 * fails too.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

public class IronSourceBannerListener implements BannerListener {

    public final Activity activity;
    public final ViewGroup container;
    public final IronSourceBannerLayout banner;
    public final BannerAdHelper.BannerCallback callback;
    public final int slot;

    public IronSourceBannerListener(Activity activity, ViewGroup container, IronSourceBannerLayout banner, BannerAdHelper.BannerCallback callback, int slot) {
        this.activity = activity;
        this.container = container;
        this.banner = banner;
        this.callback = callback;
        this.slot = slot;
    }

    @Override
    public void onBannerAdLoaded() {
        // If the activity is null or finishing, the banner is dropped and no callback fires. The
        // view change is posted because Android views may only be changed on the UI thread.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new IronBannerAddRunnable(this));
        }
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        // fallback Yandex
        BannerAdView yandexView = new BannerAdView(activity);
        // Same ad unit and 300x250 flexible size as the Yandex-first path of slot 3.
        yandexView.setAdUnitId("YANDEX_BANNER_AD_UNIT_ID");
        yandexView.setAdSize(AdSize.flexibleSize(300, 250));
        AdRequest yRequest = new AdRequest.Builder().build();

        yandexView.setBannerAdEventListener(new YandexBannerListener(activity, container, yandexView, callback, slot));
        yandexView.loadAd(yRequest);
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
