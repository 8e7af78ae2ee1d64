package com.fast.vpn.data;

import com.fast.vpn.FastVpnApplication;
import com.fast.vpn.data.server.ItemAppSetting;
import com.fast.vpn.model.IpLocalModel;
import com.fast.vpn.util.MacosUtils;
import com.google.gson.Gson;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import g5.b0_2;
import g5.k0_2;
import g5.m_2;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.ads.PrefsHelper;

import app.ads.VoucherHelper;

import network.RetrofitHolder;

import r2.b_2;

import x5.t_2;

public class BaseService {
    public static BaseService instance = null;
    public t_2 retrofit;
    public b0_2 httpClient;
    public MacosUtils macosUtils = new MacosUtils();

    public BaseService() {
        b0_2.a_2 builderInit = new b0_2.a_2();

        String ipLocalGson = PrefsHelper.getString("PREF_IP_LOCAL", "");
        int licenseCount = 0;
        try {
            licenseCount = PrefsHelper.getInt("PREF_ZONE_ID_INT", 0);
            ItemAppSetting.getInstance().getAndroidMsg();
            ItemAppSetting.getInstance().getAndroidMsg();
        } catch (Exception e) {
            e.printStackTrace();
        }

        long currentTime = System.currentTimeMillis();
        String sdfPayload = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date(currentTime));
        String sdfCountry = "";
        if (!ipLocalGson.isEmpty()){
            Gson gson = new Gson();
            IpLocalModel ipLocalModel = gson.fromJson(ipLocalGson, IpLocalModel.class);
            sdfCountry = VoucherHelper.sanitize(ipLocalModel.getCountryCode());
        }
        String jsonLocal = sdfCountry;
        if (jsonLocal.isEmpty()){
            jsonLocal = VoucherHelper.sanitize(PrefsHelper.getString("PREF_CARRIER_COUNTRY_CODE", ""));
        }
        String carrierCode = VoucherHelper.sanitize(PrefsHelper.getString("PREF_CARRIER_CODE",""));
        b_2.a_2 loggingBuilder = new b_2.a_2();
        loggingBuilder.f = 2;
        loggingBuilder.c = 4;
        loggingBuilder.d = "Request";
        b_2.a_2.g = "TAG";
        loggingBuilder.e = "Response";
        String md5Pass = sdfPayload + Ignoringaction()
                + "dfcfmas" + FastVpnApplication.instance.getString(R.string.apps)
                + PrefsHelper.getString("dy245", "") + "f4320"
                + IgnoringactionLastKey() + "ios.vpn.robot.snap".replace("ios.", "");
        // Authorization is the timestamp followed by the SHA-256 hex digest of the assembled parts
        String hash;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(md5Pass.getBytes("UTF-8"));
            StringBuffer hex = new StringBuffer();
            for (int j = 0; j < digest.length; j++) {
                String part = Integer.toHexString(digest[j] & 0xff);
                if (part.length() == 1) {
                    hex.append('0');
                }
                hex.append(part);
            }
            hash = hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        String authenticStr = sdfPayload + hash;
        loggingBuilder.a.put("Authorization", authenticStr);
        loggingBuilder.a.put("DeviceType", "1");
        loggingBuilder.a.put("AppId", service().split("#")[0]);
        loggingBuilder.a.put("AppPackage", "fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites");
        loggingBuilder.a.put("DeviceToken", "");
        loggingBuilder.a.put("Token", "");
        loggingBuilder.a.put("Version", "28");
        loggingBuilder.a.put("CountryCode", jsonLocal);
        loggingBuilder.a.put("DeviceId", PrefsHelper.getString("4D6561737572656D656E7420576F72", ""));
        loggingBuilder.a.put("FConnect", ItemAppSetting.getInstance().getAndroidMsg() + de.blinkt.openvpn.core.l_2.b(FastVpnApplication.instance));
        loggingBuilder.a.put("Carrier", carrierCode);
        loggingBuilder.a.put("ZoneId", licenseCount + "");
        builderInit.a(new b_2(loggingBuilder, null));
        long timeout = PrefsHelper.getInt("PREF_CONNECTION_TIMEOUT", 5);
        builderInit.b(timeout, TimeUnit.SECONDS);
        builderInit.c(timeout, TimeUnit.SECONDS);
        builderInit.s = h5.b_2.b("timeout", timeout, TimeUnit.SECONDS);
        builderInit.v = h5.b_2.b("timeout", timeout, TimeUnit.SECONDS);
        builderInit.f = false;
        String lastDomain = PrefsHelper.getString("PREF_DOMAIN_LAST", "https://backend.example");
        if (lastDomain.startsWith("https")) {
            // also accept a TLS 1.0 spec besides the default ones
            m_2 defaultSpec = m_2.e;
            m_2.a_2 specBuilder = new m_2.a_2(defaultSpec);
            specBuilder.e(k0_2.TLS_1_0);
            if (!specBuilder.a) {
                throw new IllegalArgumentException("no cipher suites for cleartext connections");
            }
            specBuilder.b = null;
            m_2 tls10Spec = specBuilder.a();
            List list = Arrays.asList(new m_2[]{defaultSpec, m_2.f, tls10Spec});
            if (!o4.l_2.b(list, builderInit.o)) {
                builderInit.x = null;
            }
            builderInit.o = h5.b_2.y(list);
        }
        httpClient = new b0_2(builderInit);
        t_2.b_2 builder = new t_2.b_2();
        builder.a(lastDomain);
        Gson gson = new Gson();
        builder.d.add(new y5.a_2(gson));
        b0_2 client = httpClient;
        Objects.requireNonNull(client, "client == null");
        builder.b = client;
        retrofit = builder.b();
    }

    public static void restartIfPingEnabled() {
        if (ItemAppSetting.getInstance().getPing() == 1) {
            reinitialize();
            RetrofitHolder.reset();
        }
    }

    public static BaseService getInstance() {
        if (instance == null) {
            synchronized (BaseService.class) {
                if (instance == null) instance = new BaseService();
            }
        }
        return instance;
    }

    public static void reinitialize() {
        synchronized (BaseService.class) {
            instance = new BaseService();
        }
    }

    public native String Ignoringaction();

    public native String IgnoringactionLastKey();

    public native String service();

    static {
        System.loadLibrary("native-lib");
    }
}
