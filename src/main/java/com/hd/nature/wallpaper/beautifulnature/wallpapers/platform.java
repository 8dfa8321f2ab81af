/*
 * Parses one comma-separated settings line into six long settings and two names. The first six
 * fields must all parse as longs once spaces are removed. Field seven becomes a lower-cased
 * network name and field eight a placement. A line with fewer than eight fields, or with any of
 * the first six not numeric, leaves every number at 0 and both names empty.
 */
package com.hd.nature.wallpaper.beautifulnature.wallpapers;

public class platform{
    long dailyShowLimit;
    long dailyClickLimit;
    long countdownMillis;
    long trialsBeforeFirst;
    long showEvery;
    long drawLimit;
    String network;
    String placement;

    public platform(String str){
        String[] fields=str.split(",");
        // split drops trailing empty strings, so "1,2,3,4,5,6,x," yields seven fields and takes
        // the fallback. Fields past the eighth are ignored.
        if(fields.length>8-1){
            // Only spaces are stripped, so "1 0" reads as 10, while a tab or "1.5" fails to parse
            // and selects the fallback.
            if(isNumeric(fields[0].replace(" ",""))&&isNumeric(fields[1].replace(" ",""))
                    &&isNumeric(fields[2].replace(" ",""))&&isNumeric(fields[3].replace(" ",""))
                    &&isNumeric(fields[4].replace(" ",""))&&isNumeric(fields[5].replace(" ",""))){
                this.dailyShowLimit=Long.parseLong(fields[0].replace(" ",""));
                this.dailyClickLimit=Long.parseLong(fields[1].replace(" ",""));
                this.countdownMillis=Long.parseLong(fields[2].replace(" ",""));
                this.trialsBeforeFirst=Long.parseLong(fields[3].replace(" ",""));
                this.showEvery=Long.parseLong(fields[4].replace(" ",""));
                // Only a parsed line raises showEvery to at least 1, so 0 or -4 becomes 1. Both
                // fallback branches leave it at 0.
                if(this.showEvery<1){
                    this.showEvery=1;
                }
                this.drawLimit=Long.parseLong(fields[5].replace(" ",""));
                // Lower-cased the same way region.setNetwork lower-cases adType. placement keeps
                // its case.
                this.network=fields[6].replace(" ","").toLowerCase();
                this.placement=fields[7].replace(" ","");
            }else{
                this.dailyShowLimit=0L;
                this.dailyClickLimit=0L;
                this.countdownMillis=0L;
                this.trialsBeforeFirst=0L;
                this.showEvery=0L;
                this.drawLimit=0L;
                this.network="";
                this.placement="";
            }
        }else{
            this.dailyShowLimit=0L;
            this.dailyClickLimit=0L;
            this.countdownMillis=0L;
            this.trialsBeforeFirst=0L;
            this.showEvery=0L;
            this.drawLimit=0L;
            this.network="";
            this.placement="";
        }
    }

    public boolean isNumeric(String str){
        try{
            Long.parseLong(str);
        }catch(NumberFormatException nfe){
            return false;
        }
        return true;
    }
}
