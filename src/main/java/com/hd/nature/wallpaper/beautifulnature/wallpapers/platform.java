package com.hd.nature.wallpaper.beautifulnature.wallpapers;

/**
 * Parses one comma-separated line into eight fields, with spaces stripped from each, so " 12"
 * reads as 12. With fewer than eight fields, or a failed check, every number is 0 and both strings
 * are empty.
 */
public class platform{
    long count;
    long total;
    long offset;
    long start;
    long minimum;
    long limit;
    String type;
    String code;

    public platform(String str){
        String[] listPrivacy=str.split(",");
        // "8-1" requires at least eight fields. Fields past the eighth are ignored.
        if(listPrivacy.length>8-1){
            if(isNumeric(listPrivacy[0].replace(" ",""))&&isNumeric(listPrivacy[1].replace(" ",""))
                    &&isNumeric(listPrivacy[2].replace(" ",""))&&!listPrivacy[3].replace(" ","").equals("")
                    &&!listPrivacy[4].replace(" ","").equals("")){
                this.count=Long.parseLong(listPrivacy[0].replace(" ",""));
                this.total=Long.parseLong(listPrivacy[1].replace(" ",""));
                this.offset=Long.parseLong(listPrivacy[2].replace(" ",""));
                this.start=Long.parseLong(listPrivacy[3].replace(" ",""));
                this.minimum=Long.parseLong(listPrivacy[4].replace(" ",""));
                // Only a parsed line raises minimum to at least 1, so 0 or -4 becomes 1. Both
                // fallback branches leave it at 0.
                if(this.minimum<1){
                    this.minimum=1;
                }
                this.limit=Long.parseLong(listPrivacy[5].replace(" ",""));
                this.type=listPrivacy[6].replace(" ","").toLowerCase();
                this.code=listPrivacy[7].replace(" ","");
            }else{
                this.count=0L;
                this.total=0L;
                this.offset=0L;
                this.start=0L;
                this.minimum=0L;
                this.limit=0L;
                this.type="";
                this.code="";
            }
        }else{
            this.count=0L;
            this.total=0L;
            this.offset=0L;
            this.start=0L;
            this.minimum=0L;
            this.limit=0L;
            this.type="";
            this.code="";
        }
    }

    /**
     * True exactly when Long.parseLong accepts the string: "" and "1.5" fail, "-3" passes.
     */
    public boolean isNumeric(String str){
        try{
            Long.parseLong(str);
        }catch(NumberFormatException nfe){
            return false;
        }
        return true;
    }
}
