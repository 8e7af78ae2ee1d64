package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fast.vpn.FastVpnApplication;
import com.fast.vpn.activity.premium.util.ItemBillingStatus;

import app.diagnostics.CrashlyticsHelper;

public class DeviceUtils {

    /**
     * Allowed while today's stored interstitial count is at most 4. A day with no stored count
     * reads as 1, so it is allowed. The key is the value CrashlyticsHelper.formatDate gives for the
     * current time plus a fixed suffix.
     */
    public static boolean isInterstitialAllowedToday() {
        String dateKey = CrashlyticsHelper.formatDate(System.currentTimeMillis()) + "_TODAY_IMPRESSION_INTERSTITIAL";
        return PrefsHelper.getInt(dateKey, 1) <= 4;
    }

    /**
     * Returns the network country ISO and the first locale's country joined by one space, for
     * example "us US". Any failure, such as a missing telephony service, gives an empty string.
     */
    public static String getCountryCode(Context context) {
        try {
            TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            String countryiso = tm.getNetworkCountryIso();
            String deviceCountry;
            // getLocales exists only from API 24, so older releases use the single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                deviceCountry = context.getResources().getConfiguration().getLocales().get(0).getCountry();
            } else {
                deviceCountry = context.getResources().getConfiguration().locale.getCountry();
            }
            return countryiso + " " + deviceCountry;
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Each field sits on its own "KEY : value" line, and the text starts with a newline. Reading
     * PREMIUM needs FastVpnApplication.instance to be set.
     */
    public static String buildDiagnosticInfo(String ip, String location) {
        String newline = "\n";

        return "\nVERSION.SDK.NUMBER : " + Build.VERSION.SDK_INT +
                newline + "BRAND : " + Build.BRAND +
                newline + "APP.VERSION : "
                + 28 +
                newline + "MODEL : " + Build.MODEL +
                newline + "PREMIUM : " + ItemBillingStatus.getInstance(FastVpnApplication.instance).isProVersion() +
                newline + "IP : " + ip +
                newline + "LOCATION : " + location;
    }

    /**
     * Builds a device identifier from several combined device values.
     *
     * @param context The application context.
     * @return The hash code of the combined device information as a string.
     */
    public static String getDeviceId(Context context) {
        // Collects the identifiers to be combined.
        StringBuilder deviceIdBuilder = new StringBuilder();

        // 1. Add the "Secure.ANDROID_ID".
        String androidId = "";
        // A failed read leaves the Android ID part empty. A null result is appended as the text
        // "null".
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {

        }

        // 2. Add low-level build information.
        String m_szDevIDShort = "35" + Build.BOARD + Build.BRAND +
                Build.DEVICE +
                Build.MANUFACTURER +
                Build.MODEL +
                Build.PRODUCT;

        // 3. Add the serial number if it can be read.
        String serial;
        try {
            // The serial number is read through reflection.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception e) {
            // If reflection fails, use a placeholder.
            serial = "serial";
        }

        // 4. Concatenate all the identifiers into a single string.
        deviceIdBuilder.append(m_szDevIDShort)
                .append(serial)
                .append(androidId);

        // 5. Use the hash code of the concatenated string as the ID.
        try {
            // The order of build info, then serial, then Android ID fixes the value, so reordering
            // changes every device's ID. hashCode is 32-bit and may be negative, so the result can
            // begin with '-', and two devices can share one value.
            return "" + deviceIdBuilder.toString().hashCode();
        } catch (Exception e) {
            return "00000";
        }

    }

    /**
     * True only when an active network exists and is both available and connected. No active
     * network or any exception gives false.
     */
    public static final boolean isNetworkAvailable(Context c) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return (
                    (networkInfo != null) &&
                            networkInfo.isAvailable() &&
                            networkInfo.isConnected()
            );
        } catch (Exception ignored) {
        }
        return false;
    }


}
