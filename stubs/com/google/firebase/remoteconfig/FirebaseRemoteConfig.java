// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: getInstance(),
// setConfigSettingsAsync, setDefaultsAsync(int xmlResId), fetchAndActivate() and getString(key) as
// the app calls them. No config server is reachable: setDefaultsAsync parses the app's defaults XML
// (<defaultsMap><entry><key/><value/></entry>...) and fetchAndActivate completes successfully with
// only the defaults active, unless a test put values in fetchedValues, which it then activates over
// them. It reads the XML through the context FirebaseApp.initializeApp was given.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    /** Test hook: values a server would send; the next fetchAndActivate activates them. */
    public static final Map<String, String> fetchedValues = new ConcurrentHashMap<>();

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private final Map<String, String> active = new ConcurrentHashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Kept but never read: fetchAndActivate here ignores the minimum fetch interval, which
        // Firebase uses to serve cached values instead of fetching.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        defaults.clear();
        defaults.putAll(parseDefaults(context, resourceId));
        return Tasks.forResult(null);
    }

    /**
     * Activates what the "server" holds (fetchedValues, empty when no test set any). Completes
     * with true when the active values changed, false otherwise.
     */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched = new HashMap<>(fetchedValues);
        boolean changed = !active.equals(fetched);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    /** The activated value, else the default, else "". */
    public String getString(String key) {
        String value = active.get(key);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }

    private static Map<String, String> parseDefaults(Context context, int resourceId) {
        Map<String, String> map = new HashMap<>();
        try {
            XmlResourceParser xml = context.getResources().getXml(resourceId);
            String tag = null;
            String key = null;
            String value = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(xml.getName())) {
                        if (key != null && value != null) map.put(key, value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) key = xml.getText();
                    else if ("value".equals(tag)) value = xml.getText();
                }
            }
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        return map;
    }
}
