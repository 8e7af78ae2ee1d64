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
 * Same wiring as MainActivityFree_ViewBinding, but for MainActivity. Its layout must supply the
 * same ids.
 */
public class MainActivity_ViewBinding implements Unbinder {
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {

    target.recyclerViewServer = g.c_2.a(
        g.c_2.b(source, R.id.recyclerViewServer, "field 'recyclerViewServer'"), R.id.recyclerViewServer, "field 'recyclerViewServer'", RecyclerView.class);

    target.slidingUpPanelLayout = g.c_2.a(
        g.c_2.b(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'"), R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);

    target.imgImage = g.c_2.a(
        g.c_2.b(source, R.id.imgImage, "field 'imgImage'"), R.id.imgImage, "field 'imgImage'", ImageView.class);

    target.tvCountry = g.c_2.a(
        g.c_2.b(source, R.id.tvCountry, "field 'tvCountry'"), R.id.tvCountry, "field 'tvCountry'", TextView.class);

    target.imgQuality = g.c_2.a(
        g.c_2.b(source, R.id.imgQuality, "field 'imgQuality'"), R.id.imgQuality, "field 'imgQuality'", ImageView.class);

    target.progressGetConfigServer = g.c_2.a(
        g.c_2.b(source, R.id.progressGetConfigServer, "field 'progressGetConfigServer'"), R.id.progressGetConfigServer, "field 'progressGetConfigServer'", ProgressBar.class);

    View view;

    // One lookup serves as the field value, as tvMyProfileView and as the click target.
    view = g.c_2.b(source, R.id.tvMyProfile, "field 'tvMyProfile' and method 'onClick'");

    target.tvMyProfile = g.c_2.a(
        view, R.id.tvMyProfile, "field 'tvMyProfile'", TextView.class);

    tvMyProfileView = view;

    // Both listeners forward to target.onClick, which has to branch on the view id.
    view.setOnClickListener(new g.b_2() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // imgMenu is wired for clicks only and is not stored on the target.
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
