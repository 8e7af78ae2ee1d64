/*
 * Records one connection session as a mutable bean: its endpoints, timing, traffic totals, rating,
 * failure reason, retry count and points. Most fields are public and also have a getter and
 * setter, so both access paths change the same state; only group is private. The constructor seeds
 * sessionId from the current time in milliseconds, so two sessions built in the same millisecond
 * share an id unless setSessionId replaces it. The text fields for IPs, log, device info and
 * locations start empty rather than null.
 */
package com.fast.vpn.model;

public class SessionModel {
    public String sessionId;
    public String userIp = "";
    public String serverIp = "";
    public long startTime;
    public long endTime;
    public float rating;
    public String log = "";
    public long connectedTime;
    public long totalDownload;
    public long totalUpload;
    public String deviceInfo = "";
    public long createDate;
    public int status;
    public int type;
    public int reason;
    /**
     * Has no initializer, so unlike the other text fields it stays null until setReasonDetail or a
     * direct write gives it a value.
     */
    public String reasonDetail;
    public int retryCount;
    public int point;
    public String userLocation = "";
    public String serverLocation = "";
    /**
     * The only private field, so it can be reached only through getGroup and setGroup; it starts
     * as an empty string.
     */
    private String group = "";

    public SessionModel() {
        // Appending "" turns the long into its decimal text, so the id is the construction time in
        // milliseconds written as digits, and sessions built later get larger numbers.
        sessionId = System.currentTimeMillis() + "";
    }

    public long getConnectedTime() {
        return connectedTime;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getGroup() {
        return group;
    }

    public String getLog() {
        return log;
    }

    public int getPoint() {
        return point;
    }

    public float getRating() {
        return rating;
    }

    public int getReason() {
        return reason;
    }

    public String getReasonDetail() {
        return reasonDetail;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getServerLocation() {
        return serverLocation;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public long getTotalDownload() {
        return totalDownload;
    }

    public long getTotalUpload() {
        return totalUpload;
    }

    public int getType() {
        return type;
    }

    public String getUserIp() {
        return userIp;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public void setConnectedTime(long connectedTime) {
        this.connectedTime = connectedTime;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setReasonDetail(String reasonDetail) {
        this.reasonDetail = reasonDetail;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setServerLocation(String serverLocation) {
        this.serverLocation = serverLocation;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalDownload(long totalDownload) {
        this.totalDownload = totalDownload;
    }

    public void setTotalUpload(long totalUpload) {
        this.totalUpload = totalUpload;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }
}
