/*
 * Holds one app's name, package, icon and flags, with identity based on the package name alone.
 * Two models for the same package therefore collapse into one entry in a HashSet or HashMap.
 */
package com.fast.vpn.model;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import java.util.Locale;

public class AppInfoModel {
    public boolean isFile = false;
    private String appName;
    private String packname;
    private boolean userApp;
    private boolean selected;
    /**
     * Marked transient so Java serialization and Gson skip the Drawable, and a deserialized copy
     * has a null icon.
     */
    private transient Drawable appIcon;

    /**
     * Compares package names ignoring case. A null package name makes the model unequal to
     * everything, itself included.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        return o instanceof AppInfoModel && getPackname() != null && getPackname().equalsIgnoreCase(((AppInfoModel) o).getPackname());
    }

    /**
     * Lowercases with Locale.ROOT so that hashing follows equals: com.Foo.app and com.foo.app hash
     * alike. A null package name hashes to 0.
     */
    @Override
    public int hashCode() {
        return getPackname() == null ? 0 : getPackname().toLowerCase(Locale.ROOT).hashCode();
    }

    public boolean isFile() {
        return isFile;
    }

    public void setFile(boolean file) {
        isFile = file;
    }

    public boolean isUserApp() {
        return userApp;
    }

    public void setUserApp(boolean userApp) {
        this.userApp = userApp;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackname() {
        return packname;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }
}
