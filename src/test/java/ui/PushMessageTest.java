package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fast.vpn.SplashActivity;
import com.fast.vpn.common.MessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;

import javax.imageio.ImageIO;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

/** MessagingService turns each push type into the NotificationHelper notification it implies. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private List<Notification> push(String... keyValues) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("app");
        for (int i = 0; i < keyValues.length; i += 2) builder.addData(keyValues[i], keyValues[i + 1]);
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(builder.build());
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Intent target(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void openAppPushPostsNotificationOpeningSplash() {
        List<Notification> posted = push("type", "2", "title", "Hello", "messenger", "News");
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("Hello", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("News", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashActivity.class.getName(), target(n).getComponent().getClassName());
    }

    @Test
    public void missingTitleAndTextTakeAppDefaults() {
        Notification n = push("type", "2").get(0);
        assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.you_have_new_msg), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void installAppOnlyForAppsNotInstalled() {
        assertEquals(0, push("type", "1", "package", app.getPackageName()).size());
        Notification n = push("type", "1", "package", "org.example.other").get(0);
        assertEquals("market://details?id=org.example.other", target(n).getDataString());
    }

    @Test
    public void openWebNeedsLink() {
        assertEquals(0, push("type", "3").size());
        assertEquals("https://example.org/page", target(push("type", "3", "link", "https://example.org/page").get(0)).getDataString());
    }

    @Test
    public void updateOnlyForNewerVersion() {
        assertEquals(0, push("type", "4", "package", "p", "version", "28").size());
        assertEquals(0, push("type", "4", "package", "p", "version", "x").size());
        assertEquals("market://details?id=p", target(push("type", "4", "package", "p", "version", "29").get(0)).getDataString());
    }

    @Test
    public void otherTypesPostNothing() {
        assertEquals(0, push("title", "no type").size());
        assertEquals(0, push("type", "5").size());
        assertEquals(0, push("type", "6").size());
        assertEquals(0, push("type", "2", "messenger", "").size());
    }

    @Test
    public void picturePushTakesBigPicturePathStampedNow() throws Exception {
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            long before = System.currentTimeMillis();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img.png";
            List<Notification> posted = push("type", "2", "messenger", "Look", "image", url);
            assertEquals(1, posted.size());
            Notification n = posted.get(0);
            assertEquals("fast_Vpn_big", n.getChannelId());
            assertTrue(n.extras.containsKey(Notification.EXTRA_PICTURE));
            assertTrue("stamped " + n.when, n.when >= before);
        } finally {
            server.stop(0);
        }
    }
}
