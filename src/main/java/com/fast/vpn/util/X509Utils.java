/*
 * Static helpers for hashing and decryption. The static block loads native-lib so that the native
 * adsid method can be called. hashSha256 returns the SHA-256 of the UTF-8 text as 64 lowercase hex
 * characters. decryptAes reverses Base64 AES/ECB ciphertext using a key derived from a passphrase.
 */
package com.fast.vpn.util;

import android.util.Base64;


import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("ALL")
public class X509Utils {

    public static SecretKeySpec secretKey;

    static {
        System.loadLibrary("native-lib");
    }

    public static String hashSha256(String value) {
        try {
            MessageDigest Sh256 = MessageDigest.getInstance("SHA-256");
            StringBuffer hexString = new StringBuffer();
            byte[] hash = Sh256.digest(value.getBytes("UTF-8"));

            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(0xff & hash[i]);
                // toHexString drops leading zeros, so the byte 0x0a would print as "a"; the added
                // '0' keeps every byte at two characters.
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }

            return hexString.toString();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static String decryptAes(String encrypted, String key) throws Exception {

        if (encrypted == null) {
            return "";
        }

        if (encrypted.isEmpty()) {
            return "";
        }

        byte[] encrypt = key.getBytes("UTF-8");
        MessageDigest sha = MessageDigest.getInstance("SHA-1");
        // SHA-1 gives 20 bytes, and only the first 16 become the AES-128 key, so any passphrase
        // length yields a valid key.
        encrypt = sha.digest(encrypt);
        encrypt = Arrays.copyOf(encrypt, 16);
        // A static field that is overwritten on every call, so concurrent calls share it.
        secretKey = new SecretKeySpec(encrypt, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");

        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        byte[] decrypted = cipher.doFinal(android.util.Base64.decode(encrypted, android.util.Base64.DEFAULT));

        return new String(decrypted);
    }

    public native String adsid();
}
