/*
 * Lazily fetches the default SharedPreferences for FastVpnApplication.instance once, under the
 * class lock, and returns that same object on every later call.
 */
package app.ads;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fast.vpn.FastVpnApplication;

public class DefaultPrefsProvider {
    public static SharedPreferences defaultPrefs;

    public static synchronized SharedPreferences getDefaultPrefs() {
        if (defaultPrefs == null) {
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(FastVpnApplication.instance);
        }
        return defaultPrefs;
    }
}
