/*
 * Starts the backend from StubBackend and points BaseService at it through stored preferences. It
 * then makes one real call and checks the headers the server recorded. The preferences are written
 * first and BaseService is rebuilt after them, so the new client uses them. The authorization
 * header is checked by recomputing its hash from the same parts.
 */
package net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fast.vpn.FastVpnApplication;
import com.fast.vpn.data.BaseService;
import com.fast.vpn.data.server.ServerService;
import com.fast.vpn.model.SessionModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import app.ads.PrefsHelper;
import backend.BackendServer;
import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;
import testutil.StubBackend;

/** BaseService's client against stubs/backend: the headers it builds reach the server. */
@RunWith(RobolectricTestRunner.class)
public class BackendApiTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test; tearDown stops it.
        server = StubBackend.start();
    }

    @After
    public void tearDown() {
        StubBackend.stop();
    }

    @Test
    public void baseServiceSendsTheHeadersItBuilds() throws Exception {
        // The last working domain becomes the base URL of the rebuilt client, which is how the
        // call reaches this server.
        PrefsHelper.putString("PREF_DOMAIN_LAST", server.url());
        // The countrycode header comes from this stored IP lookup, so it reads DE here.
        PrefsHelper.putString("PREF_IP_LOCAL", "{\"query\":\"198.51.100.1\",\"countryCode\":\"DE\"}");
        PrefsHelper.putString("PREF_CARRIER_CODE", "stub_carrier");
        PrefsHelper.putInt("PREF_ZONE_ID_INT", 42);
        // Rebuilt after the preferences are written; a client built before them would not carry
        // these values.
        BaseService.reinitialize();

        // execute runs the call synchronously, so the server has recorded the headers before the
        // asserts run.
        int code = BaseService.getInstance().retrofit.create(ServerService.class)
                .insertFeedBack(new SessionModel()).execute().code();

        assertEquals(200, code);
        Map<String, String> h = server.lastHeaders("server/insertFeedBack");
        assertEquals("stubapp", h.get("appid"));
        assertEquals("1", h.get("devicetype"));
        assertEquals("28", h.get("version"));
        assertEquals("fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites", h.get("apppackage"));
        assertEquals("DE", h.get("countrycode"));
        assertEquals("stub_carrier", h.get("carrier"));
        assertEquals("42", h.get("zoneid"));
        // The deviceid header must equal the value stored under this preference key. The next
        // assert also requires it to be longer than 40 characters.
        assertEquals(PrefsHelper.getString("4D6561737572656D656E7420576F72", ""), h.get("deviceid"));
        assertTrue(h.get("deviceid").length() > 40);
        // Authorization: the local time stamp, then SHA-256 of the stamp and the app's fixed parts.
        String auth = h.get("authorization");
        // The header starts with a 14-character stamp.
        String stamp = auth.substring(0, 14);
        // The hash input is the stamp, then the two native-lib system properties, the apps string
        // and the stored dy245 value, with fixed literals in between. The order matters, since any
        // change alters the digest.
        String parts = stamp + System.getProperty("native-lib.Ignoringaction") + "dfcfmas"
                + FastVpnApplication.instance.getString(R.string.apps) + PrefsHelper.getString("dy245", "") + "f4320"
                + System.getProperty("native-lib.IgnoringactionLastKey") + "vpn.robot.snap";
        StringBuilder hex = new StringBuilder();
        // SHA-256 over the UTF-8 bytes, written as two lowercase hex digits per byte, so 64
        // characters follow the stamp.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(parts.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(stamp + hex, auth);
    }
}
