/*
 * Deserialization target for the server list; getData returns null when the JSON has no data
 * field, which ProfileActivity checks before copying.
 */
package com.fast.vpn.data.server;

import com.fast.vpn.model.ServerModel;

import java.util.List;

/**
 * Server list answer; it is also cached as JSON under LIST_SERVER_WIREGUARD and LIST_SERVER.
 */
public class ItemResponseServer {
    private List<ServerModel> data;

    public List<ServerModel> getData() {
        return data;
    }
}
