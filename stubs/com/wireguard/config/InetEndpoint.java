// Stand-in for com.wireguard.config.InetEndpoint (wireguard-android is not served): "host:port".
package com.wireguard.config;

public final class InetEndpoint {
    private final String host;
    private final int port;

    private InetEndpoint(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * "host:port" or "[v6]:port". The host is kept as written; nothing is resolved.
     */
    public static InetEndpoint parse(String endpoint) {
        // Errors are IllegalArgumentException, not the library's checked ParseException, and this
        // stub has no getHost, getPort or getResolved to read the endpoint back.
        if (endpoint == null) throw new IllegalArgumentException("empty endpoint");
        String s = endpoint.trim();
        int colon = s.lastIndexOf(':');
        if (colon <= 0) throw new IllegalArgumentException("missing port: " + endpoint);
        String host = s.substring(0, colon);
        if (host.startsWith("[") && host.endsWith("]")) host = host.substring(1, host.length() - 1);
        else if (host.contains(":")) throw new IllegalArgumentException("IPv6 host needs brackets: " + endpoint);
        if (host.isEmpty() || host.contains(" ")) throw new IllegalArgumentException("bad host: " + endpoint);
        int port;
        try {
            port = Integer.parseInt(s.substring(colon + 1));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("bad port: " + endpoint, e);
        }
        if (port < 1 || port > 65535) throw new IllegalArgumentException("bad port: " + endpoint);
        return new InetEndpoint(host, port);
    }
}
