// Stand-in for com.wireguard.config.Peer (wireguard-android is not served): the remote side of a tunnel.
package com.wireguard.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class Peer {
    private final List<InetNetwork> allowedIps;
    private final InetEndpoint endpoint;
    private final byte[] publicKey;
    private final byte[] preSharedKey;

    private Peer(Builder builder) {
        allowedIps = Collections.unmodifiableList(new ArrayList<>(builder.allowedIps));
        endpoint = builder.endpoint;
        publicKey = builder.publicKey;
        preSharedKey = builder.preSharedKey;
    }

    public static final class Builder {
        private final List<InetNetwork> allowedIps = new ArrayList<>();
        private InetEndpoint endpoint;
        private byte[] publicKey;
        private byte[] preSharedKey;

        public Builder addAllowedIps(Collection<InetNetwork> allowedIps) {
            this.allowedIps.addAll(allowedIps);
            return this;
        }

        public Builder setEndpoint(InetEndpoint endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        /**
         * A bad key throws IllegalArgumentException here, not the library's checked
         * KeyFormatException; this stub also has no keepalive setting and no getters.
         */
        public Builder parsePublicKey(String publicKey) {
            this.publicKey = Key.parse(publicKey);
            return this;
        }

        public Builder parsePreSharedKey(String preSharedKey) {
            this.preSharedKey = Key.parse(preSharedKey);
            return this;
        }

        public Peer build() {
            if (publicKey == null) throw new IllegalArgumentException("peer has no public key");
            return new Peer(this);
        }
    }
}
