/*
 * Drives MessagingService.onMessageReceived with hand-built RemoteMessage data and checks what the
 * NotificationManager shadow then holds. Each push cancels earlier notifications first, so a test
 * sees only what its own message posted. The content intent of a posted notification shows which
 * screen or link it opens. Types 1, 3 and 4 open market or web links when their fields qualify,
 * and type 2 opens the splash screen. The picture test serves a small PNG from a local HTTP server
 * so the big-picture path downloads a real image.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

    /**
     * Takes alternating keys and values, so the arguments must come in pairs. Cancelling all first
     * keeps an earlier push's notifications out of the returned list, and a fresh service is
     * created for each push.
     */
    private List<Notification> push(String... keyValues) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        RemoteMessage.Builder builder = new RemoteMessage.Builder("app");
        for (int i = 0; i < keyValues.length; i += 2) builder.addData(keyValues[i], keyValues[i + 1]);
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(builder.build());
        return shadowOf(manager).getAllNotifications();
    }

    private Intent target(Notification n) {
        // Reads the Intent held inside the notification's PendingIntent through its Robolectric
        // shadow.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** The link the posted notification opens, or null when nothing was posted. */
    private String opened(String... keyValues) {
        List<Notification> posted = push(keyValues);
        return posted.isEmpty() ? null : target(posted.get(0)).getDataString();
    }

    @Test
    public void openAppPushPostsNotificationOpeningSplashWithDefaults() {
        // The title and text come from the title and messenger fields.
        List<Notification> posted = push("type", "2", "title", "Hello", "messenger", "News");
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("Hello", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("News", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashActivity.class.getName(), target(n).getComponent().getClassName());

        // Without those fields, the app name and the you_have_new_msg string fill in.
        n = push("type", "2").get(0);
        assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.you_have_new_msg), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void eachTypeNeedsItsFields() {
        // Type 1 posts nothing when the package is the app's own; otherwise it opens that
        // package's market page.
        assertNull(opened("type", "1", "package", app.getPackageName()));
        assertEquals("market://details?id=org.example.other", opened("type", "1", "package", "org.example.other"));
        // Type 3 posts nothing without a link.
        assertNull(opened("type", "3"));
        assertEquals("https://example.org/page", opened("type", "3", "link", "https://example.org/page"));
        // Type 4 opens the market page for version 29 only; 28 and a non-number post nothing.
        assertNull(opened("type", "4", "package", "p", "version", "28"));
        assertNull(opened("type", "4", "package", "p", "version", "x"));
        assertEquals("market://details?id=p", opened("type", "4", "package", "p", "version", "29"));
    }

    @Test
    public void otherTypesPostNothing() {
        // No type, types 5 and 6, and type 2 with an empty messenger all post nothing. An empty
        // messenger is not replaced by the default text the way a missing one is.
        assertEquals(0, push("title", "no type").size());
        assertEquals(0, push("type", "5").size());
        assertEquals(0, push("type", "6").size());
        assertEquals(0, push("type", "2", "messenger", "").size());
    }

    @Test
    public void picturePushTakesBigPicturePathStampedNow() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 RGB PNG is enough for the service to decode a picture.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system choose a free port, which is read back from getAddress to build
        // the image URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img.png", exchange -> {
            // The length is sent in the headers before the body, and closing the exchange ends the
            // response.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            // Taken before the push, so the notification's when must be equal to it or later.
            long before = System.currentTimeMillis();
            Notification n = push("type", "2", "messenger", "Look", "image", "http://127.0.0.1:" + server.getAddress().getPort() + "/img.png").get(0);
            // A downloaded image moves the notification to the fast_Vpn_big channel and puts the
            // picture in its extras.
            assertEquals("fast_Vpn_big", n.getChannelId());
            assertTrue(n.extras.containsKey(Notification.EXTRA_PICTURE));
            assertTrue("stamped " + n.when, n.when >= before);
        } finally {
            // Stopped with no delay, even when an assertion has failed.
            server.stop(0);
        }
    }
}
