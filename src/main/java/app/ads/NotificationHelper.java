/*
 * Posts a system notification that opens the given intent. It uses a big-picture style when
 * imageUrl downloads to a bitmap and a big-text style otherwise. showNotification prepares the
 * PendingIntent and sound and picks the style, falling back to showBasicNotification when the URL
 * is empty or malformed or the image can't be decoded. Picture notifications use channel
 * fast_Vpn_big and a fixed id, so each replaces the last. Text ones use channel fast_Vpn and a
 * time-based id, so they stack.
 */
package app.ads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class NotificationHelper {

    /**
     * Used for the PendingIntent, channel creation and the notification service lookup.
     */
    public Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void showNotification(String title, String message, String date, Intent intent, String imageUrl) {
        // A null or empty message posts nothing at all, even when a title or image is given.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // If the target activity is already in the task, the activities above it are closed and it
        // receives this intent instead of a new copy being started.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flag;
        // FLAG_IMMUTABLE exists only from API 23, so older devices get FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        // The truncated current time as the request code makes each PendingIntent distinct, so
        // FLAG_UPDATE_CURRENT does not rewrite the extras of an earlier notification's intent.
        PendingIntent pIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, flag);

        // The builder has no channel yet; each branch sets its own channel id before build.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (TextUtils.isEmpty(imageUrl)) {
            showBasicNotification(builder, R.drawable.ic_status_bar, title, message, pIntent, defaultSoundUri);
        } else {
            // The URL must be longer than 4 characters and match Patterns.WEB_URL; otherwise a
            // text notification is shown.
            if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
                Bitmap bmp = null;
                // The download runs synchronously on the calling thread. Only IOException is
                // caught, and a failure leaves bmp null, which leads to the text fallback.
                try {
                    URL url = new URL(imageUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    bmp = BitmapFactory.decodeStream(input);
                    input.close();
                    connection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (bmp != null) {
                    NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
                    s.setBigContentTitle(title);
                    // Html.fromHtml strips markup for the expanded summary, while the collapsed
                    // content text below keeps the raw message.
                    s.setSummaryText(Html.fromHtml(message).toString());
                    s.bigPicture(bmp);
                    s.bigLargeIcon(bmp);

                    builder.setSmallIcon(R.drawable.ic_status_bar)
                            .setTicker(title)
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setContentTitle(title)
                            .setContentIntent(pIntent)
                            .setSound(defaultSoundUri)
                            .setStyle(s);

                    // The date is parsed in the device's default time zone. A date not in this
                    // pattern, such as the empty one every push passes, keeps the current time.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long timestamp = System.currentTimeMillis();
                    try {
                        timestamp = formatter.parse(date).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // This setWhen overrides the current-time value set on the builder above.
                    Notification notification = builder
                            .setWhen(timestamp)
                            .setSmallIcon(R.drawable.ic_status_bar)
                            .setLargeIcon(bmp)
                            .setContentText(message)
                            .setChannelId("fast_Vpn_big")
                            .build();

                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On API 26 and later the channel must exist before notify. The title
                        // becomes the channel name, and creating it again with the same id only
                        // updates it.
                        NotificationChannel channel = new NotificationChannel("fast_Vpn_big", title, NotificationManager.IMPORTANCE_HIGH);
                        notificationManager.createNotificationChannel(channel);
                    }
                    // The fixed id 5434 makes each new picture notification replace the previous
                    // one.
                    notificationManager.notify(5434, notification);
                } else {
                    showBasicNotification(builder, R.drawable.ic_status_bar, title, message, pIntent, defaultSoundUri);
                }
            } else {
                showBasicNotification(builder, R.drawable.ic_status_bar, title, message, pIntent, defaultSoundUri);
            }
        }
    }

    /**
     * Builds a big-text notification on the passed builder and posts it; showNotification passes a
     * fresh builder each time.
     */
    public final void showBasicNotification(NotificationCompat.Builder builder,
                                            int smallIcon,
                                            String title,
                                            String message,
                                            PendingIntent pIntent,
                                            Uri defaultSoundUri) {

        NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle();
        s.bigText(message);

        Notification notification = builder
                .setSmallIcon(smallIcon)
                .setTicker(title)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(pIntent)
                .setSound(defaultSoundUri)
                .setStyle(s)
                .setChannelId("fast_Vpn")
                .setContentText(message)
                .build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("fast_Vpn", title, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // The time-based id usually differs per call, so text notifications do not replace each
        // other.
        notificationManager.notify((int) System.currentTimeMillis(), notification);
    }
}
