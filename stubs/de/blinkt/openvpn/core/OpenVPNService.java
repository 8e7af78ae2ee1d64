// Stand-in for de.blinkt.openvpn.core.OpenVPNService (the OpenVPN library is not served, and this
// machine has no VPN device). A device stand-in: startVpn records the profile and reports
// connecting, then connected, through VpnStatus; stopVpn reports not connected. No packets move.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class OpenVPNService {
    /**
     * The profile of the last startVpn, for tests to read back.
     */
    public static volatile String lastConfig;
    public static volatile String lastUserName;
    public static volatile String lastPassword;

    /**
     * The states are posted to the main looper, as the service would report them later.
     */
    public static void startVpn(Context context, String config, String userName, String password) {
        lastConfig = config;
        lastUserName = userName;
        lastPassword = password;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> VpnStatus.updateStateString("WAIT", "", 0, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET));
        main.post(() -> VpnStatus.updateStateString("CONNECTED", "", 0, ConnectionStatus.LEVEL_CONNECTED));
    }

    public static void stopVpn() {
        if (!VpnStatus.isVPNActive()) return;
        new Handler(Looper.getMainLooper()).post(() ->
                VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED));
    }

    /**
     * Bytes as "512 B", "1.5 KB", "2.0 MB", "1.1 GB" (base 1024); with speed, the value is bytes per
     * second shown as bits: "800 bit/s", "1.5 kbit/s", "2.0 Mbit/s" (base 1000).
     */
    public static String humanReadableByteCount(long bytes, boolean speed) {
        // The library's version also takes Resources and formats localized unit names; this stub
        // always uses fixed English units.
        double value = speed ? bytes * 8.0 : bytes;
        int unit = speed ? 1000 : 1024;
        String[] units = speed ? new String[]{"bit/s", "kbit/s", "Mbit/s", "Gbit/s"} : new String[]{"B", "KB", "MB", "GB"};
        int exp = 0;
        while (value >= unit && exp < units.length - 1) {
            value /= unit;
            exp++;
        }
        return exp == 0 ? String.format(Locale.US, "%.0f %s", value, units[0])
                : String.format(Locale.US, "%.1f %s", value, units[exp]);
    }
}
