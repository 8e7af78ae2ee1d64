/*
 * Picks and loads one banner for a container by slot number, and each slot starts a chain of ad
 * networks that fall back on failure. Slot 1 runs AdMob, then IronSource, then Yandex; slot 2 runs
 * IronSource then Yandex; slot 3 runs Yandex then IronSource. Each network's listener either
 * places its view in the container and calls onBannerLoaded, or starts the next network. A failure
 * at the last network calls onBannerFallback, and pro users, slot -1 and unknown slots get it at
 * once.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fast.vpn.activity.premium.util.ItemBillingStatus;
import com.fast.vpn.data.server.ItemAppSetting;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.yandex.mobile.ads.banner.BannerAdView;

import app.diagnostics.CrashlyticsHelper;

public class BannerAdHelper {

    public static void showBanner(
            Activity activity,
            int slot,
            LinearLayout container,
            BannerCallback callback
    ) {
        // Checked before the slot, so a paying user gets no banner on any slot; the container is
        // emptied so an earlier banner disappears too.
        if (ItemBillingStatus.getInstance(activity).isProVersion()) {
            // ✅ NGƯỜI DÙNG ĐÃ TRẢ PHÍ → KHÔNG HIỆN QUẢNG CÁO
            container.removeAllViews();
            callback.onBannerFallback(slot);
            return;
        }
        // 🚫 KHÔNG HIỆN ADS
        if (slot == -1) {
            container.removeAllViews();
            callback.onBannerFallback(slot);
            return;
        }

        // 🟦 ADMOB (XÉT ĐIỀU KIỆN)
        if (slot == 1) {

            // ✅ Nếu là người dùng trả phí thì không bao giờ show ads
            if (ItemBillingStatus.getInstance(activity).isProVersion()) {
                container.removeAllViews();
                callback.onBannerFallback(slot);
                return;
            }

            // ✅ Người dùng miễn phí vẫn phải kiểm tra điều kiện ý định click hoặc các điều kiện khác
            if (PrefsHelper.getInt(CrashlyticsHelper.clickedAdsKey(System.currentTimeMillis()), 0) > ItemAppSetting.getInstance().getMaxAdmobClickAds()) {
                // Over the click cap only AdMob is skipped, and the slot still gets IronSource and
                // then Yandex; with a cap of 3 and a stored count of 4, this branch runs.
                showIronSourceBanner(activity, container, slot, callback);
                return;
            }

            // Nếu đủ điều kiện thì mới show Admob
            AdView admobView = new AdView(activity);
            // AdMob's medium rectangle is 300x250, the same size the Yandex views in this package
            // request.
            admobView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
            admobView.setAdUnitId("ADMOB_BANNER_AD_UNIT_ID");
            AdRequest adRequest = new AdRequest.Builder().build();
            // The listener keeps the container, callback and slot so it can insert the view on
            // load or pass them to showIronSourceBanner on failure.
            admobView.setAdListener(new AdmobBannerListener(container, admobView, callback, slot, activity));
            admobView.loadAd(adRequest);
            return;
        }

        // IRONSOURCE → YANDEX
        if (slot == 2) {
            if (ItemBillingStatus.getInstance(activity).isProVersion()) {
                container.removeAllViews();
                callback.onBannerFallback(slot);
                return;
            }
            // IronSourceBannerListener moves this slot on to Yandex if IronSource fails.
            showIronSourceBanner(activity, container, slot, callback);  // mặc định show IronSource
            return;
        }

        // YANDEX → IRONSOURCE
        if (slot == 3) {
            BannerAdView yandexView = new BannerAdView(activity);
            yandexView.setAdUnitId("YANDEX_BANNER_AD_UNIT_ID");
            yandexView.setAdSize(com.yandex.mobile.ads.banner.AdSize.flexibleSize(300, 250));
            com.yandex.mobile.ads.common.AdRequest yRequest = new com.yandex.mobile.ads.common.AdRequest.Builder().build();
            yandexView.setBannerAdEventListener(
                    new YandexToIronSourceBannerListener(activity, container, yandexView, callback, slot)
            );
            yandexView.loadAd(yRequest);
            return;
        }

        // default
        callback.onBannerFallback(slot);
        // Reached for any slot outside -1 to 3; the callback fires before the container is
        // emptied.
        container.removeAllViews();
    }


    /**
     * Shared entry to the IronSource-then-Yandex chain. Slot 2, slot 1 over the click cap and
     * AdmobBannerListener after an AdMob failure all use it. The container is not touched until a
     * banner loads.
     */
    public static void showIronSourceBanner(Activity activity, ViewGroup container, int slot, BannerCallback callback) {
        IronSourceBannerLayout banner =
                IronSource.createBanner(activity, ISBannerSize.RECTANGLE);

        IronSourceBannerListener banListener = new IronSourceBannerListener(activity, container, banner, callback, slot);
        banner.setBannerListener(banListener);
        IronSource.loadBanner(banner);
    }


    /**
     * onBannerLoaded comes only after a view has been placed in the container; onBannerFallback
     * means no banner will show for that request.
     */
    public interface BannerCallback {
        void onBannerLoaded(int slot);

        void onBannerFallback(int slot);
    }
}
