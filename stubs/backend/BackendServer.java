// Stand-in for the app's backend and its IP lookup service (neither can be reached here): a small
// HTTP server on the loopback interface answering every ServerService endpoint with the JSON the
// app's models read, from the data files beside this source (settings.json, servers.json,
// peers.json, native-lib.properties). It records what the app posts so tests and readers can see
// it, and checks no Authorization header.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Data files are read from the directory named by the system property backend.dir (default
 * stubs/backend), and R.string.ads_id from res.dir (default src/main/res), both relative to the
 * working directory (the project's base dir).
 * <p>
 * Settings: settings.json holds the voucher code in plain text; it is sent encrypted as the app
 * decrypts it. The WireGuard private key in peers.json is sent encrypted as the app decrypts it.
 * The IVs and the other values of the native library come from native-lib.properties, each
 * overridden by the system property native-lib.&lt;name&gt; when that is set.
 */
public final class BackendServer {
    /** The ServerService endpoints that store what the app sends; they answer it back. */
    static final List<String> ECHOED = Arrays.asList("server/insertSession", "server/insertSessionWireGuard",
            "server/insertFeedBack", "server/insertPing");

    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor;
    private final File dir;
    private final JsonObject settings;
    private final JsonObject servers;
    private final JsonObject peers;
    private final Properties nativeLib;
    private final Map<String, List<String>> posts = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> headers = new ConcurrentHashMap<>();
    private final Map<String, String[]> overrides = new ConcurrentHashMap<>();
    private volatile String ipQuery;
    private volatile String ipCountry = "US";

    private BackendServer(int port) throws IOException {
        dir = new File(System.getProperty("backend.dir", "stubs/backend"));
        settings = readJson("settings.json").getAsJsonObject();
        peers = readJson("peers.json").getAsJsonObject();
        nativeLib = new Properties();
        try (InputStream in = new FileInputStream(new File(dir, "native-lib.properties"))) {
            nativeLib.load(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        servers = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "servers.json").toPath()),
                StandardCharsets.UTF_8).replace("${url}", url())).getAsJsonObject();
    }

    /**
     * Starts a server on 127.0.0.1; port 0 picks a free one.
     */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * The values of native-lib.properties, by method name, as the native-lib stand-in should return
     * them (domain1/domain2/proxy2 are not among them: they are this server's URL).
     */
    public Map<String, String> nativeLibValues() {
        Map<String, String> values = new TreeMap<>();
        for (String name : nativeLib.stringPropertyNames()) values.put(name, nativeLib.getProperty(name));
        return values;
    }

    /**
     * Bodies of the requests to a path (e.g. "server/insertSession"), oldest first.
     */
    public List<String> posts(String path) {
        List<String> list = posts.get(path);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /**
     * Headers of the last request to a path, by lower-case name; null before the first request.
     */
    public Map<String, String> lastHeaders(String path) {
        return headers.get(path);
    }

    /**
     * Changes one field of the settings this server answers, e.g. setSetting("protocolType", 2).
     */
    public synchronized void setSetting(String name, Object value) {
        settings.add(name, gson.toJsonTree(value));
    }

    /**
     * What the IP lookup answers: query null means the caller's own address.
     */
    public void setIpLookup(String query, String countryCode) {
        ipQuery = query;
        ipCountry = countryCode;
    }

    /**
     * From now on the path answers this status and body (null body: an empty one) instead of its data.
     */
    public void respond(String path, int status, String body) {
        overrides.put(path, new String[]{String.valueOf(status), body == null ? "" : body});
    }

    /**
     * From now on requests to the path get no answer: the connection is closed, a transport failure.
     */
    public void drop(String path) {
        overrides.put(path, new String[0]);
    }

    private JsonElement readJson(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
    }

    private String nativeLib(String name) {
        return System.getProperty("native-lib." + name, nativeLib.getProperty(name, ""));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> seen = new TreeMap<>();
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                seen.put(h.getKey().toLowerCase(), String.join(",", h.getValue()));
            }
            headers.put(path, seen);
            posts.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(body);
            String[] override = overrides.get(path);
            if (override != null && override.length == 0) {
                exchange.close();
                return;
            }
            if (override != null) {
                send(exchange, Integer.parseInt(override[0]), "application/json", override[1].getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("flags/")) {
                send(exchange, 200, "image/png", Base64.getDecoder().decode(PNG));
                return;
            }
            JsonElement answer = answer(path, body, exchange.getRemoteAddress().getAddress().getHostAddress());
            if (answer == null) {
                send(exchange, 404, "application/json", "{\"code\":404,\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "application/json", ("{\"code\":500,\"message\":" + gson.toJson(String.valueOf(e)) + "}")
                    .getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(String path, String body, String caller) throws Exception {
        switch (path) {
            case "appsetting/getAppSettingVpn": {
                JsonObject data;
                synchronized (this) {
                    data = settings.deepCopy();
                }
                data.addProperty("voucherCode", encryptVoucher(data.get("voucherCode").getAsString()));
                return envelope(data);
            }
            case "json":
                return ipLookup(caller);
            case "server/getListServerV2":
                return envelope(servers.get("openvpn"));
            case "server/getListServerWireGuardV4":
                return envelope(servers.get("wireguard"));
            case "appsetting/ipInfo":
                for (JsonElement s : servers.getAsJsonArray("wireguard")) {
                    if (s.getAsJsonObject().get("premium").getAsInt() == 0) return envelope(s);
                }
                return envelope(null);
            case "server/getServerDetailV1":
                return openVpnDetail(body);
            case "server/getServerWireGuardDetail":
                return wireGuardDetail(body);
            default:
                if (ECHOED.contains(path)) return envelope(JsonParser.parseString(body.isEmpty() ? "{}" : body));
                return null;
        }
    }

    private JsonObject envelope(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "success");
        answer.add("data", data);
        return answer;
    }

    private JsonObject ipLookup(String caller) {
        JsonObject ip = new JsonObject();
        ip.addProperty("status", "success");
        ip.addProperty("query", ipQuery == null ? caller : ipQuery);
        ip.addProperty("countryCode", ipCountry);
        return ip;
    }

    private JsonObject findServer(String list, String body) {
        long id = JsonParser.parseString(body).getAsJsonObject().get("id").getAsLong();
        for (JsonElement s : servers.getAsJsonArray(list)) {
            if (s.getAsJsonObject().get("id").getAsLong() == id) return s.getAsJsonObject().deepCopy();
        }
        return null;
    }

    private JsonElement openVpnDetail(String body) {
        JsonObject server = findServer("openvpn", body);
        if (server == null) return null;
        server.add("configData", peers.get("openvpn"));
        server.add("userName", peers.get("userName"));
        server.add("password", peers.get("password"));
        return envelope(server);
    }

    private JsonElement wireGuardDetail(String body) throws Exception {
        JsonObject server = findServer("wireguard", body);
        JsonElement peer = peers.getAsJsonObject("peers").get(server == null ? "" : server.get("id").getAsString());
        if (peer == null) return null;
        for (Map.Entry<String, JsonElement> field : peer.getAsJsonObject().entrySet()) server.add(field.getKey(), field.getValue());
        String voucher;
        synchronized (this) {
            voucher = settings.get("voucherCode").getAsString();
        }
        // The key the app builds: "tp" + ads_id without the voucher code, + voucher code + endpoint, g -> q.
        String key = ("tp" + adsId().replace(voucher, "") + voucher + server.get("endPoint").getAsString()).replace("g", "q");
        if (key.length() < 16) key = key + "0000000000000000";
        server.addProperty("privateKey", encrypt(peers.get("privateKey").getAsString(), key, nativeLib("ivTest1")));
        return envelope(server);
    }

    /**
     * The voucher code as the app decrypts it: the current Unix time in seconds, then the code;
     * key "8" padded with zeros.
     */
    private String encryptVoucher(String code) throws Exception {
        return encrypt(System.currentTimeMillis() / 1000L + code, "8" + "0000000000000000", nativeLib("ivTest"));
    }

    private static String encrypt(String plain, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    private static String adsId() throws IOException {
        File strings = new File(System.getProperty("res.dir", "src/main/res"), "values/strings.xml");
        Matcher m = Pattern.compile("<string name=\"ads_id\">([^<]*)</string>")
                .matcher(new String(Files.readAllBytes(strings.toPath()), StandardCharsets.UTF_8));
        if (!m.find()) throw new IOException("no ads_id in " + strings);
        return m.group(1);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
