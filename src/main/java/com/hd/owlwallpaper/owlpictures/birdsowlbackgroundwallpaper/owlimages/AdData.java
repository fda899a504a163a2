/*
 * Plain holder pairing a ttl value with one AdConfig; no behavior.
 */
package com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimages;

public class AdData {
    public long ttl;
    public AdConfig config;
}
