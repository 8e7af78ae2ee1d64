/*
 * Holds one domain entry parsed from JSON, with domain and value mapped by annotation and id, log
 * and countryCode as plain public fields.
 */
package com.fast.vpn.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemDomain {
    @SerializedName("domain")
    @Expose
    private String domain;

    @SerializedName("value")
    @Expose
    private String value;
    public long id;
    public String log;

    public String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
