/*
 * Connects MainActivityFree's annotated fields and click handler to the views in a given root. The
 * constructor looks up each required view, casts it into the target's field, and attaches
 * debouncing click listeners that forward to target.onClick. unbind reverses this exactly once,
 * clearing the fields and listeners and the stored target.
 */
package com.fast.vpn.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

public class MainActivityFree_ViewBinding implements Unbinder {
    @UiThread
    public MainActivityFree_ViewBinding(final MainActivityFree target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing from the layout, and its message includes
        // the quoted description. castView throws when the found view has a different type.
        target.recyclerViewServer = Utils.castView
                (Utils.findRequiredView(source, R.id.recyclerViewServer, "field 'recyclerViewServer'"), R.id.recyclerViewServer, "field 'recyclerViewServer'", RecyclerView.class);

        target.slidingUpPanelLayout = Utils.castView
                (Utils.findRequiredView(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'"), R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);

        target.imgImage = Utils.castView
                (Utils.findRequiredView(source, R.id.imgImage, "field 'imgImage'"), R.id.imgImage, "field 'imgImage'", ImageView.class);

        target.tvCountry = Utils.castView
                (Utils.findRequiredView(source, R.id.tvCountry, "field 'tvCountry'"), R.id.tvCountry, "field 'tvCountry'", TextView.class);

        target.imgQuality = Utils.castView
                (Utils.findRequiredView(source, R.id.imgQuality, "field 'imgQuality'"), R.id.imgQuality, "field 'imgQuality'", ImageView.class);

        target.progressGetConfigServer = Utils.castView
                (Utils.findRequiredView(source, R.id.progressGetConfigServer, "field 'progressGetConfigServer'"), R.id.progressGetConfigServer, "field 'progressGetConfigServer'", ProgressBar.class);

        View view;

        // tvMyProfile is both a bound field and a click target, so one lookup serves both, and the
        // view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.tvMyProfile, "field 'tvMyProfile' and method 'onClick'");

        target.tvMyProfile = Utils.castView
                (view, R.id.tvMyProfile, "field 'tvMyProfile'", TextView.class);

        tvMyProfileView = view;

        // The debouncing listener suppresses rapid repeat clicks before calling the target's
        // onClick with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // imgMenu has no field on the target; this reference exists only so unbind can detach its
        // listener.
        imgMenuView = Utils.findRequiredView(source, R.id.imgMenu, "method 'onClick'");

        imgMenuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    public View tvMyProfileView;

    public View imgMenuView;

    private MainActivityFree target;

    @Override
    public void unbind() {
        MainActivityFree target = this.target;
        // A second call throws. The target is cleared before anything else, so these bindings then
        // count as cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewServer = null;
        target.slidingUpPanelLayout = null;
        target.imgImage = null;
        target.tvCountry = null;
        target.imgQuality = null;
        target.progressGetConfigServer = null;
        target.tvMyProfile = null;

        // The listeners reference the target, so they are detached and the held views dropped
        // along with the fields.
        tvMyProfileView.setOnClickListener(null);
        tvMyProfileView = null;
        imgMenuView.setOnClickListener(null);
        imgMenuView = null;
    }
}
