/*
 * Last step of the banner chains that end on Yandex: AdMob, IronSource, Yandex for slot 1, and
 * IronSource, Yandex for slot 2. A load swaps the Yandex view into the container and calls
 * onBannerLoaded. A failure calls onBannerFallback.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public class YandexBannerListener implements BannerAdEventListener {

    public final Activity activity;
    public final ViewGroup container;
    public final BannerAdView adView;
    public final BannerAdHelper.BannerCallback callback;
    public final int slot;

    public YandexBannerListener(Activity activity, ViewGroup container, BannerAdView adView, BannerAdHelper.BannerCallback callback, int slot) {
        this.activity = activity;
        this.container = container;
        this.adView = adView;
        this.callback = callback;
        this.slot = slot;
    }

    @Override
    public void onAdLoaded() {
        // Both results go through runOnUiThread because they touch views or the caller's UI; when
        // the activity is null or finishing, neither callback fires.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    container.removeAllViews();
                    container.addView(adView);
                    callback.onBannerLoaded(slot);
                }
            });
        }
    }

    @Override
    public void onAdFailedToLoad(AdRequestError adError) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {// khi fail
                    // No further network is tried, and the container keeps whatever it held
                    // before.
                    callback.onBannerFallback(slot);
                }
            });
        }
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onImpression(ImpressionData impressionData) {
        // ko quan tam.
    }

    @Override
    public void onReturnedToApplication() {
        // ko quan tam
    }

    @Override
    public void onLeftApplication() {
        // ko quan tam
    }

}
