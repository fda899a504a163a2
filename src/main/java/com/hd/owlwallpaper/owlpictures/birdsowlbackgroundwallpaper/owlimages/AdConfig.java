/*
 * Plain mutable holder of ad settings: ids, a network name, timestamps, a retry delay, a count cap
 * and four key/name slot pairs, with no logic.
 */
package com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimages;

public class AdConfig {
    public String appId;
    public String placementKey;
    public String networkName;
    public long lastShownAt;
    public String adType;
    public long fetchedAt;
    public long expiresAt;
    public long retryDelay;
    public long maxCount;
    public String slot1Key;
    public String slot1Name;
    public String slot2Key;
    public String slot2Name;
    public String slot3Key;
    public String slot3Name;
    public String slot4Key;
    public String slot4Name;

}
