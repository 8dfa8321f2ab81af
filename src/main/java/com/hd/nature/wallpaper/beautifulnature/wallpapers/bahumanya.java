package com.hd.nature.wallpaper.beautifulnature.wallpapers;

/**
 * Pairs a nedumaran config with the long value saanjh.
 */
public class bahumanya {
    public nedumaran booth;
    public long saanjh;
}
