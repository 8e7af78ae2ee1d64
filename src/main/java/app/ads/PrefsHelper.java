/*
 * Static get and put wrappers over one private SharedPreferences file named PREF_VPN. initPrefs
 * must run before any other call, because prefs stays null until then. Writes use apply, so reads
 * see them at once while the disk write happens later.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static SharedPreferences prefs;

    public static int getInt(String key, int defVal) {
        return prefs.getInt(key, defVal);
    }

    public static long getLong(String key, long defVal) {
        return prefs.getLong(key, defVal);
    }

    public static String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

    public static void initPrefs(Context context) {
        prefs = context.getSharedPreferences("PREF_VPN", Context.MODE_PRIVATE);

        // These two fixed entries are written again on every init.
        putString("dy245", "rufksd");
        putString("key", "e");
    }

    public static void putInt(String key, int val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, val);
        editor.apply();
    }

    public static void putLong(String key, long val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, val);
        editor.apply();
    }

    public static void putString(String key, String val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, val);
        editor.apply();
    }
}
