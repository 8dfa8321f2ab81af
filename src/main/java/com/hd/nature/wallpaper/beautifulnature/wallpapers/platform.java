package com.hd.nature.wallpaper.beautifulnature.wallpapers;

/**
 * Parses one comma-separated line into eight fields, with spaces stripped from each, so " 12"
 * reads as 12. With fewer than eight fields, or a failed check, every number is 0 and both strings
 * are empty.
 */
public class platform{
    long amitbikram;
    long evaluates;
    long wipe;
    long demanded;
    long surveying;
    long today;
    String chittaranjan;
    String piece;

    public platform(String str){
        String[] listPrivacy=str.split(",");
        // "8-1" requires at least eight fields. Fields past the eighth are ignored.
        if(listPrivacy.length>8-1){
            if(isNumeric(listPrivacy[0].replace(" ",""))&&isNumeric(listPrivacy[1].replace(" ",""))
                    &&isNumeric(listPrivacy[2].replace(" ",""))&&isNumeric(listPrivacy[3].replace(" ",""))
                    &&isNumeric(listPrivacy[4].replace(" ",""))&&isNumeric(listPrivacy[5].replace(" ",""))){
                this.amitbikram=Long.parseLong(listPrivacy[0].replace(" ",""));
                this.evaluates=Long.parseLong(listPrivacy[1].replace(" ",""));
                this.wipe=Long.parseLong(listPrivacy[2].replace(" ",""));
                this.demanded=Long.parseLong(listPrivacy[3].replace(" ",""));
                this.surveying=Long.parseLong(listPrivacy[4].replace(" ",""));
                // Only a parsed line raises surveying to at least 1, so 0 or -4 becomes 1. Both
                // fallback branches leave it at 0.
                if(this.surveying<1){
                    this.surveying=1;
                }
                this.today=Long.parseLong(listPrivacy[5].replace(" ",""));
                this.chittaranjan=listPrivacy[6].replace(" ","").toLowerCase();
                this.piece=listPrivacy[7].replace(" ","");
            }else{
                this.amitbikram=0L;
                this.evaluates=0L;
                this.wipe=0L;
                this.demanded=0L;
                this.surveying=0L;
                this.today=0L;
                this.chittaranjan="";
                this.piece="";
            }
        }else{
            this.amitbikram=0L;
            this.evaluates=0L;
            this.wipe=0L;
            this.demanded=0L;
            this.surveying=0L;
            this.today=0L;
            this.chittaranjan="";
            this.piece="";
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
