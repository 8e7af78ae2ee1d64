/*
 * Shows the reconnect layout and, when created, cancels the app's notifications, including the one
 * with NotificationReconnect's id, so none stay visible while this screen is up.
 */
package com.fast.vpn.activity.home;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fast.vpn.util.NotificationReconnect;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import app.dialog.BaseActivity;

public class ReconnectActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reconnect);

        // A NotificationManager only cancels notifications posted by this app, so other apps'
        // notifications are untouched.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Remove all notifications if any
        notificationManager.cancelAll();

        // Remove sticky notification
        notificationManager.cancel(NotificationReconnect.NOTIFICATION_ID);
    }
}
