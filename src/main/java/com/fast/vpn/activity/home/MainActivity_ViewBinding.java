/*
 * Binds MainActivity's view fields and its onClick handler to views found under a given root. Each
 * required view is looked up and cast into the target. The profile label and the menu icon get
 * debouncing listeners that call target.onClick, and unbind later clears all of it, allowing only
 * one call.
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

public class MainActivity_ViewBinding implements Unbinder {
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes these helpers throw, naming the field in the
    // message.
    target.recyclerViewServer = Utils.castView(
        Utils.findRequiredView(source, R.id.recyclerViewServer, "field 'recyclerViewServer'"), R.id.recyclerViewServer, "field 'recyclerViewServer'", RecyclerView.class);

    target.slidingUpPanelLayout = Utils.castView(
        Utils.findRequiredView(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'"), R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);

    target.imgImage = Utils.castView(
        Utils.findRequiredView(source, R.id.imgImage, "field 'imgImage'"), R.id.imgImage, "field 'imgImage'", ImageView.class);

    target.tvCountry = Utils.castView(
        Utils.findRequiredView(source, R.id.tvCountry, "field 'tvCountry'"), R.id.tvCountry, "field 'tvCountry'", TextView.class);

    target.imgQuality = Utils.castView(
        Utils.findRequiredView(source, R.id.imgQuality, "field 'imgQuality'"), R.id.imgQuality, "field 'imgQuality'", ImageView.class);

    target.progressGetConfigServer = Utils.castView(
        Utils.findRequiredView(source, R.id.progressGetConfigServer, "field 'progressGetConfigServer'"), R.id.progressGetConfigServer, "field 'progressGetConfigServer'", ProgressBar.class);

    View view;

    // One lookup serves both the tvMyProfile field and its click handler, and the view is kept so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tvMyProfile, "field 'tvMyProfile' and method 'onClick'");

    target.tvMyProfile = Utils.castView(
        view, R.id.tvMyProfile, "field 'tvMyProfile'", TextView.class);

    tvMyProfileView = view;

    // Rapid repeat clicks are dropped; a click that gets through is passed on to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // imgMenu is bound only for its click, with no target field.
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

  private MainActivity target;

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewServer = null;
    target.slidingUpPanelLayout = null;
    target.imgImage = null;
    target.tvCountry = null;
    target.imgQuality = null;
    target.progressGetConfigServer = null;
    target.tvMyProfile = null;

    // Removing the listeners drops their reference to the target activity.
    tvMyProfileView.setOnClickListener(null);
    tvMyProfileView = null;
    imgMenuView.setOnClickListener(null);
    imgMenuView = null;
  }
}
