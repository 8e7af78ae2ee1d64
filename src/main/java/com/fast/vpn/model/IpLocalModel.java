/*
 * Plain bean filled from the lookup's JSON by field name: query holds the address and countryCode
 * the country, both null until set or parsed.
 */
package com.fast.vpn.model;

/**
 * Answer of the IP lookup ("json"): the caller's public address and its country.
 */
public class IpLocalModel {
    private String query;
    private String countryCode;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
