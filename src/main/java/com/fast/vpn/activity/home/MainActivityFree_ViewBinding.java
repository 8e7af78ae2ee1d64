package com.fast.vpn.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

/**
 * Wires MainActivityFree's views into its fields. Every listed view must exist in the layout with
 * the given id before any of the fields can be used.
 */
public class MainActivityFree_ViewBinding implements Unbinder {
    @UiThread
    public MainActivityFree_ViewBinding(final MainActivityFree target, View source) {

        target.recyclerViewServer = g.c_2.a
                (g.c_2.b(source, R.id.recyclerViewServer, "field 'recyclerViewServer'"), R.id.recyclerViewServer, "field 'recyclerViewServer'", RecyclerView.class);

        target.slidingUpPanelLayout = g.c_2.a
                (g.c_2.b(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'"), R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);

        target.imgImage = g.c_2.a
                (g.c_2.b(source, R.id.imgImage, "field 'imgImage'"), R.id.imgImage, "field 'imgImage'", ImageView.class);

        target.tvCountry = g.c_2.a
                (g.c_2.b(source, R.id.tvCountry, "field 'tvCountry'"), R.id.tvCountry, "field 'tvCountry'", TextView.class);

        target.imgQuality = g.c_2.a
                (g.c_2.b(source, R.id.imgQuality, "field 'imgQuality'"), R.id.imgQuality, "field 'imgQuality'", ImageView.class);

        target.progressGetConfigServer = g.c_2.a
                (g.c_2.b(source, R.id.progressGetConfigServer, "field 'progressGetConfigServer'"), R.id.progressGetConfigServer, "field 'progressGetConfigServer'", ProgressBar.class);

        View view;

        // tvMyProfile is both a bound field and a click target, so the single lookup is reused for
        // the field, for tvMyProfileView and for the listener.
        view = g.c_2.b(source, R.id.tvMyProfile, "field 'tvMyProfile' and method 'onClick'");

        target.tvMyProfile = g.c_2.a
                (view, R.id.tvMyProfile, "field 'tvMyProfile'", TextView.class);

        tvMyProfileView = view;

        // All clicks go to target.onClick, which tells the views apart by id.
        view.setOnClickListener(new g.b_2() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // imgMenu has no field; only its click is forwarded.
        imgMenuView = g.c_2.b(source, R.id.imgMenu, "method 'onClick'");

        imgMenuView.setOnClickListener(new g.b_2() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    public View tvMyProfileView;

    public View imgMenuView;
}
