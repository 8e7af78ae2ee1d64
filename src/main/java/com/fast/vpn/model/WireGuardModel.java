/*
 * Extends the server entry with WireGuard tunnel settings: the key pair and preshared key, the
 * peer endpoint, port and id, the address, DNS and allowed-IP lists, and the last handshake time.
 * The string fields start empty and port starts at 0. The three lists start null, so callers must
 * set them before iterating over them.
 */
package com.fast.vpn.model;

import java.util.List;

public class WireGuardModel extends ServerModel {
    public String privateKey = "";
    public String publicKey = "";
    public List<String> address;
    public List<String> dns;
    public List<String> allowedIp;
    public long handshakeTime;
    public String presharedKey = "";
    public String endPoint = "";
    public int port = 0;
    public String peerId = "";

    /**
     * Reports true only when privateKey holds at least one character. The public key, endpoint,
     * port and lists are not looked at, so an entry with only a private key still counts as
     * available.
     */
    public boolean available() {
        return !privateKey.isEmpty();
    }

    public List<String> getAddress() {
        return address;
    }

    public List<String> getAllowedIp() {
        return allowedIp;
    }

    public List<String> getDns() {
        return dns;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public long getHandshakeTime() {
        return handshakeTime;
    }

    public String getPeerId() {
        return peerId;
    }

    public int getPort() {
        return port;
    }

    public String getPresharedKey() {
        return presharedKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setAddress(List<String> address) {
        this.address = address;
    }

    public void setAllowedIp(List<String> allowedIp) {
        this.allowedIp = allowedIp;
    }

    public void setDns(List<String> dns) {
        this.dns = dns;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setHandshakeTime(long handshakeTime) {
        this.handshakeTime = handshakeTime;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setPresharedKey(String presharedKey) {
        this.presharedKey = presharedKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
