/*
 * Plain holder that Gson fills from the JSON string kept under the "molded" preference; babe and
 * fight read unrated31, unrated32, unrated41, annex, dome and fracture from it.
 */
package com.hd.nature.wallpaper.beautifulnature.wallpapers;

// field names are the JSON keys read by Gson
public class AdConfig {
    public long agreements;
    public String annex;
    public long ashwinasvin;
    public String dillon;
    public String dome;
    public long fracture;
    public String instance;
    public long licensure;
    public long pianist;
    public String unrated11;
    public String unrated12;
    public String unrated21;
    public String unrated22;
    public String unrated31;
    public String unrated32;
    public String unrated41;
    public String unrated42;
}
