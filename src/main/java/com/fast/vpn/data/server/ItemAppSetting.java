/*
 * Holds the app's remote configuration as one lazily created object. Gson fills it from the JSON
 * stored under PREF_APP_SETTING, or the field defaults declared here are used when that string is
 * empty. Because the class has a no-argument constructor, Gson keeps these defaults for keys
 * missing from the JSON. getInstance builds the object once, and resetValues reparses the
 * preference so newly saved settings take effect. Fields are public and also reachable through
 * plain accessors. The three ad maps are read through helpers that fall back to a caller-supplied
 * value when a position key is absent.
 */
package com.fast.vpn.data.server;

import com.fast.vpn.model.AppBlockModel;
import com.fast.vpn.model.ProtocolType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.PrefsHelper;

public class ItemAppSetting {
    /**
     * Null until the first getInstance or resetValues call.
     */
    private static ItemAppSetting itemAppSetting;
    /**
     * 1 makes BaseService.restartIfPingEnabled rebuild the HTTP client; any other value leaves it
     * alone.
     */
    public int ping = 0;
    public String pingAddress = "8.8.8.8";
    public int beforePacketTotal = 2;
    public int afterPacketTotal = 5;
    /**
     * Milliseconds: 20 * 1000 is 20 seconds.
     */
    public int afterPingInterval = 20 * 1000;
    public int showFullAdsAfterConnected = 0;
    public int showMyServerWhenAnchorError = 0;
    public int allowBypass = 1;
    /**
     * Milliseconds: 60 * 1000 is one minute.
     */
    public int intervalShowFullAds = 60 * 1000;
    public int loadFullAdsAdmob = 1;
    public int loadFullAdsFan = 0;
    public int logLevel;
    public int numberShowPremium = 5;
    public int redirectAnchor;
    public int showFullAdsStartup = 0;
    public String premiumUrl;
    public int save1Year = 17;
    public int save1Month = 67;
    public int save3Month = 11;
    public int save6Month = 17;
    public int saveLifeTime = 40;
    public int showDisconnectDialog = 1;
    public int androidVersion = 0;
    public int androidForceUpdate = 0;
    /**
     * Used whenever the stored JSON has no androidMsgUpdate key.
     */
    public String androidMsgUpdate = "This version of VPN has expired.\nPlease go to the Google Play to update it.";
    public String androidMsgWarring = "";
    public int androidMsgWarringEnable = 0;
    /**
     * Empty by default. BaseService puts it at the front of the FConnect header, so a change
     * reaches requests only after the client is rebuilt.
     */
    public String androidMsg = "";
    public String androidMarket = "fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites";
    public int maxAdmobClickAds = 4;
    /**
     * Ad position to value, read through getMapRewardAds(pos, type), which supplies a default for
     * absent keys.
     */
    public HashMap<String, Integer> mapRewardAds = new HashMap<>();
    public String voucherCode = "";
    /**
     * Defaults to the OPENVPN value of ProtocolType when the JSON does not set one.
     */
    public int protocolType = ProtocolType.OPENVPN.getValues();
    public List<AppBlockModel> listAppBlock = new ArrayList<>();
    /**
     * Position-keyed like mapRewardAds, read through getMapBannerAds(pos, type).
     */
    public HashMap<String, Integer> mapBannerAds = new HashMap<>();
    /**
     * Position-keyed like mapRewardAds, read through getMapFullScreeAds(pos, type).
     */
    public HashMap<String, Integer> mapFullScreeAds = new HashMap<>();

    /**
     * Parses at most once per process unless resetValues runs. Malformed JSON makes Gson throw and
     * leaves the field null, so the next call parses again.
     */
    public static ItemAppSetting getInstance() {
        if (itemAppSetting == null) {
            String appSettingStr = PrefsHelper.getString("PREF_APP_SETTING", "");
            if (!appSettingStr.isEmpty()) {
                Gson gson = new Gson();
                itemAppSetting = gson.fromJson(appSettingStr, ItemAppSetting.class);
            } else {
                itemAppSetting = new ItemAppSetting();
            }
        }
        return itemAppSetting;
    }

    /**
     * Always replaces the object, unlike getInstance. Callers still holding the old reference keep
     * seeing the old values.
     */
    public static void resetValues() {
        String appSettingStr = PrefsHelper.getString("PREF_APP_SETTING", "");
        if (!appSettingStr.isEmpty()) {
            Gson gson = new Gson();
            itemAppSetting = gson.fromJson(appSettingStr, ItemAppSetting.class);
        } else {
            itemAppSetting = new ItemAppSetting();
        }
    }

    public int getAfterPacketTotal() {
        return afterPacketTotal;
    }

    public int getAfterPingInterval() {
        return afterPingInterval;
    }

    public int getAllowBypass() {
        return allowBypass;
    }

    public int getAndroidForceUpdate() {
        return androidForceUpdate;
    }

    public String getAndroidMarket() {
        return androidMarket;
    }

    /**
     * BaseService calls this while building its headers, which also forces the singleton to load.
     */
    public String getAndroidMsg() {
        return androidMsg;
    }

    public String getAndroidMsgUpdate() {
        return androidMsgUpdate;
    }

    public String getAndroidMsgWarring() {
        return androidMsgWarring;
    }

    public int getAndroidMsgWarringEnable() {
        return androidMsgWarringEnable;
    }

    public int getAndroidVersion() {
        return androidVersion;
    }

    public int getBeforePacketTotal() {
        return beforePacketTotal;
    }

    public int getIntervalShowFullAds() {
        return intervalShowFullAds;
    }

    public List<AppBlockModel> getListAppBlock() {
        // Returns the live list, so a caller's changes alter the shared settings.
        return listAppBlock;
    }

    public int getLoadFullAdsAdmob() {
        return loadFullAdsAdmob;
    }

    public int getLoadFullAdsFan() {
        return loadFullAdsFan;
    }

    public int getLogLevel() {
        return logLevel;
    }

    /**
     * Checks and reads through the singleton rather than this object. Returns the stored value
     * when pos is a key, otherwise the type argument. For example, with {"home": 2} it gives 2 for
     * "home" and the passed default for "splash".
     */
    public int getMapBannerAds(String pos, int type) {
        if (ItemAppSetting.getInstance().getMapBannerAds().containsKey(pos)) {
            return getMapBannerAds().get(pos);
        } else {
            return type;
        }
    }

    public HashMap<String, Integer> getMapBannerAds() {
        return mapBannerAds;
    }

    /**
     * Same lookup and fallback rule as getMapBannerAds, applied to the full-screen map.
     */
    public int getMapFullScreeAds(String pos, int type) {
        if (ItemAppSetting.getInstance().getMapFullScreeAds().containsKey(pos)) {
            return getMapFullScreeAds().get(pos);
        } else {
            return type;
        }
    }


    public HashMap<String, Integer> getMapFullScreeAds() {
        return mapFullScreeAds;
    }

    /**
     * Same lookup and fallback rule as getMapBannerAds, applied to the reward map.
     */
    public int getMapRewardAds(String pos, int type) {
        if (ItemAppSetting.getInstance().getMapRewardAds().containsKey(pos)) {
            return getMapRewardAds().get(pos);
        } else {
            return type;
        }
    }

    public HashMap<String, Integer> getMapRewardAds() {
        return mapRewardAds;
    }

    public int getMaxAdmobClickAds() {
        return maxAdmobClickAds;
    }

    public int getNumberShowPremium() {
        return numberShowPremium;
    }

    /**
     * Only the value 1 makes BaseService.restartIfPingEnabled rebuild the client.
     */
    public int getPing() {
        return ping;
    }

    public String getPingAddress() {
        return pingAddress;
    }

    public String getPremiumUrl() {
        return premiumUrl;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public int getRedirectAnchor() {
        return redirectAnchor;
    }

    public int getSave1Month() {
        return save1Month;
    }

    public int getSave1Year() {
        return save1Year;
    }

    public int getSave3Month() {
        return save3Month;
    }

    public int getSave6Month() {
        return save6Month;
    }

    public int getSaveLifeTime() {
        return saveLifeTime;
    }

    public int getShowDisconnectDialog() {
        return showDisconnectDialog;
    }

    public int getShowFullAdsAfterConnected() {
        return showFullAdsAfterConnected;
    }

    public int getShowFullAdsStartup() {
        return showFullAdsStartup;
    }

    public int getShowMyServerWhenAnchorError() {
        return showMyServerWhenAnchorError;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    /**
     * Setters change only this object in memory and write nothing to PREF_APP_SETTING. A later
     * resetValues reloads the stored JSON and drops these changes.
     */
    public void setAfterPacketTotal(int afterPacketTotal) {
        this.afterPacketTotal = afterPacketTotal;
    }

    public void setAfterPingInterval(int afterPingInterval) {
        this.afterPingInterval = afterPingInterval;
    }

    public void setAllowBypass(int allowBypass) {
        this.allowBypass = allowBypass;
    }

    public void setAndroidForceUpdate(int androidForceUpdate) {
        this.androidForceUpdate = androidForceUpdate;
    }

    public void setAndroidMarket(String androidMarket) {
        this.androidMarket = androidMarket;
    }

    public void setAndroidMsg(String androidMsg) {
        this.androidMsg = androidMsg;
    }

    public void setAndroidMsgUpdate(String androidMsgUpdate) {
        this.androidMsgUpdate = androidMsgUpdate;
    }

    public void setAndroidMsgWarring(String androidMsgWarring) {
        this.androidMsgWarring = androidMsgWarring;
    }

    public void setAndroidMsgWarringEnable(int androidMsgWarringEnable) {
        this.androidMsgWarringEnable = androidMsgWarringEnable;
    }

    public void setAndroidVersion(int androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setBeforePacketTotal(int beforePacketTotal) {
        this.beforePacketTotal = beforePacketTotal;
    }

    public void setIntervalShowFullAds(int intervalShowFullAds) {
        this.intervalShowFullAds = intervalShowFullAds;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list show up here.
     */
    public void setListAppBlock(List<AppBlockModel> listAppBlock) {
        this.listAppBlock = listAppBlock;
    }

    public void setLoadFullAdsAdmob(int loadFullAdsAdmob) {
        this.loadFullAdsAdmob = loadFullAdsAdmob;
    }

    public void setLoadFullAdsFan(int loadFullAdsFan) {
        this.loadFullAdsFan = loadFullAdsFan;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * Keeps the caller's map itself, so later changes to it change banner lookups.
     */
    public void setMapBannerAds(HashMap<String, Integer> mapBannerAds) {
        this.mapBannerAds = mapBannerAds;
    }


    public void setMapFullScreeAds(HashMap<String, Integer> mapFullScreeAds) {
        this.mapFullScreeAds = mapFullScreeAds;
    }

    public void setMapRewardAds(HashMap<String, Integer> mapRewardAds) {
        this.mapRewardAds = mapRewardAds;
    }

    public void setMaxAdmobClickAds(int maxAdmobClickAds) {
        this.maxAdmobClickAds = maxAdmobClickAds;
    }

    public void setNumberShowPremium(int numberShowPremium) {
        this.numberShowPremium = numberShowPremium;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public void setPingAddress(String pingAddress) {
        this.pingAddress = pingAddress;
    }

    public void setPremiumUrl(String premiumUrl) {
        this.premiumUrl = premiumUrl;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public void setRedirectAnchor(int redirectAnchor) {
        this.redirectAnchor = redirectAnchor;
    }

    public void setSave1Month(int save1Month) {
        this.save1Month = save1Month;
    }

    public void setSave1Year(int save1Year) {
        this.save1Year = save1Year;
    }

    public void setSave3Month(int save3Month) {
        this.save3Month = save3Month;
    }

    public void setSave6Month(int save6Month) {
        this.save6Month = save6Month;
    }

    public void setSaveLifeTime(int saveLifeTime) {
        this.saveLifeTime = saveLifeTime;
    }

    public void setShowDisconnectDialog(int showDisconnectDialog) {
        this.showDisconnectDialog = showDisconnectDialog;
    }

    public void setShowFullAdsAfterConnected(int showFullAdsAfterConnected) {
        this.showFullAdsAfterConnected = showFullAdsAfterConnected;
    }

    public void setShowFullAdsStartup(int showFullAdsStartup) {
        this.showFullAdsStartup = showFullAdsStartup;
    }

    public void setShowMyServerWhenAnchorError(int showMyServerWhenAnchorError) {
        this.showMyServerWhenAnchorError = showMyServerWhenAnchorError;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }
}
