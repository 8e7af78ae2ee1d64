/*
 * Decrypts Base64 text with AES in CBC mode and PKCS5 padding, using a key built from a device
 * name and an IV taken from the native ivTest1 method in native-lib. The cipher and IV are created
 * on the first call and then reused. The key is rebuilt on every call, so one instance should not
 * be shared across threads.
 */
package com.fast.vpn.util;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("ALL")
public class PromoVoucher1Encrypt {

    public Cipher cipher = null;
    public IvParameterSpec iv;
    public SecretKeySpec key;
    public byte[] keyBytes;

    static {
        System.loadLibrary("native-lib");
    }

    public PromoVoucher1Encrypt() {
    }

    public String decrypt(String encrypted, String deviceName) throws Exception {

        if (encrypted == null) {
            return "";
        }

        if (encrypted.isEmpty()) {
            return "";
        }

        String keyString;
        deviceName = deviceName + "";
        // The concatenation above turns a null name into "null". A name shorter than 16 characters
        // is padded with '0' characters and then cut to 16 bytes, so "pixel" becomes
        // "pixel00000000000".
        if (deviceName.length() < 16) {
            deviceName = deviceName + "0000000000000000";
        }
        keyString = deviceName;
        keyBytes = Arrays.copyOf(keyString.getBytes("UTF-8"), 16);
        byte[] decrypted = null;

        if (iv == null) {
            iv = new IvParameterSpec(ivTest1().getBytes("UTF-8"));
        }

        key = new SecretKeySpec(keyBytes, "AES");

        if (cipher == null) {
            cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        }

        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        decrypted = cipher.doFinal(android.util.Base64.decode(encrypted, android.util.Base64.DEFAULT));

        return new String(decrypted);
    }

    public native String ivTest1();
}
