/*
 * Drives interstitial ads from Google, Facebook or Unity through static state that every method
 * shares. loadSettings reads the network type names and the request code from the "relocate"
 * preferences, and setNetwork chooses which of them adType matches. loadAndShow loads a direct ad
 * and shows it through showDirectAd once it loads. preload loads an ad that isPreloaded checks and
 * showPreloadedAd shows later. Both show methods bump daily "research" counters, then either call
 * showLoadedAd at once or launch notorious, whose result reaches showLoadedAd through
 * onCountdownResult. Click and finish callbacks bump daily "vintage" counters, which clickedToday
 * reads.
 */
package com.hd.nature.wallpaper.beautifulnature.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class region{
    /**
     * Compared with equals against gmsType, facebookType and unityType, in that order, to choose a
     * branch. The first match wins.
     */
    private static String adType;
    /**
     * True after showDirectAd and false after showPreloadedAd. showLoadedAd reads it to pick
     * between the direct and the preloaded instance.
     */
    private static boolean showingDirectAd;
    public static String shownAdId;

    /**
     * The direct instance is built by loadAndShow and the preload instance by preload, so one of
     * each can exist at the same time.
     */
    private static InterstitialAd facebookAd;
    private static InterstitialAd facebookPreloadAd;

    private static String gmsType;

    /**
     * gmsAd is shown from its own onAdLoaded. gmsPreloadAd waits for showPreloadedAd.
     */
    private static com.google.android.gms.ads.InterstitialAd gmsAd;
    public static com.google.android.gms.ads.InterstitialAd gmsPreloadAd;

    private static String unityType;
    /**
     * Both pairs are reset to empty before each split, so a malformed placement leaves them empty
     * rather than holding the previous values.
     */
    public static String unityGameId="";
    public static String unityPlacement="";
    public static String unityPreloadGameId="";
    public static String unityPreloadPlacement="";
    /**
     * Shared by both load methods, and each Google load overwrites it with a fresh request.
     */
    private static AdRequest adRequest;

    /**
     * Parsed once in loadSettings. The same value launches notorious and is matched in
     * onCountdownResult.
     */
    private static int requestCode;

    private static String logSuffix;
    private static String empty;
    private static String separator;
    /**
     * Incremented by each load call and reset to 0 only by the first loadSettings. isPreloaded
     * treats 0 as nothing loaded.
     */
    private static int loadCount;

    public static String preloadAdId;
    public static String directAdId;
    public static String lastAdId;

    /**
     * Reassigned by nearly every method, and the ad callbacks read whichever instance was assigned
     * last.
     */
    private static SharedPreferences prefs;

    /**
     * Set by both load methods. isPreloaded and showPreloadedAd compare its class name with the
     * caller's, and the Unity and notorious launches use it.
     */
    private static Activity mainActivity;
    /**
     * Set only by showPreloadedAd, together with appContext. appContext is the context used for
     * toasts in isPreloaded and showLoadedAd.
     */
    private static Activity hostActivity;
    private static Context appContext;

    /**
     * Set by both load methods and used for the callback toasts and for the notorious intent in
     * showDirectAd.
     */
    private static Context currentContext;
    private static String revisions;
    private static String facebookType;

    /**
     * Stored lower-cased. loadAndShow, preload, isPreloaded and showLoadedAd call adType.equals
     * inside try blocks, so calling them before this only reaches their catch handlers.
     */
    public static void setNetwork(String adType){
        region.adType=adType.toLowerCase();
    }

    public static void loadSettings(Activity currentActivity){
        // After the first call, getString with a default leaves facebookType non-null, so later
        // calls skip the whole block and keep the first values.
        if(facebookType==null){
            prefs=currentActivity.getSharedPreferences("relocate",0);
            loadCount=0;
            empty="";
            // empty is assigned first because every later getString uses it as the default.
            logSuffix=prefs.getString("worse",empty);

            revisions=prefs.getString("revisions",empty);
            // adType is lower-cased but these names are compared as stored, so a stored type name
            // containing capitals never matches any network.
            facebookType=prefs.getString("knives",empty);
            gmsType=prefs.getString("abhrakasin",empty);
            unityType=prefs.getString("informal",empty);
            // "honor" falls back to the "revisions" string. If neither parses as an int,
            // NumberFormatException leaves this method, and since facebookType is already set,
            // later calls do not retry.
            requestCode=Integer.parseInt(prefs.getString("honor",revisions));
            // separator stays null until this runs, and String.replace with a null argument throws
            // NullPointerException, so the day-key methods need loadSettings first.
            separator="-";
        }
    }

    /**
     * Returns today's "research" count for adId, which both show methods increment. The key embeds
     * the local day, so each day starts again from 0.
     */
    public static long shownToday(Activity currentActivity,String adId){
        // java.sql.Date.toString gives yyyy-mm-dd in the local time zone. Removing "-" leaves
        // eight digits, and the key is "research" + those digits + adId.
        String tagId="research"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+adId;
        prefs=currentActivity.getSharedPreferences("relocate",0);
        return prefs.getLong(tagId,0L);
    }

    public static long clickedToday(Activity currentActivity,String adId){
        // Same day-key scheme with the "vintage" prefix. The click and finish callbacks increment
        // these keys.
        String tagId="vintage"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+adId;
        prefs=currentActivity.getSharedPreferences("relocate",0);
        return prefs.getLong(tagId,0L);

    }

    // Counts this call and decides whether the ad is due on this trial.
    public static Boolean isDue(Activity activity,String adId,Long showStartFrom,Long alwaysTill,Long shownLimit){
        prefs=activity.getSharedPreferences("relocate",0);
        SharedPreferences.Editor e=prefs.edit();
        String tagId="convincing"+adId;
        // The trial count under "convincing"+adId is incremented and saved before the decision, so
        // every call counts, including those that return false.
        Long apptrials=prefs.getLong(tagId,0L)+1L;
        e.putLong(tagId,apptrials);
        e.apply();
        prefs=activity.getSharedPreferences("relocate",0);
        // The "contested"+adId value is the count compared against shownLimit. At or above
        // shownLimit the result is false whatever the trial count.
        Long visitor=prefs.getLong("contested"+adId,0L);
        // Example: with showStartFrom=2 and alwaysTill=3, trials 1 and 2 return false, trial 3
        // gives rester 0 and returns true, trials 4 and 5 give 1 and 2, and trial 6 is true again.
        Long rester=apptrials-showStartFrom-1L;

        if(apptrials>showStartFrom){
            // The remainder is taken on unboxed longs, so an alwaysTill of 0 throws
            // ArithmeticException and a null argument throws NullPointerException. Neither is
            // caught here.
            if(rester%alwaysTill==0&&visitor<shownLimit){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * Loads the direct interstitial for the current network. Each network shows it through
     * showDirectAd once loaded, Unity once its placement is ready. directAdId keeps adId for the click
     * keys built in the callbacks.
     */
    public static void loadAndShow(final String placement,final Activity currentActivity,final Long directions,final String adId){
        // prefs is assigned before the try so the catch handler can read "other".
        prefs=currentActivity.getSharedPreferences("relocate",0);
        try{
            mainActivity=currentActivity;
            currentContext=currentActivity;
            directAdId=adId;
            // lastAdId records the latest load of either kind, while directAdId changes only here.
            lastAdId=adId;
            // isPreloaded returns false while loadCount is 0, so each load call bumps it.
            loadCount++;
            // Branches test the Google name, then Facebook, then Unity. An adType matching none of
            // them loads nothing and gives no message in this method.
            if(adType.equals(gmsType)){
                gmsAd=new com.google.android.gms.ads.InterstitialAd(currentActivity);
                gmsAd.setAdUnitId(placement);
                adRequest=new AdRequest.Builder().build();
                gmsAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded(){
                        // release sets gmsAd to null, so a load that completes after release shows
                        // nothing.
                        if(gmsAd!=null){
                            // showDirectAd counts a "research" hit, then opens notorious or shows
                            // the ad.
                            showDirectAd(mainActivity,directions,adId);
                        }
                    }

                    @Override
                    public void onAdOpened(){
                    }

                    @Override
                    public void onAdLeftApplication(){
                        // Leaving the app counts as a click. It bumps the per-ad key for
                        // directAdId and a total key whose suffix is the "smash" preference.
                        SharedPreferences.Editor apptrialsPrefsEditor=prefs.edit();
                        // directAdId is read when the callback fires, so a later loadAndShow
                        // redirects this count to the newer ad id.
                        String tagId="vintage"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+directAdId;
                        apptrialsPrefsEditor.putLong(tagId,1L+prefs.getLong(tagId,0L));
                        String tagId2="vintage"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+prefs.getString("smash",empty);
                        apptrialsPrefsEditor.putLong(tagId2,1L+prefs.getLong(tagId2,0L));
                        apptrialsPrefsEditor.apply();
                        // The reassignment points later callbacks at mainActivity's preferences.
                        prefs=mainActivity.getSharedPreferences("relocate",0);
                    }

                    @Override
                    public void onAdClosed(){
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode){
                        System.out.println(errorCode+logSuffix);
                        // The "other" preference decides whether errors also appear as toasts.
                        // Errors are printed in either case.
                        if(prefs.getBoolean("other",false)){
                            Toast.makeText(currentContext,errorCode+logSuffix,Toast.LENGTH_LONG).show();
                        }
                    }
                });
                gmsAd.loadAd(adRequest);
            }else{
                if(adType.equals(facebookType)){
                    // The Facebook instance takes the placement as its id and, unlike Google, is
                    // shown from its own onAdLoaded.
                    facebookAd=new InterstitialAd(currentActivity,placement);
                    facebookAd.setAdListener(new InterstitialAdListener(){
                        @Override
                        public void onLoggingImpression(Ad ad){
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad){
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad){
                        }

                        @Override
                        public void onError(Ad ad,AdError adError){
                            System.out.println(adError.getErrorMessage());
                            if(prefs.getBoolean("other",false)){
                                Toast.makeText(currentContext,adError.getErrorMessage(),Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad){
                            if(facebookAd!=null){
                                showDirectAd(mainActivity,directions,adId);
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad){
                            // Facebook counts its clicks in onAdClicked, with the same per-ad and
                            // "smash" total keys as the Google path.
                            SharedPreferences.Editor apptrialsPrefsEditor=prefs.edit();
                            String tagId="vintage"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+directAdId;
                            apptrialsPrefsEditor.putLong(tagId,1L+prefs.getLong(tagId,0L));
                            String tagId2="vintage"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+prefs.getString("smash",empty);
                            apptrialsPrefsEditor.putLong(tagId2,1L+prefs.getLong(tagId2,0L));
                            apptrialsPrefsEditor.apply();
                            prefs=mainActivity.getSharedPreferences("relocate",0);
                        }
                    });
                    facebookAd.loadAd();
                }else{
                    if(adType.equals(unityType)){
                        // placement is "<gameId>#<placementId>"
                        String[] unityPlacements=placement.split("#");
                        // Cleared first so that a placement without exactly one '#' leaves both
                        // values empty.
                        unityGameId="";
                        unityPlacement="";
                        // "a#b#c" splits into three parts, and "a#" into one because split drops
                        // the trailing empty string. Both go to the "rally" toast below.
                        if(unityPlacements.length==2){
                            unityGameId=unityPlacements[0];
                            unityPlacement=unityPlacements[1];
                            // Initialization and its listener are set up only when the placement
                            // is not yet ready. When it is already ready, this call shows nothing.
                            if(!UnityAds.isReady(unityPlacement)){
                                // The final argument, the test-mode flag, comes from the "other"
                                // preference.
                                UnityAds.initialize(mainActivity,unityGameId,new IUnityAdsListener(){
                                    @Override
                                    public void onUnityAdsReady(String readyPlacement){
                                        // Ready callbacks arrive per placement, and only the one
                                        // named in unityPlacement is shown.
                                        if(readyPlacement.equals(unityPlacement)){
                                            showDirectAd(mainActivity,directions,adId);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsStart(String arg0){
                                    }

                                    @Override
                                    public void onUnityAdsFinish(String arg0,UnityAds.FinishState arg1){
                                        // A COMPLETED or an ERROR finish bumps the click counters
                                        // for directAdId and the "smash" total, and a SKIPPED
                                        // finish leaves them unchanged.
                                        if(arg1==UnityAds.FinishState.COMPLETED){
                                            SharedPreferences.Editor apptrialsPrefsEditor=prefs.edit();
                                            String tagId="vintage"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+directAdId;
                                            apptrialsPrefsEditor.putLong(tagId,1L+prefs.getLong(tagId,0L));
                                            String tagId2="vintage"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+prefs.getString("smash",empty);
                                            apptrialsPrefsEditor.putLong(tagId2,1L+prefs.getLong(tagId2,0L));
                                            apptrialsPrefsEditor.apply();
                                            prefs=mainActivity.getSharedPreferences("relocate",0);
                                        }else{
                                            if(arg1==UnityAds.FinishState.SKIPPED){
                                            }else{
                                                if(arg1==UnityAds.FinishState.ERROR){
                                                    SharedPreferences.Editor apptrialsPrefsEditor=prefs.edit();
                                                    String tagId="vintage"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+directAdId;
                                                    apptrialsPrefsEditor.putLong(tagId,1L+prefs.getLong(tagId,0L));
                                                    String tagId2="vintage"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+prefs.getString("smash",empty);
                                                    apptrialsPrefsEditor.putLong(tagId2,1L+prefs.getLong(tagId2,0L));
                                                    apptrialsPrefsEditor.apply();
                                                    prefs=mainActivity.getSharedPreferences("relocate",0);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError arg0,String arg1){
                                        System.out.println(arg1);
                                        if(prefs.getBoolean("other",false)){
                                            Toast.makeText(currentContext,arg1,Toast.LENGTH_LONG).show();
                                        }
                                    }
                                },prefs.getBoolean("other",false));
                            }
                        }else{
                            // Reached only for a malformed Unity placement. The toast text is the
                            // "rally" preference.
                            if(prefs.getBoolean("other",false)){
                                Toast.makeText(currentContext,prefs.getString("rally",empty),Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        }catch(Exception e){
            // Covers failures such as a null adType when setNetwork has not been called, or a
            // network SDK throwing during setup.
            System.out.println(e.getMessage());
            if(prefs.getBoolean("other",false)){
                Toast.makeText(currentContext,e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an interstitial without showing it; showLoadedAd shows it later when showingDirectAd
     * is false. preloadAdId keeps placementTagId for the Google and Facebook click keys.
     */
    public static void preload(final String placement,final Activity currentActivity,String placementTagId){
        // As in loadAndShow, prefs is assigned before the try so the catch can read "other".
        prefs=currentActivity.getSharedPreferences("relocate",0);
        try{
            mainActivity=currentActivity;
            currentContext=currentActivity;
            // preloadAdId is read at click time, so a later preload redirects the counts of an
            // earlier one.
            preloadAdId=placementTagId;
            lastAdId=placementTagId;
            loadCount++;
            if(adType.equals(gmsType)){
                gmsPreloadAd=new com.google.android.gms.ads.InterstitialAd(currentActivity);
                gmsPreloadAd.setAdUnitId(placement);
                adRequest=new AdRequest.Builder().build();
                gmsPreloadAd.setAdListener(new AdListener(){
                    // Nothing is shown on load. showPreloadedAd decides when, after isPreloaded
                    // reports ready.
                    @Override
                    public void onAdLoaded(){
                    }

                    @Override
                    public void onAdOpened(){
                    }

                    @Override
                    public void onAdLeftApplication(){
                        SharedPreferences.Editor apptrialsPrefsEditor=prefs.edit();
                        String tagId="vintage"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+preloadAdId;
                        apptrialsPrefsEditor.putLong(tagId,1L+prefs.getLong(tagId,0L));
                        String tagId2="vintage"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+prefs.getString("smash",empty);
                        apptrialsPrefsEditor.putLong(tagId2,1L+prefs.getLong(tagId2,0L));
                        apptrialsPrefsEditor.apply();
                        prefs=mainActivity.getSharedPreferences("relocate",0);
                    }

                    @Override
                    public void onAdClosed(){
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode){
                        // Preload errors go to the Android log under "coherence" with logSuffix
                        // appended, instead of standard output.
                        Log.e("coherence",errorCode+logSuffix);
                        if(prefs.getBoolean("other",false)){
                            Toast.makeText(currentContext,errorCode+logSuffix,Toast.LENGTH_LONG).show();
                        }
                    }
                });
                gmsPreloadAd.loadAd(adRequest);
            }else{
                if(adType.equals(facebookType)){
                    // Replaces any previous preload instance without destroying it.
                    facebookPreloadAd=new InterstitialAd(currentActivity,placement);
                    facebookPreloadAd.setAdListener(new InterstitialAdListener(){
                        @Override
                        public void onLoggingImpression(Ad ad){
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad){
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad){
                        }

                        @Override
                        public void onError(Ad ad,AdError adError){
                            Log.e("coherence",adError.getErrorMessage()+logSuffix);
                            if(prefs.getBoolean("other",false)){
                                Toast.makeText(currentContext,adError.getErrorMessage(),Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad){
                        }

                        // The Facebook preload counts its clicks against preloadAdId and the
                        // "smash" total.
                        @Override
                        public void onAdClicked(Ad ad){
                            SharedPreferences.Editor apptrialsPrefsEditor=prefs.edit();
                            String tagId="vintage"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+preloadAdId;
                            apptrialsPrefsEditor.putLong(tagId,1L+prefs.getLong(tagId,0L));
                            String tagId2="vintage"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+prefs.getString("smash",empty);
                            apptrialsPrefsEditor.putLong(tagId2,1L+prefs.getLong(tagId2,0L));
                            apptrialsPrefsEditor.apply();
                            prefs=mainActivity.getSharedPreferences("relocate",0);
                        }
                    });
                    facebookPreloadAd.loadAd();
                }else{
                    if(adType.equals(unityType)){
                        // placement is "<gameId>#<placementId>"
                        String[] unityPlacements=placement.split("#");
                        // Only the preload pair is reset, so a direct Unity ad keeps its own game
                        // id and placement.
                        unityPreloadGameId="";
                        unityPreloadPlacement="";
                        if(unityPlacements.length==2){
                            unityPreloadGameId=unityPlacements[0];
                            unityPreloadPlacement=unityPlacements[1];
                            // When the placement is already ready, initialize is skipped.
                            // isPreloaded can then report true straight away.
                            if(!UnityAds.isReady(unityPreloadPlacement)){
                                UnityAds.initialize(mainActivity,unityPreloadGameId,new IUnityAdsListener(){
                                    @Override
                                    public void onUnityAdsReady(String arg0){
                                    }

                                    @Override
                                    public void onUnityAdsStart(String arg0){
                                    }

                                    @Override
                                    public void onUnityAdsFinish(String arg0,UnityAds.FinishState arg1){
                                        // Same counting rule as the direct Unity listener:
                                        // COMPLETED and ERROR count, SKIPPED does not.
                                        if(arg1==UnityAds.FinishState.COMPLETED){
                                            SharedPreferences.Editor apptrialsPrefsEditor=prefs.edit();
                                            String tagId="vintage"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+directAdId;
                                            apptrialsPrefsEditor.putLong(tagId,1L+prefs.getLong(tagId,0L));
                                            String tagId2="vintage"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+prefs.getString("smash",empty);
                                            apptrialsPrefsEditor.putLong(tagId2,1L+prefs.getLong(tagId2,0L));
                                            apptrialsPrefsEditor.apply();
                                            prefs=mainActivity.getSharedPreferences("relocate",0);
                                        }else{
                                            if(arg1==UnityAds.FinishState.SKIPPED){
                                            }else{
                                                if(arg1==UnityAds.FinishState.ERROR){
                                                    SharedPreferences.Editor apptrialsPrefsEditor=prefs.edit();
                                                    String tagId="vintage"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+directAdId;
                                                    apptrialsPrefsEditor.putLong(tagId,1L+prefs.getLong(tagId,0L));
                                                    String tagId2="vintage"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+prefs.getString("smash",empty);
                                                    apptrialsPrefsEditor.putLong(tagId2,1L+prefs.getLong(tagId2,0L));
                                                    apptrialsPrefsEditor.apply();
                                                    prefs=mainActivity.getSharedPreferences("relocate",0);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError arg0,String arg1){
                                        System.out.println(arg1);
                                        if(prefs.getBoolean("other",false)){
                                            Toast.makeText(currentContext,arg1,Toast.LENGTH_LONG).show();
                                        }
                                    }
                                },prefs.getBoolean("other",false));
                            }
                        }
                    }else{
                        // Here the else follows the Unity name check, so an unknown network shows
                        // the "rally" toast. It reads the preference through currentContext.
                        if(prefs.getBoolean("other",false)){
                            Toast.makeText(currentContext,currentContext.getSharedPreferences("relocate",0).getString("rally",empty),Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }catch(Exception e){
            System.out.println(e.getMessage());
            // The message goes to standard output and to the Android log.
            Log.e("coherence",e.getMessage()+logSuffix);
            if(prefs.getBoolean("other",false)){
                Toast.makeText(currentContext,e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Whether the preloaded ad can be shown in currentActivity: false until loadAndShow or preload
     * has run, and false when either activity is null.
     */
    public static boolean isPreloaded(Activity currentActivity){
        if(mainActivity==null){
            return false;
        }
        if(currentActivity==null){
            return false;
        }
        prefs=currentActivity.getSharedPreferences("relocate",0);
        // Comparing class names means an ad preloaded from one activity class reports false when
        // asked from another.
        if(!mainActivity.getLocalClassName().equals(currentActivity.getLocalClassName())){
            return false;
        }
        try{
            // Before any load call the static ad fields may be stale or null, so this returns
            // false early.
            if(loadCount==0){
                return false;
            }
            if(adType.equals(gmsType)){
                if(gmsPreloadAd!=null){
                    // isLoaded reports whether the Google preload has finished loading, so a
                    // pending or failed load gives false.
                    return gmsPreloadAd.isLoaded();
                }else{
                    return false;
                }
            }else{
                if(adType.equals(facebookType)){
                    if(facebookPreloadAd!=null){
                        // Facebook's isAdLoaded plays the same role for the Facebook preload
                        // instance.
                        return facebookPreloadAd.isAdLoaded();
                    }else{
                        return false;
                    }
                }else{
                    if(adType.equals(unityType)){
                        // The Unity check uses unityPreloadPlacement, the placement set by preload.
                        return UnityAds.isReady(unityPreloadPlacement);
                    }else{
                        // An adType matching no network toasts "rally" when "other" is set and
                        // reports not preloaded.
                        if(prefs.getBoolean("other",false)){
                            Toast.makeText(appContext,prefs.getString("rally",empty),Toast.LENGTH_LONG).show();
                        }
                        return false;
                    }
                }
            }
        }catch(Exception e){
            Log.e("coherence",e.getMessage()+logSuffix);
            if(prefs.getBoolean("other",false)){
                Toast.makeText(appContext,e.getMessage(),Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the preloaded ad: showingDirectAd=false makes showLoadedAd pick gmsPreloadAd,
     * facebookPreloadAd or unityPreloadPlacement. mainActivity must already be set by loadAndShow or
     * preload, otherwise the catch handler runs.
     */
    public static void showPreloadedAd(Activity currentActivity,long directions,String tagId){
        prefs=currentActivity.getSharedPreferences("relocate",0);
        // Set before the try, so even an early return or an exception leaves later showLoadedAd
        // calls on the preloaded instances.
        showingDirectAd=false;
        try{
            hostActivity=currentActivity;
            // appContext is first assigned here. Toasts in isPreloaded and showLoadedAd use it.
            appContext=currentActivity.getApplicationContext();
            // A null mainActivity throws here and lands in the catch. A different activity class
            // toasts "inspire" and returns without counting a show.
            if(!mainActivity.getLocalClassName().equals(hostActivity.getLocalClassName())){
                if(prefs.getBoolean("other",false)){
                    Toast.makeText(appContext,prefs.getString("inspire",empty),Toast.LENGTH_LONG).show();
                }
                return;
            }
            shownAdId=tagId;
            SharedPreferences.Editor apptrialsPrefsEditor=prefs.edit();
            // The show is counted before anything is displayed, under the per-tag day key and the
            // "smash" total, so shownToday rises even if no ad appears.
            String researchTagId="research"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+tagId;
            apptrialsPrefsEditor.putLong(researchTagId,1L+prefs.getLong(researchTagId,0L));
            String researchTagId2="research"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+prefs.getString("smash",empty);
            apptrialsPrefsEditor.putLong(researchTagId2,1L+prefs.getLong(researchTagId2,0L));
            apptrialsPrefsEditor.apply();
            prefs=currentActivity.getSharedPreferences("relocate",0);
            // A nonzero directions opens notorious first, and the ad then waits for taken.
            // Zero shows the ad at once.
            if(directions!=0L){
                // notorious receives the directions value and the "mentioned" preference as
                // extras.
                Intent placement=new Intent(appContext,notorious.class);
                placement.putExtra("directions",directions);
                placement.putExtra("mentioned",prefs.getString("mentioned",empty));
                // The result only reaches taken if the host activity forwards its
                // onActivityResult there with this requestCode.
                hostActivity.startActivityForResult(placement,requestCode);
            }else{
                showLoadedAd();
            }
        }catch(Exception e){
            Log.e("coherence",e.getMessage()+logSuffix);
            if(prefs.getBoolean("other",false)){
                Toast.makeText(appContext,e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the direct ad (gmsAd, facebookAd or unityPlacement). Unlike showPreloadedAd,
     * there is no activity-class check, and the launch uses mainActivity.
     */
    public static void showDirectAd(Activity currentActivity,long directions,String tagId){
        prefs=currentActivity.getSharedPreferences("relocate",0);
        // Set before the try, so a failure still marks the direct ad as the one showLoadedAd
        // should use.
        showingDirectAd=true;
        try{
            shownAdId=tagId;
            SharedPreferences.Editor apptrialsPrefs=prefs.edit();
            // Counted the same way as in showPreloadedAd, under "research" day keys for tagId and
            // for the "smash" total.
            String researchId="research"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+tagId;
            apptrialsPrefs.putLong(researchId,1L+prefs.getLong(researchId,0L));
            String researchId2="research"+new Date(System.currentTimeMillis()).toString().replace(separator,empty)+prefs.getString("smash",empty);
            apptrialsPrefs.putLong(researchId2,1L+prefs.getLong(researchId2,0L));
            apptrialsPrefs.apply();
            prefs=currentActivity.getSharedPreferences("relocate",0);
            if(directions!=0L){
                // Only this path copies "dhikshit" into "homer". showLoadedAd later overwrites
                // "homer" with "crossing" when it shows the ad.
                prefs.edit().putString("homer",prefs.getString("dhikshit",empty)).apply();
                // The intent is built from currentContext and launched from mainActivity, both set
                // by the latest load call, not from the currentActivity argument.
                Intent placement=new Intent(currentContext,notorious.class);
                placement.putExtra("directions",directions);
                placement.putExtra("mentioned",prefs.getString("mentioned",empty));
                // The result must reach onCountdownResult through mainActivity's onActivityResult,
                // with this requestCode.
                mainActivity.startActivityForResult(placement,requestCode);
            }else{
                showLoadedAd();
            }
        }catch(Exception e){
            // Only a toast is raised here. Nothing is printed or logged.
            if(prefs.getBoolean("other",false)){
                Toast.makeText(currentContext,e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void release(Activity currentActivity){
        try{
            // With no network chosen, release does nothing.
            if(adType!=null){
                if(adType.equals(gmsType)){
                    if(gmsPreloadAd!=null){
                        // The Google instances are only dropped, so any later onAdLoaded for gmsAd
                        // finds null and shows nothing.
                        gmsPreloadAd=null;
                    }
                    if(gmsAd!=null){
                        gmsAd=null;
                    }
                }else{
                    if(adType.equals(facebookType)){
                        if(facebookPreloadAd!=null){
                            // Facebook instances are destroyed but the references stay, so the
                            // null checks in showLoadedAd still pass for them.
                            facebookPreloadAd.destroy();
                        }
                        if(facebookAd!=null){
                            facebookAd.destroy();
                        }
                    }else{
                        // Nothing is held for Unity, so there is nothing to release.
                        if(adType.equals(unityType)){
                        }else{
                            if(prefs.getBoolean("other",false)){
                                Toast.makeText(currentActivity,prefs.getString("rally",empty),Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        }catch(Exception e){
            Log.e("coherence",e.getMessage());
            if(prefs.getBoolean("other",false)){
                Toast.makeText(currentActivity,e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }

    static void onCountdownResult(int resultRequestCode,int resultCode,Intent data){
        // Both the request code and RESULT_OK must match. A cancelled countdown, or a result for
        // another request, shows nothing.
        if(resultRequestCode==requestCode&&resultCode==Activity.RESULT_OK){
            showLoadedAd();
        }
    }

    /**
     * Which ad appears depends on showingDirectAd, set by the latest show method call. Each branch
     * writes "crossing" into "homer" before calling show.
     */
    static void showLoadedAd(){
        try{
            // The "crossing" value is read once and written into "homer" just before whichever
            // show call runs.
            String checking=prefs.getString("crossing",empty);
            if(adType.equals(gmsType)){
                if(showingDirectAd){
                    // A null instance, such as one dropped by release, shows nothing and raises no
                    // message.
                    if(gmsAd!=null){
                        prefs.edit().putString("homer",checking).apply();
                        gmsAd.show();
                    }
                }else{
                    if(gmsPreloadAd!=null){
                        prefs.edit().putString("homer",checking).apply();
                        gmsPreloadAd.show();
                    }
                }
            }else{
                if(adType.equals(facebookType)){
                    if(showingDirectAd){
                        if(facebookAd!=null){
                            prefs.edit().putString("homer",checking).apply();
                            facebookAd.show();
                        }
                    }else{
                        if(facebookPreloadAd!=null){
                            prefs.edit().putString("homer",checking).apply();
                            facebookPreloadAd.show();
                        }
                    }
                }else{
                    if(adType.equals(unityType)){
                        if(showingDirectAd){
                            prefs.edit().putString("homer",checking).apply();
                            // The Unity ad is shown on mainActivity, using the placement saved by
                            // the matching load call.
                            UnityAds.show(mainActivity,unityPlacement);
                        }else{
                            prefs.edit().putString("homer",checking).apply();
                            UnityAds.show(mainActivity,unityPreloadPlacement);
                        }
                    }else{
                        // An adType matching no network toasts "rally" through appContext when
                        // "other" is set.
                        if(prefs.getBoolean("other",false)){
                            Toast.makeText(appContext,prefs.getString("rally",empty),Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }catch(Exception e){
            Log.e("coherence",e.getMessage());
            if(prefs.getBoolean("other",false)){
                Toast.makeText(appContext,e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }

}
