/*
 * Holds one VPN server entry as a mutable bean: its address, credentials, certificate or config
 * text, and measured figures such as ping, speed, quality and score. Almost every field is read
 * and written through plain getters and setters. There are two exceptions: getCountryCode turns a
 * stored null into an empty string, and isPremium derives its answer from both countryCode and
 * premium. Nothing else is computed, so all checks on the values are left to the code that fills
 * them.
 */
package com.fast.vpn.model;

@SuppressWarnings("rawtypes")
public class ServerModel extends BaseModel {
    private long id;
    private String operator;
    private String countryCode = "";
    private String countryName;
    private String city;
    private String ip;
    private String image;
    private String hostName;
    private String userName;
    private String password;
    private String certificate;
    private int premium;
    private long speed;
    private String configData;
    private int ping;
    private String group = "";
    private int quality;
    /**
     * Stores the int from ServerType rather than the enum, so an entry whose type is never set
     * reads as -1 (OTHER) and not as 0, which is VPNGATE's number.
     */
    private int type = ServerType.OTHER.getValues();
    private long upTime;
    /**
     * Public as well as settable through setScore, so code may change it directly without going
     * through the setter.
     */
    public int score;

    public ServerModel() {

    }

    public String getCertificate() {
        return certificate;
    }

    public String getCity() {
        return city;
    }

    public String getConfigData() {
        return configData;
    }

    /**
     * Only the field initializer keeps countryCode non-null, and setCountryCode can still store
     * null, so this converts null to "" to let callers call string methods on the result without a
     * check.
     */
    public String getCountryCode() {
        return countryCode == null ? "" : countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getGroup() {
        return group;
    }

    public String getHostName() {
        return hostName;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIp() {
        return ip;
    }

    public String getOperator() {
        return operator;
    }

    public String getPassword() {
        return password;
    }

    public int getPing() {
        return ping;
    }

    public int getPremium() {
        return premium;
    }

    public int getQuality() {
        return quality;
    }

    public int getScore() {
        return score;
    }

    public long getSpeed() {
        return speed;
    }

    public int getType() {
        return type;
    }

    public long getUpTime() {
        return upTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConfigData(String configData) {
        this.configData = configData;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public void setPremium(int premium) {
        this.premium = premium;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * A country code of "test" in any case counts as premium whatever premium holds. Otherwise
     * only premium == 1 counts, so 0, 2 or -1 are all non-premium. The field is read directly, so
     * a null code simply fails the first test, because equalsIgnoreCase(null) returns false.
     */
    public boolean isPremium() {

        //check test server
        if ("test".equalsIgnoreCase(countryCode)) {
            return true;
        }

        if (premium == 1) {
            return true;
        } else {
            return false;
        }
    }

}
