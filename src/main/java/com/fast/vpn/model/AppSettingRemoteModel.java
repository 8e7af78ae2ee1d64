/*
 * Carries the app-wide settings that FirebaseRemoteConfigUtils parses with Gson from the
 * ItemSetting JSON string. They cover ad loading and timing, update and warning messages, share
 * text, per-country domain lists and the API base URL. The class has only the implicit no-argument
 * constructor, so Gson runs the field initializers first, and any key missing from the JSON keeps
 * the default written here. JSON keys must match the field names exactly, BASE_URL included, since
 * no field carries @SerializedName.
 */
package com.fast.vpn.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppSettingRemoteModel {

    /**
     * Switches such as this are ints rather than booleans, so the JSON must supply numbers;
     * isBackground is the only boolean field.
     */
    public int showFullAdsAfterConnected = 0;
    public int allowBypass = 1;
    /**
     * Defaults to 60 * 1000 = 60000, and a JSON value replaces it as given, with no scaling.
     */
    public int intervalShowFullAds = 60 * 1000;
    public int loadFullAdsAdmob = 1;
    public int loadFullAdsFan = 0;
    public int showFullAdsStartup = 0;
    public int showExitApp = 1;
    public boolean isBackground = false;
    public int androidVersion = 0;
    public int androidForceUpdate = 0;
    /**
     * Default texts apply only when the JSON omits the key; a key given as an empty string or as
     * null overrides them.
     */
    public String androidMsgUpdate = "This version of VPN Vpn has expired.\nPlease go to the Google Play to update it.";
    public String androidMsgWarring = "";
    public int androidMsgWarringEnable = 0;
    public String androidMsg = "";
    public String androidMarket = "fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites";
    public int logLevel = 3;
    public String voucherCode = "";
    public int showDisconnectDialog = 1;
    public int reloadAdfromForeGround = 1;
    public String androidShareLink = "";
    public String iosShareLink = "";
    /**
     * Keyed ad maps are read through getMapRewardAds, getMapBannerAds and getMapFullScreeAds with
     * a caller-supplied default, which is used whenever the key is missing.
     */
    public HashMap<String, Integer> mapRewardAds = new HashMap<>();
    public int xpoint = 2;
    public int retryAdmob = 0;
    public int retryFB = 2;
    public String saleMsg = "";
    public int timeLoadingAd = 1500;
    /**
     * The four admob impression counts default to 6, 8, 6 and 6 for interstitial, banner, native
     * and reward, and have their own getters and setters.
     */
    public int admobImpressionInterstitial = 6;
    public int admobImpressionBanner = 8;
    public int admobImpressionNative = 6;
    public int admobImpressionReward = 6;
    /**
     * Maps a country key to its domain list. Lookups through getListDomainOrDefaultByCountry are
     * case-sensitive because this is a plain HashMap.
     */
    public HashMap<String, List<ItemDomain>> mapDomain = new HashMap<>();
    public int loadIronSource = 1;
    public String commonShareMsg = "Tomato VPN for iPhone, Android available in the App Store, Google Play\n\n https://play.google.com/store/apps/details?id=fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites\n\n Thanks,";
    /**
     * Has no initializer, so it stays 0 when the JSON lacks the key.
     */
    public long currentServerTime;
    /**
     * Private, but Gson still fills it by reflection from the listDomain key.
     */
    private List<ItemDomain> listDomain = new ArrayList<>();
    /**
     * Used only when ItemSetting omits BASE_URL; any value from the JSON replaces it wholesale.
     */
    public String BASE_URL = "https://api.vpn.example";

    /**
     * Both maps start empty, so lookups fall back to the caller's default until the JSON supplies
     * entries.
     */
    public HashMap<String, Integer> mapBannerAds = new HashMap<>();
    public HashMap<String, Integer> mapFullScreeAds = new HashMap<>();

    public int getAdmobImpressionBanner() {
        return admobImpressionBanner;
    }

    public void setAdmobImpressionBanner(int admobImpressionBanner) {
        this.admobImpressionBanner = admobImpressionBanner;
    }

    public int getAdmobImpressionInterstitial() {
        return admobImpressionInterstitial;
    }

    public void setAdmobImpressionInterstitial(int admobImpressionInterstitial) {
        this.admobImpressionInterstitial = admobImpressionInterstitial;
    }

    public int getAdmobImpressionNative() {
        return admobImpressionNative;
    }

    public void setAdmobImpressionNative(int admobImpressionNative) {
        this.admobImpressionNative = admobImpressionNative;
    }

    public int getAdmobImpressionReward() {
        return admobImpressionReward;
    }

    public void setAdmobImpressionReward(int admobImpressionReward) {
        this.admobImpressionReward = admobImpressionReward;
    }

    /**
     * Replaces a null list with a new empty one and keeps it. Callers get a non-null list even
     * after "listDomain": null in the JSON or a call to setListDomain(null).
     */
    public List<ItemDomain> getListDomain() {
        if (listDomain == null) {
            listDomain = new ArrayList<>();
        }
        return listDomain;
    }

    /**
     * Returns the mapped list whenever the key is present, even if the stored value is null. With
     * mapDomain {US=[a, b]}, "US" returns [a, b] and "DE" returns listDefault.
     */
    public List<ItemDomain> getListDomainOrDefaultByCountry(String country, List<ItemDomain> listDefault) {
        if (getMapDomain().containsKey(country)) {
            return getMapDomain().get(country);
        } else {
            return listDefault;
        }
    }

    public void setListDomain(List<ItemDomain> listDomain) {
        this.listDomain = listDomain;
    }

    public HashMap<String, List<ItemDomain>> getMapDomain() {
        return mapDomain;
    }

    public void setMapDomain(HashMap<String, List<ItemDomain>> mapDomain) {
        this.mapDomain = mapDomain;
    }

    public String getCommonShareMsg() {
        return commonShareMsg;
    }

    public void setCommonShareMsg(String commonShareMsg) {
        this.commonShareMsg = commonShareMsg;
    }

    public String getIosShareLink() {
        return iosShareLink;
    }

    public void setIosShareLink(String iosShareLink) {
        this.iosShareLink = iosShareLink;
    }

    public long getCurrentServerTime() {
        return currentServerTime;
    }

    public void setCurrentServerTime(long currentServerTime) {
        this.currentServerTime = currentServerTime;
    }

    /**
     * Checks whether the key is present, not its value, so a stored 0 wins over the default. With
     * {home=0}, getMapFullScreeAds("home", 1) returns 0, and an absent key returns 1; the stored
     * Integer is unboxed on return.
     */
    public int getMapFullScreeAds(String key, int orDefault) {
        if (getMapFullScreeAds().containsKey(key)) {
            return getMapFullScreeAds().get(key);
        } else {
            return orDefault;
        }
    }

    public HashMap<String, Integer> getMapFullScreeAds() {
        return mapFullScreeAds;
    }

    public void setMapFullScreeAds(HashMap<String, Integer> mapFullScreeAds) {
        this.mapFullScreeAds = mapFullScreeAds;
    }

    /**
     * Same presence-then-unbox lookup as getMapFullScreeAds, applied to the banner map.
     */
    public int getMapBannerAds(String key, int orDefault) {
        if (getMapBannerAds().containsKey(key)) {
            return getMapBannerAds().get(key);
        } else {
            return orDefault;
        }
    }

    public HashMap<String, Integer> getMapBannerAds() {
        return mapBannerAds;
    }

    public void setMapBannerAds(HashMap<String, Integer> mapBannerAds) {
        this.mapBannerAds = mapBannerAds;
    }

    public int getAllowBypass() {
        return allowBypass;
    }

    public void setAllowBypass(int allowBypass) {
        this.allowBypass = allowBypass;
    }

    public int getIntervalShowFullAds() {
        return intervalShowFullAds;
    }

    public void setIntervalShowFullAds(int intervalShowFullAds) {
        this.intervalShowFullAds = intervalShowFullAds;
    }

    public int getLoadFullAdsAdmob() {
        return loadFullAdsAdmob;
    }

    public void setLoadFullAdsAdmob(int loadFullAdsAdmob) {
        this.loadFullAdsAdmob = loadFullAdsAdmob;
    }

    public int getLoadFullAdsFan() {
        return loadFullAdsFan;
    }

    public void setLoadFullAdsFan(int loadFullAdsFan) {
        this.loadFullAdsFan = loadFullAdsFan;
    }

    public int getShowFullAdsStartup() {
        return showFullAdsStartup;
    }

    public void setShowFullAdsStartup(int showFullAdsStartup) {
        this.showFullAdsStartup = showFullAdsStartup;
    }

    public int getShowExitApp() {
        return showExitApp;
    }

    public void setShowExitApp(int showExitApp) {
        this.showExitApp = showExitApp;
    }

    /**
     * The accessors are named isBackground and setBackground, while Gson maps the JSON key
     * isBackground directly to the field.
     */
    public boolean isBackground() {
        return isBackground;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }

    public int getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(int androidVersion) {
        this.androidVersion = androidVersion;
    }

    public int getAndroidForceUpdate() {
        return androidForceUpdate;
    }

    public void setAndroidForceUpdate(int androidForceUpdate) {
        this.androidForceUpdate = androidForceUpdate;
    }

    public String getAndroidMsgUpdate() {
        return androidMsgUpdate;
    }

    public void setAndroidMsgUpdate(String androidMsgUpdate) {
        this.androidMsgUpdate = androidMsgUpdate;
    }

    public String getAndroidMsgWarring() {
        return androidMsgWarring;
    }

    public void setAndroidMsgWarring(String androidMsgWarring) {
        this.androidMsgWarring = androidMsgWarring;
    }

    public int getAndroidMsgWarringEnable() {
        return androidMsgWarringEnable;
    }

    public void setAndroidMsgWarringEnable(int androidMsgWarringEnable) {
        this.androidMsgWarringEnable = androidMsgWarringEnable;
    }

    public String getAndroidMsg() {
        return androidMsg;
    }

    public void setAndroidMsg(String androidMsg) {
        this.androidMsg = androidMsg;
    }

    public String getAndroidMarket() {
        return androidMarket;
    }

    public void setAndroidMarket(String androidMarket) {
        this.androidMarket = androidMarket;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public int getShowDisconnectDialog() {
        return showDisconnectDialog;
    }

    public void setShowDisconnectDialog(int showDisconnectDialog) {
        this.showDisconnectDialog = showDisconnectDialog;
    }

    public int getReloadAdfromForeGround() {
        return reloadAdfromForeGround;
    }

    public void setReloadAdfromForeGround(int reloadAdfromForeGround) {
        this.reloadAdfromForeGround = reloadAdfromForeGround;
    }

    public String getAndroidShareLink() {
        return androidShareLink;
    }

    public void setAndroidShareLink(String androidShareLink) {
        this.androidShareLink = androidShareLink;
    }

    /**
     * Same presence-then-unbox lookup as getMapFullScreeAds, applied to the reward map.
     */
    public int getMapRewardAds(String key, int orDefault) {
        if (getMapRewardAds().containsKey(key)) {
            return getMapRewardAds().get(key);
        } else {
            return orDefault;
        }
    }

    public HashMap<String, Integer> getMapRewardAds() {
        return mapRewardAds;
    }

    public void setMapRewardAds(HashMap<String, Integer> mapRewardAds) {
        this.mapRewardAds = mapRewardAds;
    }

    public int getXpoint() {
        return xpoint;
    }

    public void setXpoint(int xpoint) {
        this.xpoint = xpoint;
    }

    public int getRetryAdmob() {
        return retryAdmob;
    }

    public void setRetryAdmob(int retryAdmob) {
        this.retryAdmob = retryAdmob;
    }

    public int getRetryFB() {
        return retryFB;
    }

    public void setRetryFB(int retryFB) {
        this.retryFB = retryFB;
    }

    public String getSaleMsg() {
        return saleMsg;
    }

    public void setSaleMsg(String saleMsg) {
        this.saleMsg = saleMsg;
    }

    public int getTimeLoadingAd() {
        return timeLoadingAd;
    }

    public void setTimeLoadingAd(int timeLoadingAd) {
        this.timeLoadingAd = timeLoadingAd;
    }

    public int getShowFullAdsAfterConnected() {
        return showFullAdsAfterConnected;
    }

    public void setShowFullAdsAfterConnected(int showFullAdsAfterConnected) {
        this.showFullAdsAfterConnected = showFullAdsAfterConnected;
    }

    public int getLoadIronSource() {
        return loadIronSource;
    }

    public void setLoadIronSource(int loadIronSource) {
        this.loadIronSource = loadIronSource;
    }
}
