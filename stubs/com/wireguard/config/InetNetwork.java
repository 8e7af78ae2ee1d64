// Stand-in for com.wireguard.config.InetNetwork (wireguard-android is not served): "address/prefix".
package com.wireguard.config;

import java.net.Inet4Address;
import java.net.InetAddress;

public final class InetNetwork {
    private final InetAddress address;
    private final int mask;

    private InetNetwork(InetAddress address, int mask) {
        this.address = address;
        this.mask = mask;
    }

    /**
     * "10.0.0.2/32", "::/0"; without a prefix the whole address length is taken.
     */
    public static InetNetwork parse(String network) {
        // Errors are IllegalArgumentException, not the library's checked ParseException, and this
        // stub has no getAddress or getMask to read the network back.
        if (network == null) throw new IllegalArgumentException("empty network");
        String s = network.trim();
        int slash = s.indexOf('/');
        InetAddress address = InetAddresses.parse(slash < 0 ? s : s.substring(0, slash));
        int max = address instanceof Inet4Address ? 32 : 128;
        int mask = max;
        if (slash >= 0) {
            try {
                mask = Integer.parseInt(s.substring(slash + 1));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("bad prefix length: " + network, e);
            }
        }
        if (mask < 0 || mask > max) throw new IllegalArgumentException("bad prefix length: " + network);
        return new InetNetwork(address, mask);
    }
}
