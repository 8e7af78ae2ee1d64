/*
 * Supplies app settings, the server list and the user record from Firebase Remote Config, parsing
 * the ItemSetting and ListServer JSON strings with Gson. getInstance builds one shared object and
 * applies the fetch settings and XML defaults. fetchAndActivate then refreshes the caches in the
 * background when a fetch succeeds. Each getter first returns its cache; if the cache is empty, it
 * parses the current Remote Config string, then the same key from the XML defaults.
 */
package com.fast.vpn.model;

import android.util.Log;

import androidx.annotation.NonNull;

import com.fast.vpn.FastVpnApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;


import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.diagnostics.CrashlyticsHelper;

public class FirebaseRemoteConfigUtils {
    private static FirebaseRemoteConfigUtils instance;
    public Gson gson = new Gson();
    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    private AppSettingRemoteModel appSettingRemoteModel;
    private List<ServerModel> listServer = new ArrayList<>();
    private UserModel userModel;

    static {
        System.loadLibrary("native-lib");
    }

    public FirebaseRemoteConfigUtils() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    /**
     * Re-reads the XML resource on every call and returns "{}" for a missing key. That parses to a
     * settings model holding only field defaults, or to a ResponseRemoteServer with no data and no
     * user.
     */
    private String getDataFromXML(String key) {
        Map defaults = CrashlyticsHelper.loadDefaultsFromXml(FastVpnApplication.instance, R.xml.remote_config_defaults);
        if (defaults.containsKey(key)) {
            return (String) defaults.get(key);
        }
        return "{}";
    }

    public static FirebaseRemoteConfigUtils getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfigUtils();
            instance.initData();
        }
        return instance;
    }

    private void initData() {
        FirebaseRemoteConfigSettings.Builder configBuilder = new FirebaseRemoteConfigSettings.Builder();
        // 300 seconds, so a fetch within five minutes of the last one is served from the cached
        // values.
        configBuilder.setMinimumFetchIntervalInSeconds(300L);
        FirebaseRemoteConfigSettings configSettings = configBuilder.build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // Set Remote Config default values using XML
        // The same XML resource also feeds getDataFromXML, so both fallbacks see identical defaults.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    public void fetchAndActivate() {
        // Fetch using the stored minimum fetch interval, then activate the fetched values
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    // Only a successful fetch reparses, and on failure the cached models stay as
                    // they were.
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            String itemSetting = mFirebaseRemoteConfig.getString("ItemSetting");
                            if (!itemSetting.isEmpty()) {
                                parserSettingModel(itemSetting);
                            }
                            String listServerJson = mFirebaseRemoteConfig.getString("ListServer");
                            if (!listServerJson.isEmpty()) {
                                parserListServer(listServerJson);
                            }
                        }
                    }
                });

    }

    /**
     * Any Gson exception is swallowed, which leaves the previous appSettingRemoteModel in place.
     */
    private void parserSettingModel(String itemSetting) {
        try {
            appSettingRemoteModel = gson.fromJson(itemSetting, AppSettingRemoteModel.class);
        } catch (Exception e) {
        }

    }

    /**
     * The server list is replaced only when data is non-null, but userModel is overwritten on each
     * successful parse, with null if itemUser is absent.
     */
    private void parserListServer(String listServerJson) {
        try {
            ResponseRemoteServer response = gson.fromJson(listServerJson, ResponseRemoteServer.class);
            if (response.getData() != null) listServer = response.getData();
            userModel = response.getUserModel();
        } catch (Exception e) {
        }
    }


    public static void resetValues() {

    }

    /**
     * Falls back from the cache to the Remote Config string and then to the XML default, and can
     * still return null if no source yields a model.
     */
    public AppSettingRemoteModel getAppSettingRemoteModel() {
        if (appSettingRemoteModel == null) {
            String itemSetting = mFirebaseRemoteConfig.getString("ItemSetting");
            if (!itemSetting.isEmpty()) {
                parserSettingModel(itemSetting);
            }
        }
        if (appSettingRemoteModel == null) {
            parserSettingModel(getDataFromXML("ItemSetting"));
        }
        return appSettingRemoteModel;
    }


    /**
     * An empty list counts as not loaded, so a config whose data is [] is reparsed on every call.
     */
    public List<ServerModel> getListServer() {
        if (listServer.size() == 0) {
            String listServerJson = mFirebaseRemoteConfig.getString("ListServer");
            if (!listServerJson.isEmpty()) {
                parserListServer(listServerJson);
            }
        }
        if (listServer.size() == 0) {
            parserListServer(getDataFromXML("ListServer"));
        }
        return listServer;
    }

    /**
     * Parses the same ListServer JSON as getListServer, so loading the user can also replace
     * listServer.
     */
    public UserModel getUserModel() {
        if (userModel == null) {
            String listServerJson = mFirebaseRemoteConfig.getString("ListServer");
            if (!listServerJson.isEmpty()) {
                parserListServer(listServerJson);
            }
        }
        if (userModel == null) {
            parserListServer(getDataFromXML("ListServer"));
        }
        return userModel;
    }
}
