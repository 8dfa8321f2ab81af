package com.hd.nature.wallpaper.beautifulnature.wallpapers;

/**
 * Pairs an AdConfig with the long value saanjh.
 */
public class VersionedConfig {
    public AdConfig booth;
    public long saanjh;
}
