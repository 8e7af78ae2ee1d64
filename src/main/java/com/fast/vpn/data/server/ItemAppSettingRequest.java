/*
 * Write-only request body: the caller fills it through setters and serialization reads the private
 * fields by name, so renaming a field changes the sent JSON. There are no getters, and any field
 * left unset keeps its Java default, null for the strings and list or 0 for the ints.
 */
package com.fast.vpn.data.server;

import com.fast.vpn.model.ItemDomain;

import java.util.List;

/**
 * Body of appsetting/getAppSettingVpn: the device, the domains that failed so far and the cached
 * IP lookup.
 */
public class ItemAppSettingRequest {
    private String androidBrand;
    private int androidVersion;
    private int appVersion;
    /**
     * Held by reference, so changes the caller makes to this list before serialization are sent
     * too.
     */
    private List<ItemDomain> listErrorDomain;
    private String certificate;
    private String countryCode;
    private String ip;
    private String note;

    public void setAndroidBrand(String androidBrand) {
        this.androidBrand = androidBrand;
    }

    public void setAndroidVersion(int androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setListErrorDomain(List<ItemDomain> listErrorDomain) {
        this.listErrorDomain = listErrorDomain;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
