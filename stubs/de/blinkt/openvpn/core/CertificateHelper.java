// Stand-in for de.blinkt.openvpn.core.CertificateHelper (the OpenVPN library is not served): the
// certificate string the app puts into its requests. Answered from the device: the SHA-256 of the
// app's signing certificate in hex, "" when the package carries none.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class CertificateHelper {
    public static String getCertificate(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) return "";
            Signature signature = info.signatures[0];
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
