// Stand-in for com.wireguard.config.Config (wireguard-android is not served): an interface and its peers.
package com.wireguard.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the library's Config, this stub has no getInterface or getPeers, so a built config cannot
 * be read back.
 */
public final class Config {
    private final Interface iface;
    private final List<Peer> peers;

    private Config(Builder builder) {
        iface = builder.iface;
        peers = Collections.unmodifiableList(new ArrayList<>(builder.peers));
    }

    public static final class Builder {
        private Interface iface;
        private final List<Peer> peers = new ArrayList<>();

        public Builder setInterface(Interface iface) {
            this.iface = iface;
            return this;
        }

        public Builder addPeer(Peer peer) {
            peers.add(peer);
            return this;
        }

        public Config build() {
            if (iface == null) throw new IllegalArgumentException("config has no interface");
            return new Config(this);
        }
    }
}
