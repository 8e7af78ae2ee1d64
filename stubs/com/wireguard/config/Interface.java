// Stand-in for com.wireguard.config.Interface (wireguard-android is not served): the local side of a tunnel.
package com.wireguard.config;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class Interface {
    private final List<InetNetwork> addresses;
    private final List<InetAddress> dnsServers;
    private final byte[] privateKey;

    private Interface(Builder builder) {
        addresses = Collections.unmodifiableList(new ArrayList<>(builder.addresses));
        dnsServers = Collections.unmodifiableList(new ArrayList<>(builder.dnsServers));
        privateKey = builder.privateKey;
    }

    public static final class Builder {
        private final List<InetNetwork> addresses = new ArrayList<>();
        private final List<InetAddress> dnsServers = new ArrayList<>();
        private byte[] privateKey;

        public Builder addAddresses(Collection<InetNetwork> addresses) {
            this.addresses.addAll(addresses);
            return this;
        }

        public Builder addDnsServers(Collection<? extends InetAddress> dnsServers) {
            this.dnsServers.addAll(dnsServers);
            return this;
        }

        /**
         * A bad key throws IllegalArgumentException here, where the library throws its checked
         * KeyFormatException; this stub also has no listen port, MTU or getters.
         */
        public Builder parsePrivateKey(String privateKey) {
            this.privateKey = Key.parse(privateKey);
            return this;
        }

        public Interface build() {
            if (privateKey == null) throw new IllegalArgumentException("interface has no private key");
            return new Interface(this);
        }
    }
}
