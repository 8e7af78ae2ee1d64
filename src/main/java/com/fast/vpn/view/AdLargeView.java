/*
 * Custom FrameLayout built from XML through the two-argument constructor, keeping the NativeAd it
 * took in a public field. showAd pulls from the shared NativeAdManager instance and sets
 * visibility from nativeAd alone. With slot -1 or an empty queue, an ad taken by an earlier call
 * stays in the field and the view stays visible.
 */
package com.fast.vpn.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.NativeAdManager;

/**
 * The area of the disconnect dialog that holds an AdMob native ad. It takes a queued ad from
 * NativeAdManager when the slot asks for one; the dialog destroys that ad when it closes.
 */
public class AdLargeView extends FrameLayout {
    public NativeAd nativeAd;

    public AdLargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Slot -1 shows no ad. Any other slot takes the next queued native ad, if there is one; the
     * view is hidden while it holds none.
     */
    public void showAd(Activity activity, int slot) {
        NativeAdManager manager = NativeAdManager.getInstance(activity);
        if (slot != -1 && manager.hasAd()) {
            nativeAd = manager.takeAd();
        }
        setVisibility(nativeAd != null ? VISIBLE : GONE);
    }
}
