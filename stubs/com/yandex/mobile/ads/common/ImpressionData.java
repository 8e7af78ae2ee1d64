// Stand-in for Yandex Mobile Ads' ImpressionData: passed to onImpression; the app reads nothing
// from it.
package com.yandex.mobile.ads.common;

/**
 * The library's ImpressionData has getRawData; this stub declares nothing.
 */
public interface ImpressionData {
}
