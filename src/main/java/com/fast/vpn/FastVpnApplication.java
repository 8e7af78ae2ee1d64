/*
 * Application entry point that prepares shared services and process-wide state before any activity
 * runs. onCreate publishes the instance, initializes preferences, Firebase and the ad SDK, and
 * then writes two values once, on first launch only: a device identifier and a zone number. It
 * then counts started activities to keep inForeground current and subscribes to a messaging topic.
 * PrefsHelper must be initialized before any of the preference reads below.
 */
package com.fast.vpn;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.ads.DeviceUtils;
import app.ads.PrefsHelper;

import com.google.firebase.FirebaseApp;

import com.fast.vpn.model.ItemDomain;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.yandex.mobile.ads.common.MobileAds;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ads.AdsInitializationListener;

public class FastVpnApplication extends MultiDexApplication {


    /**
     * Set in onCreate, so it is null for any code that reads it before the application has been
     * created.
     */
    public static FastVpnApplication instance;
    public List<ItemDomain> domains = new ArrayList<>();

    /**
     * Counts activities that are started but not yet stopped. It is updated only by the lifecycle
     * callbacks below.
     */
    public int activityCount = 0;
    public boolean changingConfigurations = false;
    public boolean inForeground = false;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The multidex install runs this early so that classes in secondary dex files can be
        // loaded before onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PrefsHelper.initPrefs(this);
        FirebaseApp.initializeApp(this);

        // Init FirebaseAnalytics
        FirebaseAnalytics.getInstance(this);
        MobileAds.initialize(this, new AdsInitializationListener(this));

        // Generate deviceId once
        if (PrefsHelper.getString("4D6561737572656D656E7420576F72", "").isEmpty()) {
            String devIDShort = "35" + Build.BOARD + Build.BRAND + Build.CPU_ABI + Build.DEVICE
                    + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
            String serial = "serial";
            try {
                // SERIAL is read by reflection. If the lookup or read fails, the literal "serial"
                // is kept.
                serial = Build.class.getField("SERIAL").get(null).toString();
            } catch (Exception exception) {
            }
            String encode;
            try {
                byte[] digest = MessageDigest.getInstance("SHA-1").digest((devIDShort + serial).getBytes("UTF-8"));
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    // Each digest byte becomes two lowercase hex digits, so the 20-byte SHA-1
                    // gives 40 characters, followed by the current time in milliseconds.
                    hex.append(String.format("%02x", b));
                }
                encode = hex.toString() + "" + System.currentTimeMillis();
            } catch (Exception e) {
                // This fallback runs only if SHA-1 or UTF-8 is unavailable. It builds a UUID from
                // the two hash codes instead.
                encode = new UUID(devIDShort.hashCode(), serial.hashCode()).toString() + "" + System.currentTimeMillis();
            }
            PrefsHelper.putString("4D6561737572656D656E7420576F72", encode);
        }

        // Setup zoneId if not set yet
        if (PrefsHelper.getInt("PREF_ZONE_ID_INT", 0) == 0) {
            int zoneId = 50;
            try {
                String dId = DeviceUtils.getDeviceId(this);
                // Only the first two characters are parsed, and only when the ID is longer than
                // two characters. For "42ab…" the zone is 42. For "a4…", parseInt throws and 50 is
                // kept.
                if (dId.length() > 2) {
                    zoneId = Integer.parseInt(dId.substring(0, 2));
                }
            } catch (Exception ignored) {
            }
            // A parsed "00" stores 0, and because the check above tests for 0, the block runs
            // again on the next launch.
            PrefsHelper.putInt("PREF_ZONE_ID_INT", zoneId);
        }

        // Track whether the app is in the foreground
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Reaching one started activity marks the app as in the foreground, unless the
                // last stop was part of a configuration change.
                if (++activityCount == 1 && !changingConfigurations) {
                    inForeground = true;
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // This is the only place the flag is updated. It lets a rotation pass through a
                // count of zero without clearing inForeground. For example, one activity rotating
                // goes 1 → 0 (flag true, inForeground stays true) → 1.
                changingConfigurations = activity.isChangingConfigurations();

                if (--activityCount == 0 && !changingConfigurations) {
                    inForeground = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });

        // Subscribes this install to the "all" topic, and the completion callback takes no action
        // on the result.
        FirebaseMessaging.getInstance().subscribeToTopic("all").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
            }
        });
    }
}
