/*
 * Connects HomeFragmentFree to its layout. The constructor finds each view in source, assigns
 * twenty-one of them to the fragment's fields and attaches a debounced listener to eight, each
 * forwarding to the fragment's single onClick, which must tell taps apart by view id. A view that
 * is both a field and a tap target is looked up once and used for both. unbind runs at most once:
 * it nulls every field, then removes each listener through the view references kept here.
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

public class HomeFragmentFree_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null value is what makes a second unbind throw.
   */
  private HomeFragmentFree target;

  /**
   * These eight references exist only so unbind can detach listeners, including on tvShare and
   * tvFeedBack, which have no field on the fragment.
   */
  public View viewTvOpenVPN;

  public View viewImgState;

  public View viewTvIp;

  public View viewFmProxyMode;

  public View viewLnlServer;

  public View viewTvNotification;

  public View viewTvShare;

  public View viewTvFeedBack;

  @UiThread
  public HomeFragmentFree_ViewBinding(final HomeFragmentFree target, View source) {
    this.target = target;

    View view;
    // Assigns straight into the fragment's fields, so those fields cannot be private; a missing id
    // or a wrong view type throws here.
    target.tvConnectState = Utils.findRequiredViewAsType(source, R.id.tvConnectState, "field 'tvConnectState'", TextView.class);
    // Stored as a plain View, so no type check is made.
    target.viewState = Utils.findRequiredView(source, R.id.viewState, "field 'viewState'");
    // The message names both the field and the method, so a failure shows which binding needed the
    // view.
    view = Utils.findRequiredView(source, R.id.imgState, "field 'imgState' and method 'onClick'");
    // castView checks the type of the view already found, avoiding a second lookup for the
    // listener.
    target.imgState = Utils.castView(view, R.id.imgState, "field 'imgState'", ImageView.class);
    viewImgState = view;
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
    // lnlServer takes the View as is, with no cast.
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
    // In this binding tvWireGuard is only a field and gets no listener, while tvOpenVPN below is
    // both; HomeFragment_ViewBinding does the reverse, with tvWireGuard clickable and no tvOpenVPN
    // at all.
    target.tvWireGuard = Utils.findRequiredViewAsType(source, R.id.tvWireGuard, "field 'tvWireGuard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOpenVPN, "field 'tvOpenVPN' and method 'onClick'");
    target.tvOpenVPN = Utils.castView(view, R.id.tvOpenVPN, "field 'tvOpenVPN'", TextView.class);
    viewTvOpenVPN = view;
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
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.switchState = Utils.findRequiredViewAsType(source, R.id.switchState, "field 'switchState'", SwitchViewConnect.class);
    // From here on the views are tap targets only; nothing is written to the fragment.
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'onClick'");
    viewTvShare = view;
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
    HomeFragmentFree target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the check above.
    this.target = null;

    // All twenty-one fields set in the constructor are nulled, so the fragment holds no views
    // after unbind.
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
    target.tvWireGuard = null;
    target.tvOpenVPN = null;
    target.fmProxyMode = null;
    target.tvProxyMode = null;
    target.switchProxyMode = null;
    target.rootView = null;
    target.switchState = null;

    // Each listener captured target, so removing it drops the views' references to the fragment
    // through their listeners.
    viewImgState.setOnClickListener(null);
    viewImgState = null;
    viewTvIp.setOnClickListener(null);
    viewTvIp = null;
    viewLnlServer.setOnClickListener(null);
    viewLnlServer = null;
    viewTvNotification.setOnClickListener(null);
    viewTvNotification = null;
    viewTvOpenVPN.setOnClickListener(null);
    viewTvOpenVPN = null;
    viewFmProxyMode.setOnClickListener(null);
    viewFmProxyMode = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewTvFeedBack.setOnClickListener(null);
    viewTvFeedBack = null;
  }
}
