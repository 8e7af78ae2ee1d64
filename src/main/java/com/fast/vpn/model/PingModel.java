/*
 * Request bean with setters for every field but getters only for sessionId and after, so those two
 * are the only fields other code reads back. It holds two PingStateModel snapshots, before and
 * after, and names the run by its server, session and user fields. Any field left unset keeps its
 * Java default, null or 0.
 */
package com.fast.vpn.model;

/**
 * Ping record sent to server/insertPing: the figures before and after connecting to a server.
 */
public class PingModel {
    private String serverIp;
    private String serverLocation;
    private String sessionId;
    private int type;
    private String note;
    private String address;
    private String deviceInfo;
    private String userIp;
    private String userLocation;
    /**
     * Both snapshots are held by reference, so changing a PingStateModel after setting it changes
     * what this record carries.
     */
    private PingStateModel before;
    private PingStateModel after;

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setServerLocation(String serverLocation) {
        this.serverLocation = serverLocation;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public void setBefore(PingStateModel before) {
        this.before = before;
    }

    public PingStateModel getAfter() {
        return after;
    }

    public void setAfter(PingStateModel after) {
        this.after = after;
    }
}
