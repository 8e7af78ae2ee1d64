// Stand-in for Yandex Mobile Ads' BannerAdEventListener: the banner events YandexBannerListener
// and YandexToIronSourceBannerListener implement.
package com.yandex.mobile.ads.banner;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public interface BannerAdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError error);

    void onAdClicked();

    void onImpression(ImpressionData impressionData);

    void onReturnedToApplication();

    void onLeftApplication();
}
