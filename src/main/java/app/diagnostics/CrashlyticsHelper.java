/*
 * Static helpers for diagnostics: Crashlytics reporting and Android Log output, Firebase Analytics
 * events, a share intent, a five-minute refresh gate kept in preferences, ASCII case conversion,
 * date and duration text, choice of a backend host from the device id, argument and index checks,
 * parsing of a key/value defaults XML, and small arithmetic helpers. Apart from the logging
 * methods, which are instance methods wrapping android.util.Log under one fixed tag, the members
 * are static. The one piece of stored state read and written here is the TIME_TO_LIVE_SERVER
 * preference used by shouldRefreshTtl. Every exception message from the index checks is built by
 * badPositionIndex and lenientFormat.
 */
package app.diagnostics;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Log;

import com.fast.vpn.model.FirebaseRemoteConfigUtils;
import com.fast.vpn.model.ItemDomain;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.ads.DeviceUtils;
import app.ads.PrefsHelper;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CrashlyticsHelper {

    /**
     * Records the exception as a non-fatal report.
     */
    public static void recordException(Exception exception) {
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    /**
     * Three shared logger instances. Neither constructor stores anything, and the log methods
     * always use the literal "FirebaseCrashlytics" tag, so all three behave the same whatever tag
     * was passed.
     */
    public static final CrashlyticsHelper DEFAULT_LOGGER = new CrashlyticsHelper();
    public static final CrashlyticsHelper TAGGED_LOGGER = new CrashlyticsHelper("FirebaseCrashlytics");
    public static final CrashlyticsHelper PLAIN_LOGGER = new CrashlyticsHelper();

    public static long lastErrorTime;
    public static long lastEventTime;

    public CrashlyticsHelper() {
    }

    /**
     * The tag argument is not kept; logging output does not depend on it.
     */
    public CrashlyticsHelper(String tag) {
    }

    public String getId() {
        return "";
    }

    public boolean encodeReport(Object data, OutputStream stream) {
        return false;
    }

    /**
     * Each log method asks isLoggable first, so debug and verbose lines appear only when the
     * platform log level for the "FirebaseCrashlytics" tag allows them, while warnings and errors
     * always pass the check.
     */
    public void logDebug(String message) {
        if (this.isLoggable(Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
    }

    public void logVerbose(String message) {
        if (this.isLoggable(Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
    }

    public void logWarning(String message) {
        if (this.isLoggable(Log.WARN)) {
            Log.w("FirebaseCrashlytics", message, null);
        }
    }

    public void logWarningWithCause(String message, Throwable cause) {
        if (this.isLoggable(Log.WARN)) {
            Log.w("FirebaseCrashlytics", message, cause);
        }
    }

    public void logError(String message) {
        if (this.isLoggable(Log.ERROR)) {
            Log.e("FirebaseCrashlytics", message, null);
        }
    }

    public void logErrorWithCause(String message, Throwable cause) {
        if (this.isLoggable(Log.ERROR)) {
            Log.e("FirebaseCrashlytics", message, cause);
        }
    }

    // INFO and above are always logged; lower levels only when enabled for the tag
    public boolean isLoggable(int level) {
        return Log.INFO <= level || Log.isLoggable("FirebaseCrashlytics", level);
    }

    /**
     * Builds one name from str and uses it as the event name, the parameter name and the parameter
     * value. Example: "ad-click.v2" becomes "Ead_click_v2". The "E" prefix keeps the name from
     * starting with a digit, and dashes and dots become underscores. A null str throws
     * NullPointerException.
     */
    public static void logEventKey(Context context, String str) {
        String key = "E" + str.replace("-", "_").replace(".", "_");
        Bundle bundle = new Bundle();
        bundle.putString(key, key);
        FirebaseAnalytics.getInstance(context).logEvent(key, bundle);
    }

    /**
     * success only picks the event name. Both events carry the same ACTION and ERROR parameters, and
     * errorMsg may be null.
     */
    public static void logApiResult(Context context, String action, boolean success, String errorMsg) {
        if (success) {
            Bundle bundle = new Bundle();
            bundle.putString("ACTION", action);
            bundle.putString("ERROR", errorMsg);
            FirebaseAnalytics.getInstance(context).logEvent("API_SUCCESS", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("ACTION", action);
            bundle.putString("ERROR", errorMsg);
            FirebaseAnalytics.getInstance(context).logEvent("API_FAIL", bundle);
        }
    }

    /**
     * The share text comes from the remote config settings, not from str; str only names the
     * analytics event. Any exception, including none of the installed apps accepting ACTION_SEND,
     * is swallowed. The event is logged only after startActivity returns normally.
     */
    public static void shareApp(Context context, String str) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Tomato VPN");
            intent.putExtra(Intent.EXTRA_TEXT, FirebaseRemoteConfigUtils.getInstance().getAppSettingRemoteModel().getCommonShareMsg());
            context.startActivity(intent);
            logEventKey(context, str);
        } catch (Exception unused) {
        }
    }

    /**
     * Returns true at most once per five-minute window and restarts the window whenever it does. A
     * stored 0 means never set, so the first call records now and returns true. If the stamp was
     * written at t, a call at t+300000 ms still returns false, because the test is strictly
     * greater than 5*60*1000, and a call at t+300001 returns true.
     */
    public static boolean shouldRefreshTtl() {
        if (PrefsHelper.getLong("TIME_TO_LIVE_SERVER", 0L) == 0) {
            PrefsHelper.putLong("TIME_TO_LIVE_SERVER", System.currentTimeMillis());
            return true;
        } else if (System.currentTimeMillis() - PrefsHelper.getLong("TIME_TO_LIVE_SERVER", 0L) > 5 * 60 * 1000) {
            PrefsHelper.putLong("TIME_TO_LIVE_SERVER", System.currentTimeMillis());
            return true;
        }
        return false;
    }

    // Flips ASCII upper-case letters to lower case; other characters are left as they are
    public static String toLowerCase(String str) {
        // Returns the same String instance when there is nothing to change. The character array is
        // copied only from the first upper-case letter found, and the inner loop carries on from
        // that index. XOR with 0x20 moves 'A' (0x41) to 'a' (0x61); letters outside A-Z, such as
        // accented ones, are left alone.
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char ch = str.charAt(i);
            if (ch >= 'A' && ch <= 'Z') {
                char[] chars = str.toCharArray();
                for (; i < length; i++) {
                    char c = chars[i];
                    if (c >= 'A' && c <= 'Z') {
                        chars[i] = (char) (c ^ 0x20);
                    }
                }
                return String.valueOf(chars);
            }
        }
        return str;
    }

    // Flips ASCII lower-case letters to upper case; other characters are left as they are
    public static String toUpperCase(String str) {
        // Mirrors toLowerCase: the input instance comes back unchanged when it holds no a-z
        // letter. Otherwise the array is copied at the first hit and XOR with 0x20 clears the case
        // bit, so 'a' (0x61) becomes 'A' (0x41).
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char ch = str.charAt(i);
            if (ch >= 'a' && ch <= 'z') {
                char[] chars = str.toCharArray();
                for (; i < length; i++) {
                    char c = chars[i];
                    if (c >= 'a' && c <= 'z') {
                        chars[i] = (char) (c ^ 0x20);
                    }
                }
                return String.valueOf(chars);
            }
        }
        return str;
    }

    /**
     * Locale.ENGLISH keeps the digits ASCII. The day is taken in the device's default time zone,
     * so the same instant can give a different date on another device.
     */
    public static String formatDate(long j) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(j));
    }

    /**
     * Builds a key of "ClickedAds" followed by eight digits, year then month then day, in the
     * default time zone. All instants on the same local calendar day share one key.
     */
    public static String clickedAdsKey(long j) {
        return "ClickedAds" + new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date(j));
    }

    /**
     * Hours wrap at 24, so days are dropped. Example: 90061000 ms is 25 h 1 min 1 s and prints
     * "01:01:01". Negative input gives negative fields, because % keeps the sign of the dividend.
     */
    public static String formatDuration(long millis) {
        long seconds = (millis / 1000) % 60;
        long minutes = (millis / (1000 * 60)) % 60;
        long hours = (millis / (1000 * 60 * 60)) % 24;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    // Picks the backend host from the last two digits of the device id
    public static List<ItemDomain> getDomains(Context context) {
        // The result always holds exactly one ItemDomain. The primary host stays set unless the id
        // ends in two digits. Suffixes 01 to 50 pick their own numbered mirror; later suffixes and
        // 00 reuse hosts from that set, so an id ending "57" gets mirror 06. A null device id
        // throws on endsWith.
        String deviceId = DeviceUtils.getDeviceId(context);
        List<ItemDomain> result = new ArrayList<>();
        ItemDomain itemDomain = new ItemDomain();
        itemDomain.setDomain("https://primary.example");
        if (deviceId.endsWith("01")) {
            itemDomain.setDomain("https://mirror01.example");
        } else if (deviceId.endsWith("02")) {
            itemDomain.setDomain("https://mirror02.example");
        } else if (deviceId.endsWith("03")) {
            itemDomain.setDomain("https://mirror03.example");
        } else if (deviceId.endsWith("04")) {
            itemDomain.setDomain("https://mirror04.example");
        } else if (deviceId.endsWith("05")) {
            itemDomain.setDomain("https://mirror05.example");
        } else if (deviceId.endsWith("06")) {
            itemDomain.setDomain("https://mirror06.example");
        } else if (deviceId.endsWith("07")) {
            itemDomain.setDomain("https://mirror07.example");
        } else if (deviceId.endsWith("08")) {
            itemDomain.setDomain("https://mirror08.example");
        } else if (deviceId.endsWith("09")) {
            itemDomain.setDomain("https://mirror09.example");
        } else if (deviceId.endsWith("10")) {
            itemDomain.setDomain("https://mirror10.example");
        } else if (deviceId.endsWith("11")) {
            itemDomain.setDomain("https://mirror11.example");
        } else if (deviceId.endsWith("12")) {
            itemDomain.setDomain("https://mirror12.example");
        } else if (deviceId.endsWith("13")) {
            itemDomain.setDomain("https://mirror13.example");
        } else if (deviceId.endsWith("14")) {
            itemDomain.setDomain("https://mirror14.example");
        } else if (deviceId.endsWith("15")) {
            itemDomain.setDomain("https://mirror15.example");
        } else if (deviceId.endsWith("16")) {
            itemDomain.setDomain("https://mirror16.example");
        } else if (deviceId.endsWith("17")) {
            itemDomain.setDomain("https://mirror17.example");
        } else if (deviceId.endsWith("18")) {
            itemDomain.setDomain("https://mirror18.example");
        } else if (deviceId.endsWith("19")) {
            itemDomain.setDomain("https://mirror19.example");
        } else if (deviceId.endsWith("20")) {
            itemDomain.setDomain("https://mirror20.example");
        } else if (deviceId.endsWith("21")) {
            itemDomain.setDomain("https://mirror21.example");
        } else if (deviceId.endsWith("22")) {
            itemDomain.setDomain("https://mirror22.example");
        } else if (deviceId.endsWith("23")) {
            itemDomain.setDomain("https://mirror23.example");
        } else if (deviceId.endsWith("24")) {
            itemDomain.setDomain("https://mirror24.example");
        } else if (deviceId.endsWith("25")) {
            itemDomain.setDomain("https://mirror25.example");
        } else if (deviceId.endsWith("26")) {
            itemDomain.setDomain("https://mirror26.example");
        } else if (deviceId.endsWith("27")) {
            itemDomain.setDomain("https://mirror27.example");
        } else if (deviceId.endsWith("28")) {
            itemDomain.setDomain("https://mirror28.example");
        } else if (deviceId.endsWith("29")) {
            itemDomain.setDomain("https://mirror29.example");
        } else if (deviceId.endsWith("30")) {
            itemDomain.setDomain("https://mirror30.example");
        } else if (deviceId.endsWith("31")) {
            itemDomain.setDomain("https://mirror31.example");
        } else if (deviceId.endsWith("32")) {
            itemDomain.setDomain("https://mirror32.example");
        } else if (deviceId.endsWith("33")) {
            itemDomain.setDomain("https://mirror33.example");
        } else if (deviceId.endsWith("34")) {
            itemDomain.setDomain("https://mirror34.example");
        } else if (deviceId.endsWith("35")) {
            itemDomain.setDomain("https://mirror35.example");
        } else if (deviceId.endsWith("36")) {
            itemDomain.setDomain("https://mirror36.example");
        } else if (deviceId.endsWith("37")) {
            itemDomain.setDomain("https://mirror37.example");
        } else if (deviceId.endsWith("38")) {
            itemDomain.setDomain("https://mirror38.example");
        } else if (deviceId.endsWith("39")) {
            itemDomain.setDomain("https://mirror39.example");
        } else if (deviceId.endsWith("40")) {
            itemDomain.setDomain("https://mirror40.example");
        } else if (deviceId.endsWith("41")) {
            itemDomain.setDomain("https://mirror41.example");
        } else if (deviceId.endsWith("42")) {
            itemDomain.setDomain("https://mirror42.example");
        } else if (deviceId.endsWith("43")) {
            itemDomain.setDomain("https://mirror43.example");
        } else if (deviceId.endsWith("44")) {
            itemDomain.setDomain("https://mirror44.example");
        } else if (deviceId.endsWith("45")) {
            itemDomain.setDomain("https://mirror45.example");
        } else if (deviceId.endsWith("46")) {
            itemDomain.setDomain("https://mirror46.example");
        } else if (deviceId.endsWith("47")) {
            itemDomain.setDomain("https://mirror47.example");
        } else if (deviceId.endsWith("48")) {
            itemDomain.setDomain("https://mirror48.example");
        } else if (deviceId.endsWith("49")) {
            itemDomain.setDomain("https://mirror49.example");
        } else if (deviceId.endsWith("50")) {
            itemDomain.setDomain("https://mirror50.example");
        } else if (deviceId.endsWith("51")) {
            itemDomain.setDomain("https://mirror50.example");
        } else if (deviceId.endsWith("52")) {
            itemDomain.setDomain("https://mirror01.example");
        } else if (deviceId.endsWith("53")) {
            itemDomain.setDomain("https://mirror02.example");
        } else if (deviceId.endsWith("54")) {
            itemDomain.setDomain("https://mirror03.example");
        } else if (deviceId.endsWith("55")) {
            itemDomain.setDomain("https://mirror04.example");
        } else if (deviceId.endsWith("56")) {
            itemDomain.setDomain("https://mirror05.example");
        } else if (deviceId.endsWith("57")) {
            itemDomain.setDomain("https://mirror06.example");
        } else if (deviceId.endsWith("58")) {
            itemDomain.setDomain("https://mirror07.example");
        } else if (deviceId.endsWith("59")) {
            itemDomain.setDomain("https://mirror08.example");
        } else if (deviceId.endsWith("60")) {
            itemDomain.setDomain("https://mirror09.example");
        } else if (deviceId.endsWith("61")) {
            itemDomain.setDomain("https://mirror10.example");
        } else if (deviceId.endsWith("62")) {
            itemDomain.setDomain("https://mirror11.example");
        } else if (deviceId.endsWith("63")) {
            itemDomain.setDomain("https://mirror12.example");
        } else if (deviceId.endsWith("64")) {
            itemDomain.setDomain("https://mirror13.example");
        } else if (deviceId.endsWith("65")) {
            itemDomain.setDomain("https://mirror14.example");
        } else if (deviceId.endsWith("66")) {
            itemDomain.setDomain("https://mirror15.example");
        } else if (deviceId.endsWith("67")) {
            itemDomain.setDomain("https://mirror16.example");
        } else if (deviceId.endsWith("68")) {
            itemDomain.setDomain("https://mirror17.example");
        } else if (deviceId.endsWith("69")) {
            itemDomain.setDomain("https://mirror18.example");
        } else if (deviceId.endsWith("70")) {
            itemDomain.setDomain("https://mirror19.example");
        } else if (deviceId.endsWith("71")) {
            itemDomain.setDomain("https://mirror20.example");
        } else if (deviceId.endsWith("72")) {
            itemDomain.setDomain("https://mirror21.example");
        } else if (deviceId.endsWith("73")) {
            itemDomain.setDomain("https://mirror22.example");
        } else if (deviceId.endsWith("74")) {
            itemDomain.setDomain("https://mirror23.example");
        } else if (deviceId.endsWith("75")) {
            itemDomain.setDomain("https://mirror24.example");
        } else if (deviceId.endsWith("76")) {
            itemDomain.setDomain("https://mirror25.example");
        } else if (deviceId.endsWith("77")) {
            itemDomain.setDomain("https://mirror26.example");
        } else if (deviceId.endsWith("78")) {
            itemDomain.setDomain("https://mirror27.example");
        } else if (deviceId.endsWith("79")) {
            itemDomain.setDomain("https://mirror28.example");
        } else if (deviceId.endsWith("80")) {
            itemDomain.setDomain("https://mirror29.example");
        } else if (deviceId.endsWith("81")) {
            itemDomain.setDomain("https://mirror30.example");
        } else if (deviceId.endsWith("82")) {
            itemDomain.setDomain("https://mirror31.example");
        } else if (deviceId.endsWith("83")) {
            itemDomain.setDomain("https://mirror32.example");
        } else if (deviceId.endsWith("84")) {
            itemDomain.setDomain("https://mirror33.example");
        } else if (deviceId.endsWith("85")) {
            itemDomain.setDomain("https://mirror34.example");
        } else if (deviceId.endsWith("86")) {
            itemDomain.setDomain("https://mirror35.example");
        } else if (deviceId.endsWith("87")) {
            itemDomain.setDomain("https://mirror36.example");
        } else if (deviceId.endsWith("88")) {
            itemDomain.setDomain("https://mirror37.example");
        } else if (deviceId.endsWith("89")) {
            itemDomain.setDomain("https://mirror38.example");
        } else if (deviceId.endsWith("90")) {
            itemDomain.setDomain("https://mirror39.example");
        } else if (deviceId.endsWith("91")) {
            itemDomain.setDomain("https://mirror40.example");
        } else if (deviceId.endsWith("92")) {
            itemDomain.setDomain("https://mirror41.example");
        } else if (deviceId.endsWith("93")) {
            itemDomain.setDomain("https://mirror42.example");
        } else if (deviceId.endsWith("94")) {
            itemDomain.setDomain("https://mirror43.example");
        } else if (deviceId.endsWith("95")) {
            itemDomain.setDomain("https://mirror44.example");
        } else if (deviceId.endsWith("96")) {
            itemDomain.setDomain("https://mirror45.example");
        } else if (deviceId.endsWith("97")) {
            itemDomain.setDomain("https://mirror46.example");
        } else if (deviceId.endsWith("98")) {
            itemDomain.setDomain("https://mirror47.example");
        } else if (deviceId.endsWith("99")) {
            itemDomain.setDomain("https://mirror48.example");
        } else if (deviceId.endsWith("00")) {
            itemDomain.setDomain("https://mirror49.example");
        }
        result.add(itemDomain);
        return result;
    }

    /**
     * Null-aware equality: two nulls are equal, and a null is never equal to a non-null.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * String.valueOf turns a null message into the text "null" instead of failing.
     */
    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * Builds a message and does not throw for a bad index; it throws only when size is negative. A
     * negative index is reported first. Any other call is taken to mean index > size. Example: (5,
     * 3, "index") gives "index (5) must not be greater than size (3)".
     */
    public static String badPositionIndex(int index, int size, String desc) {
        if (index < 0) {
            return lenientFormat("%s (%s) must not be negative", new Object[]{desc, index});
        } else if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        } else {
            return lenientFormat("%s (%s) must not be greater than size (%s)", new Object[]{desc, index, size});
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * The message uses the canonical class name, which is null for anonymous or local classes.
     */
    public static void requireSet(Object obj, Class clazz) {
        if (obj == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

    /**
     * The valid range is 0 to size-1, so index == size is rejected. Example: (3, 3) throws "index
     * (3) must be less than size (3)". With a negative size and a non-negative index,
     * IllegalArgumentException is thrown instead of IndexOutOfBoundsException.
     */
    public static int checkElementIndex(int index, int size) {
        String str;
        if (index < 0 || index >= size) {
            if (index < 0) {
                str = lenientFormat("%s (%s) must not be negative", new Object[]{"index", index});
            } else if (size < 0) {
                throw new IllegalArgumentException("negative size: " + size);
            } else {
                str = lenientFormat("%s (%s) must be less than size (%s)", new Object[]{"index", index, size});
            }
            throw new IndexOutOfBoundsException(str);
        }
        return index;
    }

    /**
     * Returns its argument so the check can be written inline in an expression.
     */
    public static Object requireNonNull(Object obj, Object message) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return obj;
    }

    /**
     * Unlike checkElementIndex, index == size is allowed, which marks the position just past the
     * last element.
     */
    public static int checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
        }
        return index;
    }

    /**
     * Messages are chosen in a fixed order: a bad start, then a bad end, then end before start.
     * Example: (2, 1, 5) passes both bounds and gives "end index (1) must not be less than start
     * index (2)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        String message;
        if (start < 0 || end < start || end > size) {
            if (start < 0 || start > size) {
                message = badPositionIndex(start, size, "start index");
            } else if (end < 0 || end > size) {
                message = badPositionIndex(end, size, "end index");
            } else {
                message = lenientFormat("end index (%s) must not be less than start index (%s)", new Object[]{end, start});
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    // Reads <entry><key>..</key><value>..</value></entry> pairs from an XML resource
    public static Map loadDefaultsFromXml(Context context, int resourceId) {
        // Three variables carry the parse state. str holds the current entry's key, str2 its
        // value, and str3 the name of the tag whose text is being read.
        Map map = new HashMap();
        try {
            Resources resources = context.getResources();
            // With no resources an empty map is returned and nothing is parsed.
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
                return map;
            }
            XmlResourceParser xml = resources.getXml(resourceId);
            String str = null;
            String str2 = null;
            String str3 = str;
            for (int eventType = xml.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    str3 = xml.getName();
                } else if (eventType == XmlPullParser.END_TAG) {
                    // The pair is committed only at </entry>, so a key and a value must both
                    // appear inside the same entry. A repeated key overwrites the earlier value.
                    // Key and value are cleared either way, so an incomplete entry never leaks
                    // into the next one.
                    if (xml.getName().equals("entry")) {
                        if (str == null || str2 == null) {
                            Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                        } else {
                            map.put(str, str2);
                        }
                        str2 = null;
                        str = null;
                    }
                    // Clearing the tag name at every end tag means text between elements is not
                    // taken as a key or value.
                    str3 = null;
                } else if (eventType == XmlPullParser.TEXT && str3 != null) {
                    // c starts as -1 (65535 as a char) for any other tag. Each hash comparison is
                    // followed by an equals check, so only tags named exactly "key" or "value" set
                    // c to 0 or 1.
                    char c = 65535;
                    int hashCode = str3.hashCode();
                    if (hashCode != 106079) {
                        if (hashCode == 111972721 && str3.equals("value")) {
                            c = 1;
                        }
                    } else if (str3.equals("key")) {
                        c = 0;
                    }
                    if (c == 0) {
                        str = xml.getText();
                    } else if (c == 1) {
                        str2 = xml.getText();
                    } else {
                        Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                    }
                }
            }
            xml.close();
        } catch (XmlPullParserException | IOException e) {
            // A parse or I/O error is logged, and the entries collected before the error are still
            // returned.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        return map;
    }

    /**
     * Folds the high 32 bits into the low 32 by XOR. Example: 0x100000001 gives 1 ^ 1 = 0.
     */
    public static int hashLong(long j) {
        return (int) (j ^ (j >>> 32));
    }

    // Replaces each "%s" with the next argument; leftover arguments are appended in brackets
    public static String lenientFormat(String template, Object... args) {
        int handlebarIndex;
        // A null template becomes the text "null" instead of throwing.
        template = String.valueOf(template);
        int wantArgs = 0;
        // First pass: each argument is replaced in the caller's array by its string form. A
        // toString() that throws is logged and shown as "<Class@hash threw ExceptionClass>", so
        // formatting itself never fails on a bad argument.
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            String substitutedValue;
            if (arg == null) {
                substitutedValue = "null";
            } else {
                try {
                    substitutedValue = arg.toString();
                } catch (Exception cause) {
                    String originalToStringName = arg.getClass().getName();
                    String originalToStringHash = Integer.toHexString(System.identityHashCode(arg));
                    StringBuilder sb = new StringBuilder(originalToStringName.length() + 1 + originalToStringHash.length());
                    sb.append(originalToStringName);
                    sb.append('@');
                    sb.append(originalToStringHash);
                    substitutedValue = sb.toString();
                    Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for " + substitutedValue, cause);
                    String causeName = cause.getClass().getName();
                    StringBuilder nb = new StringBuilder(substitutedValue.length() + 9 + causeName.length());
                    nb.append("<");
                    nb.append(substitutedValue);
                    nb.append(" threw ");
                    nb.append(causeName);
                    nb.append(">");
                    substitutedValue = nb.toString();
                }
            }
            args[i] = substitutedValue;
        }

        StringBuilder builder = new StringBuilder(args.length * 16 + template.length());
        int s;
        int i = 0;
        // Second pass: wantArgs counts the arguments used so far. Substitution stops when either
        // the arguments or the placeholders run out. Example: ("%s and %s", "a") gives "a and %s",
        // and ("%s", "a", "b") gives "a [b]".
        while (wantArgs < args.length && (s = template.indexOf("%s", i)) != -1) {
            builder.append(template, i, s);
            builder.append(args[wantArgs]);
            i = s + 2;
            wantArgs++;
        }
        builder.append(template, i, template.length());
        if (wantArgs < args.length) {
            builder.append(" [");
            builder.append(args[wantArgs]);
            for (int i2 = wantArgs + 1; i2 < args.length; i2++) {
                builder.append(", ");
                builder.append(args[i2]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Unlike %, the result takes the sign of the divisor: floorMod(-7, 3) is -1 + 3 = 2. A zero
     * divisor throws ArithmeticException.
     */
    public static final int floorMod(int i, int i2) {
        int i3 = i % i2;
        return i3 < 0 ? i3 + i2 : i3;
    }

    /**
     * Returns the last value actually reached when stepping from i toward i2 by i3. Example: (1,
     * 10, 4) visits 1, 5, 9 and returns 10 - 1 = 9. (10, 1, -4) visits 10, 6, 2 and returns 1 + 1
     * = 2. If i is already past i2 in the step's direction, i2 is returned.
     */
    public static final int lastInRange(int i, int i2, int i3) {
        if (i3 > 0) {
            if (i < i2) {
                return i2 - floorMod(floorMod(i2, i3) - floorMod(i, i3), i3);
            }
            return i2;
        } else if (i3 < 0) {
            if (i > i2) {
                return floorMod(floorMod(i, -i3) - floorMod(i2, -i3), -i3) + i2;
            }
            return i2;
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    /**
     * The long form of floorMod: the result takes the divisor's sign, so (-7, 3) gives 2.
     */
    public static final long floorModLong(long j, long j2) {
        long j3 = j % j2;
        return j3 < 0 ? j3 + j2 : j3;
    }

    /**
     * Math.round rounds halves toward positive infinity, so 2.5 gives 3 and -2.5 gives -2.
     * Infinities clamp to the int limits. NaN is rejected rather than turned into 0.
     */
    public static final int roundToInt(float f) {
        if (!Float.isNaN(f)) {
            return Math.round(f);
        }
        throw new IllegalArgumentException("Cannot round NaN value.");
    }
}
