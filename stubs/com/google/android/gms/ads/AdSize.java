// Stand-in for Google Mobile Ads' AdSize: only the MEDIUM_RECTANGLE (300x250) banner size the app
// asks for.
package com.google.android.gms.ads;

/**
 * No getWidth or getHeight here, unlike the SDK's AdSize.
 */
public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
