// Stand-in for com.wireguard.config.InetAddresses (wireguard-android is not served): numeric address parsing.
package com.wireguard.config;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class InetAddresses {
    /**
     * Parses a numeric IPv4 or IPv6 address; host names are rejected, so no lookup is made.
     */
    public static InetAddress parse(String address) {
        // Errors here are IllegalArgumentException, where the library's InetAddresses.parse throws
        // its checked ParseException.
        if (address == null || address.isEmpty()) throw new IllegalArgumentException("empty address");
        String a = address.trim();
        if (a.startsWith("[") && a.endsWith("]")) a = a.substring(1, a.length() - 1);
        boolean v4 = a.matches("\\d{1,3}(\\.\\d{1,3}){3}");
        boolean v6 = a.contains(":") && a.matches("[0-9a-fA-F:.%]+");
        if (v4) {
            for (String part : a.split("\\.")) {
                if (Integer.parseInt(part) > 255) throw new IllegalArgumentException("bad IPv4 address: " + address);
            }
        }
        if (!v4 && !v6) throw new IllegalArgumentException("not a numeric address: " + address);
        try {
            return InetAddress.getByName(a);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("bad address: " + address, e);
        }
    }

    private InetAddresses() {
    }
}
