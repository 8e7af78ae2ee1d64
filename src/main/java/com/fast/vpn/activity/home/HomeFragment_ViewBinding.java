/*
 * Connects HomeFragment to its layout. The constructor finds each view in source, assigns nineteen
 * to the fragment's fields and attaches a debounced listener to eight, each forwarding to the
 * fragment's one onClick, which tells taps apart by view id. Views that are both a field and a tap
 * target are looked up once. unbind runs once: it nulls every field, then detaches each listener
 * through the references kept here.
 */
package com.fast.vpn.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast.vpn.view.SwitchViewConnect;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards makes a second unbind throw.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can detach the listeners; tvShare, tvWireGuard and tvFeedBack have no
   * field of their own.
   */
  public View viewImgState;

  public View viewTvIp;

  public View viewLnlServer;

  public View viewTvNotification;

  public View viewFmProxyMode;

  public View viewTvShare;

  public View viewTvWireGuard;

  public View viewTvFeedBack;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Writes directly into the fragment's fields, so they must stay accessible here; an absent id
    // or a view of another type throws at once.
    target.tvConnectState = Utils.findRequiredViewAsType(source, R.id.tvConnectState, "field 'tvConnectState'", TextView.class);
    target.viewState = Utils.findRequiredView(source, R.id.viewState, "field 'viewState'");
    // One lookup serves both the imgState field and its click binding.
    view = Utils.findRequiredView(source, R.id.imgState, "field 'imgState' and method 'onClick'");
    target.imgState = Utils.castView(view, R.id.imgState, "field 'imgState'", ImageView.class);
    viewImgState = view;
    // The debounced listener ignores a click arriving before a previous one has been handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.progressConnecting = Utils.findRequiredViewAsType(source, R.id.progressConnecting, "field 'progressConnecting'", ProgressBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvUploadTraffic = Utils.findRequiredViewAsType(source, R.id.tvUploadTraffic, "field 'tvUploadTraffic'", TextView.class);
    target.tvDownloadTraffic = Utils.findRequiredViewAsType(source, R.id.tvDownloadTraffic, "field 'tvDownloadTraffic'", TextView.class);
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.imgImage, "field 'imgImage'", ImageView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
    target.tvLog = Utils.findRequiredViewAsType(source, R.id.tvLog, "field 'tvLog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvIp, "field 'tvIp' and method 'onClick'");
    target.tvIp = Utils.castView(view, R.id.tvIp, "field 'tvIp'", TextView.class);
    viewTvIp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnlServer, "field 'lnlServer' and method 'onClick'");
    // Kept as a plain View, so no type check applies.
    target.lnlServer = view;
    viewLnlServer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNotification, "field 'tvNotification' and method 'onClick'");
    target.tvNotification = Utils.castView(view, R.id.tvNotification, "field 'tvNotification'", TextView.class);
    viewTvNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fmProxyMode, "field 'fmProxyMode' and method 'onClick'");
    target.fmProxyMode = Utils.castView(view, R.id.fmProxyMode, "field 'fmProxyMode'", FrameLayout.class);
    viewFmProxyMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvProxyMode = Utils.findRequiredViewAsType(source, R.id.tvProxyMode, "field 'tvProxyMode'", TextView.class);
    target.switchProxyMode = Utils.findRequiredViewAsType(source, R.id.switchProxyMode, "field 'switchProxyMode'", SwitchCompat.class);
    // rootView, like viewState, is bound as a plain View.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.switchState = Utils.findRequiredViewAsType(source, R.id.switchState, "field 'switchState'", SwitchViewConnect.class);
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'onClick'");
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Unlike HomeFragmentFree_ViewBinding, tvWireGuard here is click-only and no tvOpenVPN is
    // bound, so the fragment's onClick receives the tvWireGuard id.
    view = Utils.findRequiredView(source, R.id.tvWireGuard, "method 'onClick'");
    viewTvWireGuard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFeedBack, "method 'onClick'");
    viewTvFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first; any later unbind then fails the check above.
    this.target = null;

    // Clears all nineteen fields set in the constructor, so the fragment holds no views after
    // unbind.
    target.tvConnectState = null;
    target.viewState = null;
    target.imgState = null;
    target.progressConnecting = null;
    target.tvTime = null;
    target.tvUploadTraffic = null;
    target.tvDownloadTraffic = null;
    target.imgImage = null;
    target.tvCountry = null;
    target.adView = null;
    target.tvLog = null;
    target.tvIp = null;
    target.lnlServer = null;
    target.tvNotification = null;
    target.fmProxyMode = null;
    target.tvProxyMode = null;
    target.switchProxyMode = null;
    target.rootView = null;
    target.switchState = null;

    // Removing each listener drops the reference to target that the view held through it.
    viewImgState.setOnClickListener(null);
    viewImgState = null;
    viewTvIp.setOnClickListener(null);
    viewTvIp = null;
    viewLnlServer.setOnClickListener(null);
    viewLnlServer = null;
    viewTvNotification.setOnClickListener(null);
    viewTvNotification = null;
    viewFmProxyMode.setOnClickListener(null);
    viewFmProxyMode = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewTvWireGuard.setOnClickListener(null);
    viewTvWireGuard = null;
    viewTvFeedBack.setOnClickListener(null);
    viewTvFeedBack = null;
  }
}
