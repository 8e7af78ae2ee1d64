/*
 * Decrypts Base64 text with AES in CBC mode, using a key built from an integer and an IV from the
 * native ivTest method. The other native methods are implemented in native-lib and are only
 * declared here. The cipher and IV are cached in fields after the first call, while the key is
 * rebuilt each time, so sharing one instance across threads mixes that state.
 */
package com.fast.vpn.util;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("ALL")
public class PromoVoucherEncrypt {

    public Cipher cipher = null;
    public IvParameterSpec iv;
    public SecretKeySpec key;
    public byte[] keyBytes;

    static {
        System.loadLibrary("native-lib");
    }

    public PromoVoucherEncrypt() {
    }

    public native String decrypt64x(String first, String second, String third, String fourth);

    public native String ProtonVPNAPIKEY();

    public native String ivTest();

    public String decryptWithNumber(String encrypted, int number) throws Exception {

        if (encrypted == null) {
            return "";
        }

        if (encrypted.isEmpty()) {
            return "";
        }

        String keyString;
        String hashCode = "" + number;

        // The number's decimal text is padded with '0' characters and then cut to 16 bytes, so 42
        // gives "4200000000000000" and -7 gives "-700000000000000".
        if (hashCode.length() < 16) {
            hashCode = hashCode + "0000000000000000";
        }
        keyString = hashCode;
        keyBytes = Arrays.copyOf(keyString.getBytes("UTF-8"), 16);

        if (iv == null) {
            iv = new IvParameterSpec(ivTest().getBytes("UTF-8"));
        }

        key = new SecretKeySpec(keyBytes, "AES");

        if (cipher == null) {
            cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        }

        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        byte[] decrypted = cipher.doFinal(android.util.Base64.decode(encrypted, android.util.Base64.DEFAULT));

        return new String(decrypted);
    }
}
