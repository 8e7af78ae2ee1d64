// Stand-in for Yandex Mobile Ads' AdRequestError: the error a failed Yandex load reports; the app
// reads nothing from it.
package com.yandex.mobile.ads.common;

/**
 * The library's AdRequestError has getCode and getDescription; this stub has neither.
 */
public class AdRequestError {
    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "AdRequestError (code: " + code + ", description: " + description + ")";
    }
}
