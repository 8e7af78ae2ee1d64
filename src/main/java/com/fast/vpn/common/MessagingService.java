/*
 * Turns incoming Firebase data messages into local notifications and stores each refreshed device
 * token. onMessageReceived reads the payload fields and fills in a string-resource default for a
 * missing title or body. It then chooses what a tap opens by matching the type field against
 * PushType values: a package's store page, the splash screen, a web link, or an update page. Every
 * notification goes through one NotificationHelper, created lazily, and all failures inside the
 * handler are caught so a bad payload shows nothing.
 */
package com.fast.vpn.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.fast.vpn.SplashActivity;
import com.fast.vpn.model.PushType;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import app.ads.NotificationHelper;
import app.ads.PrefsHelper;

public class MessagingService extends FirebaseMessagingService {
    /**
     * Created on the first message and reused for later messages handled by the same service
     * instance.
     */
    public NotificationHelper notificationHelper;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // Preferences are initialised only while still null, so an existing store is kept as
            // it is.
            if (PrefsHelper.prefs == null) PrefsHelper.initPrefs(this);
            if (notificationHelper == null) notificationHelper = new NotificationHelper(this);
            String title = remoteMessage.getData().get("title");
            // A missing title falls back to the app name and a missing body to the new-message
            // string, so a payload with only a type still shows readable text.
            if (title == null) title = getResources().getString(R.string.app_name);
            String messenger = remoteMessage.getData().get("messenger");
            if (messenger == null)
                messenger = getString(R.string.you_have_new_msg);
            String imageNotify = remoteMessage.getData().get("image");
            String type = remoteMessage.getData().get("type");
            String packageName = remoteMessage.getData().get("package");
            String link = remoteMessage.getData().get("link");
            String version = remoteMessage.getData().get("version");
            // Default tap target, used by the open-app case and as the fallback when a web link
            // cannot be opened.
            Intent myIntent = new Intent(this, SplashActivity.class);
            // A message without a type shows no notification.
            if (type == null) return;
            // The PushType value is turned into a string with + "" and compared ignoring case. A
            // payload type must therefore carry that value as text.
            if (type.equalsIgnoreCase(PushType.INSTALL_APP.getValues() + "")) {
                Intent intent = null;
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                } catch (ActivityNotFoundException e) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                }
                PackageManager pm = getPackageManager();
                boolean app_installed = false;
                try {
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed, which leaves app_installed false.
                    pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    app_installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    app_installed = false;
                }
                // The install prompt appears only when the package is absent from the device.
                if (!app_installed) notificationHelper.showNotification(title, messenger, "", intent, imageNotify);
            } else if (type.equalsIgnoreCase(PushType.OPEN_APP.getValues() + "")) {
                notificationHelper.showNotification(title, messenger, "", myIntent, imageNotify);
            } else if (type.equalsIgnoreCase(PushType.OPEN_WEB.getValues() + "")) {
                // A web push without a link is dropped without any notification.
                if (link != null) {
                    Intent intent = null;
                    try {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    } catch (ActivityNotFoundException e) {
                        intent = myIntent;
                    }
                    notificationHelper.showNotification(title, messenger, "", intent, imageNotify);
                }

            } else if (type.equalsIgnoreCase(PushType.UPDATE.getValues() + "")) {
                Intent intent = null;
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                } catch (ActivityNotFoundException e) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                }
                try {
                    // Shown only when version parses to an integer above 28, the same number this
                    // client sends as its Version header. A missing or non-numeric version shows
                    // nothing, because the parse failure is caught.
                    if (version != null && Integer.parseInt(version) > 28)
                        notificationHelper.showNotification(title, messenger, "", intent, imageNotify);
                } catch (Exception e) {
                }
            } else if (type.equalsIgnoreCase(PushType.NEW_POST.getValues() + "")) {
            } else if (type.equalsIgnoreCase(PushType.NEW_COMMENT.getValues() + "")) {
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void onNewToken(String token) {
        // Each new token is saved under PREF_DEVICE_TOKEN.
        PrefsHelper.putString("PREF_DEVICE_TOKEN", token);
    }
}
