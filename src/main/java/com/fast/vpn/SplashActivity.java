/*
 * Shows the splash screen, starts the ad SDKs and records carrier country and operator codes, then
 * either opens a home screen at once when a WireGuard or OpenVPN tunnel is already active or asks
 * a backend domain for app settings. connectWithDomain tries the stored last domain; if that
 * request reports a list error, a candidate list is built from remote config, stored helper
 * domains and strings from the native library, and connectDomains works through it one entry at a
 * time. PREF_DOMAIN_LAST, PREF_CONNECTION_TIMEOUT and the settingsLoaded field are shared by all
 * these steps, and BaseService.reinitialize plus RetrofitHolder.reset follow every change of the
 * stored domain. Loaded settings lead, after one second and an optional interstitial, to the home
 * screen for the configured protocol; an exhausted list shows a retry or update dialog.
 */
package com.fast.vpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import app.diagnostics.CrashlyticsHelper;

import app.ads.DeviceUtils;
import app.ads.DialogHelper;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;
import app.ads.PrefsHelper;
import app.ads.VoucherHelper;

import app.dialog.BaseActivity;

import network.RetrofitHolder;

import app.vpn.server.ServerPresenter;
import app.vpn.server.ServerView;

import com.fast.vpn.activity.home.MainActivity;
import com.fast.vpn.activity.home.MainActivityFree;
import com.fast.vpn.activity.premium.util.ItemBillingStatus;
import com.fast.vpn.activity.update.UpdateActivity;
import com.fast.vpn.data.BaseService;
import com.fast.vpn.data.server.ItemAppSetting;
import com.fast.vpn.data.server.ItemAppSettingRequest;
import com.fast.vpn.model.ErrorModel;
import com.fast.vpn.model.FirebaseRemoteConfigUtils;
import com.fast.vpn.model.IpLocalModel;
import com.fast.vpn.model.ItemDomain;
import com.fast.vpn.model.ProtocolType;
import com.fast.vpn.model.ServerModel;
import com.fast.vpn.model.WireGuardModel;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.ironsource.mediationsdk.IronSource;
import com.wireguard.android.backend.GoBackend;

import de.blinkt.openvpn.core.CertificateHelper;
import de.blinkt.openvpn.core.VpnStatus;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Entry screen that decides between resuming an active tunnel, waiting for network, or loading
 * settings through a chain of fallback domains before handing off to a home activity.
 */
public class SplashActivity extends BaseActivity {

    static {
        // Runs when the class is initialized, so the library is bound before any of the native
        // methods below can be called; if loading fails, the class cannot be used.
        System.loadLibrary("native-lib");
    }

    /**
     * Native getters whose strings become fallback domain candidates in onListError, with domain1
     * placed ahead of domain2.
     */
    public native String domain1();

    public native String domain2();

    /**
     * Native getter for an extra candidate that is added, ahead of domain1 and domain2, only when
     * a country check matches "ir".
     */
    public native String proxy2();

    /**
     * Set to true by either presenter's onAppSetting; onIpLocal reads it, so an IP result that
     * arrives after settings are loaded rebuilds the network clients again.
     */
    public boolean settingsLoaded = false;
    public static final int defaultFlag = 0;
    /**
     * Held so anonymous callbacks can reach the activity, since inside them this refers to the
     * callback object.
     */
    public Activity activity = this;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Started before any settings request; onListError later reads the app-setting remote
        // model for its domain list and country defaults.
        FirebaseRemoteConfigUtils.getInstance().fetchAndActivate();

        // The initialization result is ignored; nothing below waits for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The stored value is read under this key with an empty default and passed on as the user
        // id before init.
        IronSource.setUserId(PrefsHelper.getString("4D6561737572656D656E7420576F72", ""));
        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER);

        ItemBillingStatus.getInstance(activity);

        NativeAdManager.getInstance(this)
                .loadAd();

        // The manager is prepared and registered as the interstitial listener before
        // loadInterstitial, so the load callbacks are delivered to it; onAppSetting later asks the
        // same singleton to show the ad.
        InterstitialAdManager fullScreeAdsManager = InterstitialAdManager.getInstance(activity);
        fullScreeAdsManager.prepare();
        IronSource.setInterstitialListener(fullScreeAdsManager);
        IronSource.loadInterstitial();
        fullScreeAdsManager.startLoading();

        // Stores a lowercase country code: SIM country when the SIM is ready, otherwise the locale
        // country, for example a locale country of "US" becomes "us". Any exception skips the
        // write and leaves the previous preference value in place.
        try {

            Context context = activity;

            TelephonyManager tm;
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String iso = "";

            if (tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                iso = tm.getSimCountryIso().toLowerCase(Locale.getDefault());
            } else {
                iso = Locale.getDefault().getCountry().toLowerCase(Locale.getDefault());
            }

            if (iso != null) {
                // Spaces are replaced with underscores so the stored code is a single token.
                if (iso.contains(" ")) {
                    iso = iso.replaceAll(" ", "_");
                }
            }

            // An empty code is stored as "unknown", so readers of this preference get a non-empty
            // value whenever this write runs.
            PrefsHelper.putString("PREF_CARRIER_COUNTRY_CODE",
                    iso == null || iso.isEmpty() ? "unknown" : iso);

        } catch (Exception ignored) {
        }


        // Stores the lowercase network operator name, for example "Some Carrier" becomes
        // "some_carrier"; CDMA phones and missing services leave the name null, which is stored as
        // "unknown".
        try {

            Context context = activity;

            TelephonyManager telephonyManager
                    = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

            String operatorName = null;

            if (telephonyManager != null && telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                operatorName = telephonyManager.getNetworkOperatorName().toLowerCase(Locale.getDefault());
            }

            if (operatorName != null) {
                if (operatorName.contains(" ")) {
                    operatorName = operatorName.replaceAll(" ", "_");
                }
            }

            PrefsHelper.putString("PREF_CARRIER_CODE",
                    operatorName != null && !operatorName.isEmpty() ? operatorName : "unknown");

        } catch (Exception ignored) {
        }

        // WireGuard is checked first, then OpenVPN; in either case the network check and the
        // settings request are skipped and the matching home screen opens at once.
        if (GoBackend.VpnService.isVPNConnected()) {
            openProtocolScreen(ProtocolType.WIREGUARD.getValues());
        } else if (VpnStatus.isVPNActive()) {
            openProtocolScreen(ProtocolType.OPENVPN.getValues());
        } else {
            // Without network the user gets a dialog instead of a settings request: OK restarts
            // the whole startup, Cancel closes this screen and the neutral button does nothing.
            if (!DeviceUtils.isNetworkAvailable(activity)) {
                DialogHelper.showOkCancelDialog(activity, getString(R.string.no_network), getString(R.string.no_network_body), new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositiveClick() {
                        // A Handler built without a looper uses the current thread's looper, here
                        // the main thread, so the restart runs 500 ms later on the UI thread.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    // Finishes every activity in this task; if that throws, only
                                    // this activity is finished.
                                    ActivityCompat.finishAffinity(activity);
                                } catch (Exception ex) {
                                    activity.finish();
                                }

                                // CLEAR_TOP with NEW_TASK starts a fresh SplashActivity, which
                                // repeats onCreate from the top, including the network check.
                                Intent i = new Intent(activity, SplashActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                            }
                        }, 500);
                    }

                    @Override
                    public void onNegativeClick() {
                        activity.finish();

                    }

                    @Override
                    public void onNeutralClick() {
                    }
                });
            } else {
                // The application-wide domain list is emptied at the start of each attempt; its
                // contents are sent as the error-domain list in every settings request below.
                FastVpnApplication.instance.domains.clear();

                String domainLast = "https://backend.example";
                // Seeds the preference on first run so the read below never starts from an empty
                // value.
                if (PrefsHelper.getString("PREF_DOMAIN_LAST", "").isEmpty()) PrefsHelper.putString("PREF_DOMAIN_LAST", domainLast);

                String lastDomain = PrefsHelper.getString("PREF_DOMAIN_LAST", "");
                // Only a value matching the WEB_URL pattern is used; for example a stored "not a
                // url" falls back to the default domain.
                if (!lastDomain.isEmpty() && Patterns.WEB_URL.matcher(lastDomain).matches()) {
                    connectWithDomain(lastDomain);
                } else {
                    connectWithDomain("https://backend.example");
                }
            }
        }
    }

    // Prefers the country from the cached IP lookup, falling back to the SIM/locale country.
    public final String detectCountryCode() {
        // The IP lookup country is sanitized first; the carrier code is used only if that leaves
        // an empty string. Exceptions are swallowed, so the caller receives whatever value was
        // reached, lowercased and trimmed.
        String country = "";
        try {
            String ipCache = PrefsHelper.getString("PREF_IP_LOCAL", "");
            if (!ipCache.isEmpty()) {
                Gson gson = new Gson();
                country = gson.fromJson(ipCache, IpLocalModel.class).getCountryCode();
                country = VoucherHelper.sanitize(country);
            }
            if (country.isEmpty()) {
                country = PrefsHelper.getString("PREF_CARRIER_COUNTRY_CODE", "");
                country = VoucherHelper.sanitize(country);
            }
        } catch (Exception ignored) {
        }
        return country.toLowerCase().trim();
    }

    /**
     * The domain and a short timeout of 5 are stored before the reinitialize and reset calls;
     * onAppSetting raises the timeout to 20 only once settings arrive.
     */
    public void connectWithDomain(String domain) {
        PrefsHelper.putString("PREF_DOMAIN_LAST", domain);
        PrefsHelper.putInt("PREF_CONNECTION_TIMEOUT", 5);

        BaseService.reinitialize();
        RetrofitHolder.reset();

        // Only onIpLocal, onListError and onAppSetting act; isAdded always returns true, so the
        // presenter sees the view as attached.
        ServerPresenter presenter = new ServerPresenter(new ServerView() {
            @Override
            public void onIpLocal(IpLocalModel ipLocalModel) {
                // Before settings load, an IP result changes nothing; afterwards it rebuilds the
                // network clients once more.
                if (settingsLoaded) {
                    BaseService.reinitialize();
                    RetrofitHolder.reset();
                }
            }

            @Override
            public void onServerList(boolean isSuccessful, List<ServerModel> list) {

            }

            @Override
            public void onServerListCached(boolean isSuccessful, List<ServerModel> list) {
            }

            @Override
            public void onListError(ErrorModel errorModel) {
                // Builds the candidates in reverse priority. Example: an empty remote list and
                // country "ir" give [proxy2, domain1, domain2]; the helper domains are then
                // inserted at index 0, and the shuffled country defaults in front of those, so the
                // final order is [country defaults, helper domains, proxy2, domain1, domain2].
                List<ItemDomain> domains = new ArrayList<>();
                if (FirebaseRemoteConfigUtils.getInstance().getAppSettingRemoteModel().getListDomain().isEmpty()) {
                    String country = detectCountryCode();
                    // The device code only has to contain "ir", while the detected code must equal
                    // it ignoring case.
                    if (DeviceUtils.getCountryCode(activity).trim().toLowerCase().contains("ir") || country.equalsIgnoreCase("ir")) {
                        ItemDomain proxy2 = new ItemDomain();
                        proxy2.setDomain(proxy2());
                        domains.add(proxy2);
                    }

                    ItemDomain domain1 = new ItemDomain();
                    domain1.setDomain(domain1());
                    domains.add(domain1);

                    ItemDomain domain2 = new ItemDomain();
                    domain2.setDomain(domain2());
                    domains.add(domain2);
                } else {
                    // A non-empty remote list replaces all three native candidates.
                    domains.addAll(FirebaseRemoteConfigUtils.getInstance().getAppSettingRemoteModel().getListDomain());
                }

                // If the helper or the country lookup throws, the exception is recorded and the
                // list keeps whatever was added before the failure.
                try {
                    domains.addAll(0, CrashlyticsHelper.getDomains(activity));
                    String country = detectCountryCode();
                    List<ItemDomain> defaultByCountry = FirebaseRemoteConfigUtils.getInstance().getAppSettingRemoteModel().getListDomainOrDefaultByCountry(country, new ArrayList<>());
                    if (!defaultByCountry.isEmpty()) {
                        // Shuffling spreads first attempts across the country's domains instead of
                        // always starting with the same one.
                        Collections.shuffle(defaultByCountry);
                        domains.addAll(0, defaultByCountry);
                    }
                } catch (Exception ex) {
                    CrashlyticsHelper.recordException(ex);
                }

                if (domains.isEmpty()) {
                    String country = detectCountryCode();
                    if (DeviceUtils.getCountryCode(activity).trim().toLowerCase().contains("ir") || country.equalsIgnoreCase("ir")) {
                        ItemDomain proxy2 = new ItemDomain();
                        proxy2.setDomain(proxy2());
                        domains.add(proxy2);
                    }

                    ItemDomain domain1 = new ItemDomain();
                    domain1.setDomain(domain1());
                    domains.add(domain1);

                    ItemDomain domain2 = new ItemDomain();
                    domain2.setDomain(domain2());
                    domains.add(domain2);
                }
                // Hands the whole list to connectDomains, which consumes it front to back.
                connectDomains(domains);
            }

            @Override
            public void onDetailError(ErrorModel error) {
            }

            @Override
            public void onFastestServer(ServerModel serverModel, boolean isSuccessful) {
            }

            @Override
            public void onServerDetail(ServerModel serverModel) {
            }

            @Override
            public void onAppSetting(ItemAppSetting appSetting) {
                // A longer timeout of 20 replaces the startup value of 5 now that a domain has
                // answered, and settingsLoaded lets later IP results rebuild the clients.
                PrefsHelper.putInt("PREF_CONNECTION_TIMEOUT", 20);

                BaseService.reinitialize();
                RetrofitHolder.reset();
                settingsLoaded = true;

                // After one second the splash interstitial is tried with the mode from the
                // "SplashActivity" entry (default 1). If no ad is shown the protocol screen opens
                // directly; otherwise it opens from the close callback, so each path opens it
                // once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (!InterstitialAdManager.getInstance(activity).showInterstitialByMode(
                                ItemAppSetting.getInstance().getMapFullScreeAds("SplashActivity", 1),
                                new InterstitialAdManager.InterstitialCloseCallback() {
                                    @Override
                                    public void onResult(int type) {
                                        openProtocolScreen(ItemAppSetting.getInstance().getProtocolType());
                                    }
                                }))
                            openProtocolScreen(ItemAppSetting.getInstance().getProtocolType());
                    }
                }, 1000);
            }

            @Override
            public void setLoading(boolean isLoading) {
            }

            @Override
            public boolean isAdded() {
                return true;
            }

            @Override
            public void onWireGuardLoaded(WireGuardModel wireGuardModel) {

            }
        });

        // Describes the device and app to the backend; the error-domain list comes from the
        // application instance cleared in onCreate.
        ItemAppSettingRequest request = new ItemAppSettingRequest();
        request.setAndroidBrand(Build.BRAND);
        request.setAndroidVersion(Build.VERSION.SDK_INT);
        request.setAppVersion(28);
        request.setListErrorDomain(FastVpnApplication.instance.domains);
        request.setCertificate(CertificateHelper.getCertificate(activity));

        String ipCache = PrefsHelper.getString("PREF_IP_LOCAL", "");
        IpLocalModel ipModel = null;
        // When an IP lookup is cached, its country, its query field as the IP and the raw JSON as
        // the note are attached.
        if (!ipCache.isEmpty()) {
            Gson gson = new Gson();
            ipModel = gson.fromJson(ipCache, IpLocalModel.class);
            request.setCountryCode(ipModel.getCountryCode());
            request.setIp(ipModel.getQuery());
            request.setNote(ipCache);
        }

        // The request already holds the IP fields read from the cache above, before loadLocalIp is
        // called; the settings result drives the callbacks.
        presenter.loadLocalIp();
        presenter.loadAppSetting(request);
    }

    /**
     * Tries the head of the list and removes it from the caller's list, so each failure resumes
     * with the rest. Example: [a, b] tries a; a fails, b is tried; b fails, the list is empty and
     * the error dialog appears.
     */
    public void connectDomains(List<ItemDomain> domains) {
        if (domains == null) {
            showSettingsError();
        } else if (domains.isEmpty()) {
            showSettingsError();
        } else {
            String domain = domains.get(0).getDomain();
            // Storing the domain before the reset makes it the one tried here and the first domain
            // for the next launch.
            PrefsHelper.putString("PREF_DOMAIN_LAST", domain);

            domains.remove(0);
            BaseService.reinitialize();
            RetrofitHolder.reset();

            // Here the short timeout is written after the reset rather than before it as in
            // connectWithDomain.
            PrefsHelper.putInt("PREF_CONNECTION_TIMEOUT", 5);

            ServerPresenter presenter = new ServerPresenter(new ServerView() {
                @Override
                public void onIpLocal(IpLocalModel ipLocalModel) {
                    if (settingsLoaded) {
                        BaseService.reinitialize();
                        RetrofitHolder.reset();
                    }
                }

                @Override
                public void onServerList(boolean isSuccessful, List<ServerModel> list) {

                }

                @Override
                public void onServerListCached(boolean isSuccessful, List<ServerModel> list) {
                }

                @Override
                public void onListError(ErrorModel errorModel) {
                    // Recurses on the same, now shorter list; the null and empty checks above end
                    // the chain.
                    connectDomains(domains);
                }

                @Override
                public void onDetailError(ErrorModel error) {
                }

                @Override
                public void onFastestServer(ServerModel serverModel, boolean isSuccessful) {
                }

                @Override
                public void onServerDetail(ServerModel serverModel) {
                }

                @Override
                public void onAppSetting(ItemAppSetting appSetting) {
                    // Same success path as in connectWithDomain: longer timeout, rebuilt clients,
                    // then the delayed ad and protocol screen.
                    PrefsHelper.putInt("PREF_CONNECTION_TIMEOUT", 20);

                    BaseService.reinitialize();
                    RetrofitHolder.reset();
                    settingsLoaded = true;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (!InterstitialAdManager.getInstance(activity).showInterstitialByMode(
                                    ItemAppSetting.getInstance().getMapFullScreeAds("SplashActivity", 1),
                                    new InterstitialAdManager.InterstitialCloseCallback() {
                                        @Override
                                        public void onResult(int type) {
                                            openProtocolScreen(ItemAppSetting.getInstance().getProtocolType());
                                        }
                                    }))
                                openProtocolScreen(ItemAppSetting.getInstance().getProtocolType());
                        }
                    }, 1000);
                }

                @Override
                public void setLoading(boolean isLoading) {
                }

                @Override
                public boolean isAdded() {
                    return true;
                }

                @Override
                public void onWireGuardLoaded(WireGuardModel wireGuardModel) {

                }
            });

            // Built the same way as in connectWithDomain, so each fallback domain receives
            // identical device and IP details.
            ItemAppSettingRequest request = new ItemAppSettingRequest();
            request.setAndroidBrand(Build.BRAND);
            request.setAndroidVersion(Build.VERSION.SDK_INT);
            request.setAppVersion(28);
            request.setListErrorDomain(FastVpnApplication.instance.domains);

            request.setCertificate(CertificateHelper.getCertificate(activity));

            String ipCache = PrefsHelper.getString("PREF_IP_LOCAL", "");
            IpLocalModel ipModel = null;
            if (!ipCache.isEmpty()) {
                Gson gson = new Gson();
                ipModel = gson.fromJson(ipCache, IpLocalModel.class);
                request.setCountryCode(ipModel.getCountryCode());
                request.setIp(ipModel.getQuery());
                request.setNote(ipCache);
            }

            presenter.loadLocalIp();
            presenter.loadAppSetting(request);
        }
    }

    /**
     * Reached when no domain produced settings; the event is logged even when the dialog is
     * skipped because the activity is finishing.
     */
    public void showSettingsError() {
        CrashlyticsHelper.logEventKey(activity, "CanNotGetSetting");

        if (!activity.isFinishing()) {
            DialogHelper.showTwoButtonDialog(activity,
                    getString(R.string.error_dialog_title_cannot_setting_appsetting),
                    getString(R.string.error_dialog_msg_cannot_setting_appsetting),
                    getString(R.string.dialog_button_retry),
                    getString(R.string.error_dialog_checkupdate_cannot_setting_appsetting),
                    new DialogHelper.DialogCallback() {
                        @Override
                        public void onNeutralClick() {

                        }

                        @Override
                        public void onNegativeClick() {
                            // The update screen replaces this one; finish runs before
                            // startActivity, so the splash screen is not left in the back stack.
                            finish();
                            Intent openStartingPoint = new Intent(activity, UpdateActivity.class);
                            startActivity(openStartingPoint);
                        }

                        @Override
                        public void onPositiveClick() {
                            // Retry fetches remote config again, so a rebuilt candidate list can
                            // include newly published domains, then restarts the task after 500 ms
                            // like the no-network dialog.
                            FirebaseRemoteConfigUtils firebaseRemoteConfig = FirebaseRemoteConfigUtils.getInstance();
                            firebaseRemoteConfig.fetchAndActivate();

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        ActivityCompat.finishAffinity(activity);
                                    } catch (Exception ex) {
                                        activity.finish();
                                    }

                                    Intent i = new Intent(activity, SplashActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                }
                            }, 500);
                        }
                    });
        }
    }

    /**
     * The WIREGUARD value opens MainActivityFree and any other value opens MainActivity; the
     * splash screen is finished in both cases so Back does not return to it.
     */
    public final void openProtocolScreen(int protocolValues) {
        if (protocolValues == (ProtocolType.WIREGUARD.getValues())) {
            finish();
            startActivity(new Intent(this, MainActivityFree.class));
        } else {
            finish();
            startActivity(new Intent(this, MainActivity.class));
        }
    }


}
