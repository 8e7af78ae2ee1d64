/*
 * Starts a BackendServer on a free port and rewrites JVM system properties so the app under test
 * takes its native-lib values and base URL from it. The running server is kept in a static field.
 * Both methods are synchronized on the class. Because start always calls stop first, at most one
 * server runs at a time and old proxy settings never mix with new ones.
 */
package testutil;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

import backend.BackendServer;
import network.RetrofitHolder;

/**
 * Starts stubs/backend for a test and points the app at it: the native-lib domains and
 * RetrofitHolder's IP lookup at its URL, the other native-lib values from its data file. Any other
 * HTTP(S) host goes through a proxy on a closed loopback port, so it fails at once and nothing
 * outside this machine is contacted (loopback itself is never proxied).
 */
public final class StubBackend {
    private static final String[] PROXY = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    private static BackendServer server;

    public static synchronized BackendServer start() throws Exception {
        // Shuts any server left over from an earlier start and clears its proxy properties before
        // new values are written.
        stop();
        // Port 0 lets the system pick a free port, so parallel or repeated runs do not clash.
        server = BackendServer.start(0);
        for (String name : new String[]{"domain1", "domain2", "proxy2"}) {
            System.setProperty("native-lib." + name, server.url());
        }
        // These are written after the domain loop, so a data-file key named domain1, domain2 or
        // proxy2 would replace the server URL set just above.
        for (Map.Entry<String, String> e : server.nativeLibValues().entrySet()) {
            System.setProperty("native-lib." + e.getKey(), e.getValue());
        }
        System.setProperty(RetrofitHolder.BASE_URL_PROPERTY, server.url());
        int closed;
        // Binds a free loopback port and releases it when the try block ends, leaving a port
        // number with nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        // PROXY holds host/port pairs, so stepping by 2 pairs index i with i + 1.
        for (int i = 0; i < PROXY.length; i += 2) {
            System.setProperty(PROXY[i], "127.0.0.1");
            System.setProperty(PROXY[i + 1], String.valueOf(closed));
        }
        return server;
    }

    public static synchronized void stop() {
        if (server != null) server.stop();
        server = null;
        // Only the proxy properties are cleared; the native-lib and base-URL properties stay set
        // until the next start replaces them.
        for (String name : PROXY) System.clearProperty(name);
    }

    private StubBackend() {
    }
}
