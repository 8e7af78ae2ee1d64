package com.fast.vpn.model;

import android.util.Log;

import androidx.annotation.NonNull;

import com.fast.vpn.FastVpnApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.gson.Gson;

import configtasks.ConfigSettingsCallable;

import fetchtasks.FetchContinuation;

import firebasecore.FirebaseCore;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import remoteconfig.ActivateContinuation;
import remoteconfig.RemoteConfigClient;
import remoteconfig.RemoteConfigProvider;
import remoteconfig.RemoteConfigSettings;

import xmldefaults.XmlDefaults;

/**
 * Lazily created singleton. It reads the "ItemSetting" and "ListServer" values from Firebase
 * Remote Config and falls back to the XML defaults resource.
 */
public class FirebaseRemoteConfigUtils {
    private static FirebaseRemoteConfigUtils instance;
    public Gson gson = new Gson();
    public RemoteConfigClient mFirebaseRemoteConfig;
    private AppSettingRemoteModel appSettingRemoteModel;
    private List<ServerModel> listServer = new ArrayList<>();
    private UserModel userModel;

    static {
        // Runs once when the class initializes. If the library cannot be loaded, the first use of
        // this class throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    public FirebaseRemoteConfigUtils() {
        FirebaseCore firebaseCore = FirebaseCore.getInstance();
        firebaseCore.checkNotDeleted();
        mFirebaseRemoteConfig = ((RemoteConfigProvider) firebaseCore.componentRuntime.get(RemoteConfigProvider.class)).getDefault();
    }

    /**
     * Parses the XML resource again on every call. It returns "{}" when the key is absent, and
     * Gson turns that into a model holding only field defaults.
     */
    private String getDataFromXML(String key) {
        HashMap defaults = (HashMap) XmlDefaults.loadDefaultsFromXml(FastVpnApplication.instance, R.xml.remote_config_defaults);
        if (defaults.containsKey(key)) {
            return (String) defaults.get(key);
        }
        return "{}";
    }

    /**
     * The first call constructs the instance and runs initData. Later calls return the same
     * object.
     */
    public static FirebaseRemoteConfigUtils getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfigUtils();
            instance.initData();
        }
        return instance;
    }

    private void initData() {
        RemoteConfigSettings.Builder configBuilder = new RemoteConfigSettings.Builder();
        // 300 seconds is five minutes.
        configBuilder.seconds = 300L;
        RemoteConfigSettings configSettings = new RemoteConfigSettings(configBuilder, null);
        RemoteConfigClient remoteConfig = this.mFirebaseRemoteConfig;
        Tasks.call(remoteConfig.executor, new ConfigSettingsCallable(remoteConfig, configSettings, 1));

        // Set Remote Config default values using XML
        RemoteConfigClient defaultsConfig = this.mFirebaseRemoteConfig;
        // This same XML map also feeds getDataFromXML, so both fallbacks see identical defaults.
        Map defaults = XmlDefaults.loadDefaultsFromXml(defaultsConfig.context, R.xml.remote_config_defaults);
        ConfigContainer defaultsContainer;
        try {
            Date defaultsFetchTime = ConfigContainer.DEFAULTS_FETCH_TIME;
            ConfigContainer.Builder containerBuilder = new ConfigContainer.Builder(null);
            containerBuilder.builderConfigsJson = new JSONObject(defaults);
            defaultsContainer = new ConfigContainer(containerBuilder.builderConfigsJson, containerBuilder.builderFetchTime,
                    containerBuilder.builderAbtExperiments, containerBuilder.builderPersonalizationMetadata);
        } catch (JSONException e) {
            // On a JSONException the defaults container is never stored. The method logs and
            // returns.
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.forResult(null);
            return;
        }
        defaultsConfig.defaultConfigsCache.put(defaultsContainer).onSuccessTask(container -> Tasks.forResult(null));
    }

    public void fetchAndActivate() {
        RemoteConfigClient remoteConfig = this.mFirebaseRemoteConfig;
        ConfigFetchHandler fetchHandler = remoteConfig.fetchHandler;
        // Fetch using the stored minimum fetch interval, then activate the fetched values
        long minimumFetchInterval = fetchHandler.frcMetadata.frcMetadata.getLong("minimum_fetch_interval_in_seconds",
                ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
        // Reads the stored minimum interval, falling back to the library constant, and passes it
        // to the fetch. The fetch response is discarded before activation.
        fetchHandler.fetchedConfigsCache.get().continueWithTask(fetchHandler.executor, new FetchContinuation(fetchHandler, minimumFetchInterval))
                .onSuccessTask(fetchResponse -> Tasks.<Void>forResult(null))
                .onSuccessTask(remoteConfig.executor, new ActivateContinuation(remoteConfig))
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // Nothing is re-parsed unless the task succeeded. An empty string skips
                        // parsing and leaves the earlier model in place.
                        if (task.isSuccessful()) {
                            String dataServer = mFirebaseRemoteConfig.getString("ItemSetting");
                            if (!dataServer.isEmpty()) {
                                parserSettingModel(dataServer);
                            }
                            String dataSetting = mFirebaseRemoteConfig.getString("ListServer");
                            if (!dataSetting.isEmpty()) {
                                parserListServer(dataSetting);
                            }
                        }
                    }
                });

    }

    /**
     * A parse exception is caught, and appSettingRemoteModel keeps whatever it held before.
     */
    private void parserSettingModel(String itemSetting) {
        try {
            appSettingRemoteModel = gson.fromJson(itemSetting, AppSettingRemoteModel.class);
        } catch (Exception e) {
        }

    }

    private void parserListServer(String dataSetting) {

    }


    public static void resetValues() {

    }

    /**
     * Tries the cached model first, then the remote "ItemSetting", then the XML default. It
     * returns null only if every parse fails.
     */
    public AppSettingRemoteModel getAppSettingRemoteModel() {
        if (appSettingRemoteModel == null) {
            String dataServer = mFirebaseRemoteConfig.getString("ItemSetting");
            if (!dataServer.isEmpty()) {
                parserSettingModel(dataServer);
            }
        }
        if (appSettingRemoteModel == null) {
            parserSettingModel(getDataFromXML("ItemSetting"));
        }
        return appSettingRemoteModel;
    }


    /**
     * Uses the same order as getAppSettingRemoteModel, but tests for an empty list instead of
     * null.
     */
    public List<ServerModel> getListServer() {
        if (listServer.size() == 0) {
            String dataSetting = mFirebaseRemoteConfig.getString("ListServer");
            if (!dataSetting.isEmpty()) {
                parserListServer(dataSetting);
            }
        }
        if (listServer.size() == 0) {
            parserListServer(getDataFromXML("ListServer"));
        }
        return listServer;
    }

    /**
     * Follows the same fallback order as getListServer and is keyed on "ListServer".
     */
    public UserModel getUserModel() {
        if (userModel == null) {
            String dataSetting = mFirebaseRemoteConfig.getString("ListServer");
            if (!dataSetting.isEmpty()) {
                parserListServer(dataSetting);
            }
        }
        if (userModel == null) {
            parserListServer(getDataFromXML("ListServer"));
        }
        return userModel;
    }
}
