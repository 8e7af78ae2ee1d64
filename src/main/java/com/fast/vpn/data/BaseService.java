/*
 * Builds the one shared Retrofit client for the VPN backend. The constructor gathers values from
 * preferences and the ItemAppSetting singleton. It computes a timestamped SHA-256 Authorization
 * value from native-library strings and fixed text, then installs an OkHttp interceptor that adds
 * the same header set to every request. Timeouts, base URL and TLS specs also come from
 * preferences, so they are fixed when an instance is built. reinitialize replaces the instance to
 * pick up new values and a fresh timestamp. The native methods rely on the static block having
 * loaded native-lib.
 */
package com.fast.vpn.data;

import android.os.Handler;
import android.os.Looper;

import com.fast.vpn.FastVpnApplication;
import com.fast.vpn.data.server.ItemAppSetting;
import com.fast.vpn.model.IpLocalModel;
import com.fast.vpn.util.MacosUtils;
import com.google.gson.Gson;

import de.blinkt.openvpn.core.CertificateHelper;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.ads.PrefsHelper;

import app.ads.VoucherHelper;

import network.RetrofitHolder;

import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseService {
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile BaseService instance = null;
    public Retrofit retrofit;
    public OkHttpClient httpClient;
    public MacosUtils macosUtils = new MacosUtils();

    public BaseService() {
        OkHttpClient.Builder builderInit = new OkHttpClient.Builder();

        String ipLocalGson = PrefsHelper.getString("PREF_IP_LOCAL", "");
        // Stays 0 if reading the preference throws.
        int zoneId = 0;
        try {
            zoneId = PrefsHelper.getInt("PREF_ZONE_ID_INT", 0);
            ItemAppSetting.getInstance().getAndroidMsg();
            ItemAppSetting.getInstance().getAndroidMsg();
        } catch (Exception e) {
            e.printStackTrace();
        }

        long currentTime = System.currentTimeMillis();
        // 14 digits, from year down to second, formatted in an English locale so the digits are
        // ASCII. It starts both the hash input and the Authorization value.
        String sdfPayload = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date(currentTime));
        String sdfCountry = "";
        // Country comes from the stored IP-lookup JSON first. The carrier country preference is
        // used when that JSON is missing or its code sanitises to empty.
        if (!ipLocalGson.isEmpty()){
            Gson gson = new Gson();
            IpLocalModel ipLocalModel = gson.fromJson(ipLocalGson, IpLocalModel.class);
            sdfCountry = VoucherHelper.sanitize(ipLocalModel.getCountryCode());
        }
        String countryCode = sdfCountry;
        if (countryCode.isEmpty()){
            countryCode = VoucherHelper.sanitize(PrefsHelper.getString("PREF_CARRIER_COUNTRY_CODE", ""));
        }
        String carrierCode = VoucherHelper.sanitize(PrefsHelper.getString("PREF_CARRIER_CODE",""));
        // Every request gets these headers
        Map<String, String> headers = new LinkedHashMap<>();
        // Any change to the order or content of these parts changes the digest and so the
        // Authorization header.
        String hashInput = sdfPayload + Ignoringaction()
                + "dfcfmas" + FastVpnApplication.instance.getString(R.string.apps)
                + PrefsHelper.getString("dy245", "") + "f4320"
                + IgnoringactionLastKey() + "ios.vpn.robot.snap".replace("ios.", "");
        // Authorization is the timestamp followed by the SHA-256 hex digest of the assembled parts
        String hash;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(hashInput.getBytes("UTF-8"));
            StringBuffer hex = new StringBuffer();
            // Each byte is masked to 0..255 and written as two lowercase hex digits, with a
            // leading 0 for single digits. For example, byte 0x0A becomes "0a", and the 32-byte
            // digest becomes 64 characters.
            for (int j = 0; j < digest.length; j++) {
                String part = Integer.toHexString(digest[j] & 0xff);
                if (part.length() == 1) {
                    hex.append('0');
                }
                hex.append(part);
            }
            hash = hex.toString();
        } catch (Exception e) {
            // A hashing failure aborts construction, so getInstance throws rather than returning a
            // client without Authorization.
            throw new RuntimeException(e);
        }
        String authenticStr = sdfPayload + hash;
        headers.put("Authorization", authenticStr);
        headers.put("DeviceType", "1");
        // Only the text before the first '#' is sent; a value with no '#' is sent whole.
        headers.put("AppId", service().split("#")[0]);
        headers.put("AppPackage", "fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites");
        headers.put("DeviceToken", "");
        headers.put("Token", "");
        headers.put("Version", "28");
        headers.put("CountryCode", countryCode);
        headers.put("DeviceId", PrefsHelper.getString("4D6561737572656D656E7420576F72", ""));
        // Concatenates the androidMsg setting with the certificate value, so the header changes
        // whenever either one changes and the client is rebuilt.
        headers.put("FConnect", ItemAppSetting.getInstance().getAndroidMsg() + CertificateHelper.getCertificate(FastVpnApplication.instance));
        headers.put("Carrier", carrierCode);
        headers.put("ZoneId", zoneId + "");
        // The map is built once and captured by the lambda. Every request from this client
        // therefore carries the same Authorization timestamp until a new instance is made.
        // addHeader appends, so a request that already sets one of these names sends it twice.
        builderInit.addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
            return chain.proceed(request.build());
        });
        // One preference value, default 5 seconds, applies to connect, read, write and the whole
        // call.
        long timeout = PrefsHelper.getInt("PREF_CONNECTION_TIMEOUT", 5);
        builderInit.connectTimeout(timeout, TimeUnit.SECONDS);
        builderInit.readTimeout(timeout, TimeUnit.SECONDS);
        builderInit.callTimeout(timeout, TimeUnit.SECONDS);
        builderInit.writeTimeout(timeout, TimeUnit.SECONDS);
        // OkHttp does not retry a failed connection, so a dead host fails within the timeout.
        builderInit.retryOnConnectionFailure(false);
        String lastDomain = PrefsHelper.getString("PREF_DOMAIN_LAST", "https://backend.example");
        // Connection specs are set only for https base URLs; any other scheme keeps OkHttp's
        // defaults.
        if (lastDomain.startsWith("https")) {
            // also accept a TLS 1.0 spec besides the default ones
            ConnectionSpec defaultSpec = ConnectionSpec.MODERN_TLS;
            ConnectionSpec tls10Spec = new ConnectionSpec.Builder(defaultSpec)
                    .tlsVersions(TlsVersion.TLS_1_0)
                    .allEnabledCipherSuites()
                    .build();
            List<ConnectionSpec> list = Arrays.asList(defaultSpec, ConnectionSpec.COMPATIBLE_TLS, tls10Spec);
            builderInit.connectionSpecs(list);
        }
        httpClient = builderInit.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit throws IllegalArgumentException for a base URL whose path does not end in '/',
        // so a stored domain with a path must end with one.
        builder.baseUrl(lastDomain);
        Gson gson = new Gson();
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        Objects.requireNonNull(httpClient, "client == null");
        builder.client(httpClient);
        // Answers are delivered on the main thread, as Retrofit does on a device by default; set
        // explicitly so it holds on any VM.
        builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        retrofit = builder.build();
    }

    /**
     * Rebuilds only when the ping setting is exactly 1, then resets RetrofitHolder after the new
     * instance exists.
     */
    public static void restartIfPingEnabled() {
        if (ItemAppSetting.getInstance().getPing() == 1) {
            reinitialize();
            RetrofitHolder.reset();
        }
    }

    /**
     * The first call reads preferences and app settings, so those should hold the wanted values
     * before any request code asks for the client.
     */
    public static BaseService getInstance() {
        if (instance == null) {
            synchronized (BaseService.class) {
                if (instance == null) instance = new BaseService();
            }
        }
        return instance;
    }

    /**
     * Replaces the instance unconditionally. Code still holding the old one keeps its client,
     * headers and timeouts.
     */
    public static void reinitialize() {
        synchronized (BaseService.class) {
            instance = new BaseService();
        }
    }

    /**
     * Supplies the part placed right after the timestamp in the hash input.
     */
    public native String Ignoringaction();

    /**
     * Supplies the part placed just before the final literal in the hash input.
     */
    public native String IgnoringactionLastKey();

    /**
     * Its text before the first '#' becomes the AppId header.
     */
    public native String service();

    static {
        System.loadLibrary("native-lib");
    }
}
