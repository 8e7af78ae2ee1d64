// Stand-in for the WireGuard key parsing used by com.wireguard.config (wireguard-android is not served).
package com.wireguard.config;

import java.util.Base64;

/**
 * A WireGuard key: 32 bytes, written as base64.
 */
final class Key {
    /**
     * The library instead has a public Key.fromBase64 that returns a Key and throws
     * KeyFormatException.
     */
    static byte[] parse(String base64) {
        if (base64 == null) throw new IllegalArgumentException("missing key");
        byte[] key;
        try {
            key = Base64.getDecoder().decode(base64.trim());
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("key is not base64: " + base64, e);
        }
        if (key.length != 32) throw new IllegalArgumentException("key must be 32 bytes, got " + key.length);
        return key;
    }

    private Key() {
    }
}
