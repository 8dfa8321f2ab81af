/*
 * Screen that reads its texts, keys and counters from the "relocate" preferences, parses the
 * "molded" JSON into AdConfig and, through rule objects built by platform from unrated31 and
 * unrated32, decides whether to call region.loadAndShow on opening and region.preload for adKey.
 * onCreate also picks one of two messages, and may show the rating bar and hide the second button.
 * From the second onResume on, it rereads "homer", which this class, fight and notorious rewrite,
 * to choose between preloading again and finishing. Three click listeners share the activity's
 * fields and prefs: one opens a store, a web link or fight, one shows a preloaded ad, one
 * finishes.
 */
package com.hd.nature.wallpaper.beautifulnature.wallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class babe extends Activity {

    /**
     * All of these are read from preference strings in onCreate and fall back to "" when a key is
     * missing; the checks below compare "homer" and the config values against them.
     */
    String savedHome, processPackage, homeValue, periodicalKey, targetPackage;
    String homeKey, homeKeyB, adKey, emptyValue, secondaryMarker, defaultValue, expectedDome;
    String secondaryKey, poleKey, storeKey, secondaryTag, scheduledKey, marketUrlPrefix, fallbackUrlPrefix,
            webUrlPrefix, primaryAdKey, fallbackKey, altKey, flagKey, sarasKey;
    AdConfig defaultConfig;
    SharedPreferences prefs;
    int intentFlags;
    SharedPreferences.Editor editor;
    Button primaryButton, secondButton;
    private InterstitialAd interstitialAd;

    /**
     * Counters loaded from long preferences; selectedBidder holds "templates" and appOpenClickWeb
     * holds "waco", and each is raised in memory next to its stored value so later checks in this
     * instance see the new count.
     */
    long appInstallDays, appOpen, appInstallDaysWeb, appOpenClickWeb, fallCounter, adCounter, selectedBidder, resumeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Counts onResume calls for this instance. The first onResume directly
        // follows onCreate and is skipped by the check there.
        resumeCount = 0;

        // empty default configuration
        defaultConfig = new AdConfig();

        // map shared preference with name as relocate
        prefs = getSharedPreferences("relocate", MODE_PRIVATE);

        //Initialization of important string
        savedHome = prefs.getString("dumping", "");
        processPackage = prefs.getString("process", "");
        adKey = prefs.getString("ratannabha", "");
        homeKey = prefs.getString("dhikshit", "");
        homeKeyB = prefs.getString("crossing", "");
        homeValue = prefs.getString("theodore", "");
        periodicalKey = prefs.getString("smash", "");
        secondaryTag = prefs.getString("barn", "");
        secondaryMarker = prefs.getString("wishing", "");
        targetPackage = prefs.getString("gotta", "");
        emptyValue = "";
        secondaryKey = prefs.getString("worse", "");
        altKey = prefs.getString("mercedes", "");
        flagKey = prefs.getString("strikes", "");
        sarasKey = prefs.getString("critics", "");
        fallbackKey = prefs.getString("normal", "");
        poleKey = prefs.getString("washing", "");
        storeKey = prefs.getString("sudip", "");
        marketUrlPrefix = prefs.getString("timely", "");
        fallbackUrlPrefix = prefs.getString("bobby", "");
        webUrlPrefix = prefs.getString("danielle", "");
        primaryAdKey = prefs.getString("cedar", "");
        defaultValue = prefs.getString("placement", "");
        expectedDome = prefs.getString("doubts", "");
        // Parses "clinics", or the "placement" value when "clinics" is absent; Integer.parseInt
        // throws NumberFormatException if the chosen string is not a decimal integer.
        intentFlags = Integer.parseInt(prefs.getString("clinics", defaultValue));

        // store the value of savedHome under "homer"
        SharedPreferences savedCountPref = getSharedPreferences("relocate", MODE_PRIVATE);
        SharedPreferences.Editor savedCountPrefsEditor = savedCountPref.edit();
        // Because "homer" equal to savedHome passes the onResume check, this sets the baseline for
        // the screen; the web link click, fight and notorious overwrite it with other values.
        savedCountPrefsEditor.putString("homer", savedHome).apply();

        // fetch json saved in the shared shared preferences and save it in class type variable
        AdConfig mConfigHolder = new Gson().fromJson(prefs.getString("molded", ""), AdConfig.class);


        //Initialization other important long
        appInstallDays = prefs.getLong("committee", 0);
        appOpen = prefs.getLong("challenge", 0);
        fallCounter = prefs.getLong("dhwani", 0);
        appInstallDaysWeb = prefs.getLong("vitality", 0);
        adCounter = prefs.getLong("soldiers", 0);
        selectedBidder = prefs.getLong("templates", 0);
        appOpenClickWeb = prefs.getLong("waco", 0);

        setContentView(R.layout.hrithik);

        primaryButton = (Button) findViewById(R.id.mehboob);
        primaryButton.setText(prefs.getString("sharepoint", ""));
        secondButton = (Button) findViewById(R.id.seasons);
        secondButton.setText(prefs.getString("belgrade", ""));

        // What the first button does depends on the rating counters and on annex; see
        // LaunchClickListener.
        primaryButton.setOnClickListener(new LaunchClickListener(this));
        secondButton.setOnClickListener(new AdClickListener(this));

        Button endButton = (Button) findViewById(R.id.soundtrack);
        RatingBar mRatingBar = (RatingBar) findViewById(R.id.guardian);
        // Hidden by default; only the first-scenario branch below makes it visible again.
        mRatingBar.setVisibility(View.GONE);

        // click listener for finish button
        endButton.setOnClickListener(new FinishClickListener(this));

        // Gson leaves a field null when its key is absent from the JSON, so an empty string is
        // handed to platform instead.
        if (mConfigHolder.unrated31 == null) {
            mConfigHolder.unrated31 = "";
        }

        region.loadSettings(this);

        // parse the values stored in the config string
        platform mAdRule = new platform(mConfigHolder.unrated31);


        // True only when all five conditions hold: both region counts are under the limits parsed
        // from unrated31, "templates" is below 1, "legs" is set and region.isDue passes.
        boolean mShowBranding = false;

        // For example, with dailyShowLimit 3 and region.shownToday returning 2 for processPackage,
        // 2 < 3 passes; once it returns 3 the whole test fails and no branding call is made.
        if (
                (region.shownToday(this, processPackage) < mAdRule.dailyShowLimit)
                        && (region.clickedToday(this, processPackage) < mAdRule.dailyClickLimit)
                        && prefs.getLong("templates", 0) < 1
                        && prefs.getBoolean("legs", false)
                        && region.isDue(this, processPackage,
                        mAdRule.trialsBeforeFirst, mAdRule.showEvery, mAdRule.drawLimit)
                ) {
            mShowBranding = true;
        }

        // Set only inside the first-scenario branch; when true it hides the second button and
        // raises "waco".
        boolean mShowWalkthrough = false;

        // First scenario: nothing counted for periodicalKey, no branding, "templates" still 0 and
        // fewer than five walkthroughs. With appOpenClickWeb at 4 and the walkthrough shown, the
        // count becomes 5 and this branch is closed for later launches.
        if (region.shownToday(this, periodicalKey) == 0
                && !mShowBranding
                && selectedBidder < 1
                && appOpenClickWeb < 5
                ) {
            // set message for first scenario
            ((TextView) findViewById(R.id.rowan)).setText(prefs.getString("stay", ""));
            mRatingBar.setVisibility(View.VISIBLE);
            // Parsed again from the same "molded" string, so it carries the same values as
            // mConfigHolder.
            AdConfig mConfigHolderB = new Gson().fromJson(prefs.getString("molded", ""), AdConfig.class);
            if (mConfigHolderB.unrated32 == null) {
                mConfigHolderB.unrated32 = "";
            }

            new platform(mConfigHolderB.unrated32);

            if (!prefs.getBoolean("legs", false) || region.shownToday(this, periodicalKey) == 0) {
                // Needs appInstallDays + appOpen above fracture and dome equal to the stored
                // "doubts" value; e.g. committee 2 and challenge 1 with fracture 2 gives 3 > 2.
                if (appInstallDays + appOpen > mConfigHolderB.fracture && mConfigHolderB.dome.equals(expectedDome)) {
                    mShowWalkthrough = true;
                }
            }
            // Second route to the walkthrough that ignores the config: dhwani + vitality above 15
            // and committee + challenge above 1, e.g. 10 + 6 = 16 and 1 + 1 = 2 both pass.
            if (fallCounter + appInstallDaysWeb > 15 && appInstallDays + appOpen > 1) {
                mShowWalkthrough = true;
            }
            if (mShowWalkthrough) {
                // Hide the second button and center the first one
                Button mButtonB = (Button) findViewById(R.id.seasons);
                mButtonB.setVisibility(View.GONE);

                Button mButtonC = (Button) findViewById(R.id.mehboob);
                RelativeLayout.LayoutParams mLayout = (RelativeLayout.LayoutParams) mButtonC.getLayoutParams();
                // Dropping the right-edge rule before adding CENTER_IN_PARENT keeps the button
                // from staying pinned to the right, so it can sit centered where the pair was.
                mLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                mLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                mButtonC.setLayoutParams(mLayout);

                editor = prefs.edit();
                // Reads the stored "waco" value and writes it back plus one; the field increment
                // below keeps this instance's copy in step.
                editor.putLong("waco", prefs.getLong("waco", 0) + 1);
                editor.apply();

                // reload the preferences
                prefs = getSharedPreferences("relocate", MODE_PRIVATE);
                appOpenClickWeb = appOpenClickWeb + 1;
            }
        } else {
            ((TextView) findViewById(R.id.rowan)).setText(prefs.getString("joey", ""));
        }

        // set values at last
        ((TextView) findViewById(R.id.chaanakya)).setText(prefs.getString("buick", ""));
        ((TextView) findViewById(R.id.exploited)).setText(prefs.getString("permits", ""));

        // Runs after all texts are set, using the network, placement and countdownMillis parsed
        // from unrated31 and processPackage, the key the limit checks above used.
        if (mShowBranding) {
            region.setNetwork(mAdRule.network);
            region.loadAndShow(mAdRule.placement, this, mAdRule.countdownMillis, processPackage);
        }

        // Same null default as for unrated31, before unrated32 is parsed.
        if (mConfigHolder.unrated32 == null) {
            mConfigHolder.unrated32 = "";
        }

        // parse the values stored in the config string
        platform mAdRuleB = new platform(mConfigHolder.unrated32);

        // Same limits as branding, but read from unrated32 and checked for adKey, without
        // region.isDue.
        if (region.shownToday(this, adKey) < mAdRuleB.dailyShowLimit
                && region.clickedToday(this, adKey) < mAdRuleB.dailyClickLimit
                && prefs.getLong("templates", 0L) < 1
                && prefs.getBoolean("legs", false)) {
            // setNetwork is called before preload here, as in every other preload path of this
            // class.
            region.setNetwork(mAdRuleB.network);
            region.preload(mAdRuleB.placement, this, adKey);
        }
    }

    /**
     * Rewrites "homer" to savedHome on the way out, so a value left by a link click or notorious
     * is not carried past this screen.
     */
    @Override
    protected void onDestroy() {
        // store the value of savedHome under "homer"
        SharedPreferences savedCountPrefs = getSharedPreferences("relocate", MODE_PRIVATE);
        SharedPreferences.Editor savedCountPrefsEditor = savedCountPrefs.edit();
        savedCountPrefsEditor.putString("homer", savedHome).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // resumeCount is an instance field reset in onCreate, so a recreated activity again skips
        // its first onResume.
        resumeCount = resumeCount + 1L;

        // Only returns from another screen reach the check; e.g. coming back from the store makes
        // resumeCount 2.
        if (resumeCount > 1) {
            boolean keyCheckStatus = false;

            if (resumeCount > 1) {

                // "homer" may have been rewritten since onCreate, by the link click, fight or
                // notorious. keyCheckStatus is true only for homeKey, for homeKeyB when
                // region.shownAdId equals processPackage, or for savedHome; any other value
                // finishes the screen.
                if (getSharedPreferences("relocate", MODE_PRIVATE).getString("homer", "").equals(homeKey)) {
                    keyCheckStatus = true;
                } else if (getSharedPreferences("relocate", MODE_PRIVATE).getString("homer", "").equals(homeKeyB)) {
                    // For homeKeyB the value alone is not enough: region.shownAdId must also equal
                    // processPackage.
                    if (!region.shownAdId.equals(processPackage)) {
                        keyCheckStatus = false;
                    } else {
                        keyCheckStatus = true;
                    }
                } else if (getSharedPreferences("relocate", MODE_PRIVATE).getString("homer", "").equals(savedHome)) {
                    keyCheckStatus = true;
                }
            }

            // Reread from "molded" on each qualifying resume rather than kept from onCreate.
            if (keyCheckStatus) {
                // load the class which is stored in sharedprefences
                AdConfig mConfigHolderC = new Gson().fromJson(prefs.getString("molded", ""), AdConfig.class);

                if (mConfigHolderC.unrated32 == null) {
                    mConfigHolderC.unrated32 = "";
                }

                // parse the values stored in the config string
                platform mAdRuleC = new platform(mConfigHolderC.unrated32);

                // The same four limits as the preload in onCreate, evaluated with the counts
                // region reports now rather than those from opening.
                if (
                        region.shownToday(this, adKey) < mAdRuleC.dailyShowLimit
                                && region.clickedToday(this, adKey) < mAdRuleC.dailyClickLimit
                                && prefs.getLong("templates", 0L) < 1
                                && prefs.getBoolean("legs", false)
                ) {

                    // When region.isPreloaded is true, this also needs region.preloadAdId to differ
                    // from adKey and calls region.release first; otherwise it goes straight to
                    // setNetwork and preload.
                    if (region.isPreloaded(this)) {
                        // When the preloaded ad already belongs to adKey nothing is called, so the
                        // existing preload is kept.
                        if (!region.preloadAdId.equals(adKey)) {
                            region.release(this);

                            region.setNetwork(mAdRuleC.network);
                            region.preload(mAdRuleC.placement, this, adKey);

                        }
                    } else {
                        region.setNetwork(mAdRuleC.network);
                        region.preload(mAdRuleC.placement, this, adKey);

                    }
                }
            }
            // Both branches write savedHome back, so the next resume again compares against the
            // baseline; only a failed check finishes the screen.
            if (keyCheckStatus == false) {

                // store the value of savedHome under "homer"
                SharedPreferences savedCountPrefs = getSharedPreferences("relocate", MODE_PRIVATE);
                SharedPreferences.Editor savedCountPrefsEditor = savedCountPrefs.edit();
                savedCountPrefsEditor.putString("homer", savedHome).apply();

                // finish the activity if keycheckstatus is false
                finish();
                // otherwise save the value
            } else {
                // store the value of savedHome under "homer"
                SharedPreferences savedCountPrefs = getSharedPreferences("relocate", MODE_PRIVATE);
                SharedPreferences.Editor savedCountPrefsEditor = savedCountPrefs.edit();
                savedCountPrefsEditor.putString("homer", savedHome).apply();
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Passes every request code and result to region.onCountdownResult; super is not called.
        region.onCountdownResult(requestCode, resultCode, intent);
    }

    /**
     * Click handler for the first button; it reaches the activity's fields both through the outer
     * instance and through the activity reference, which is the same object.
     */
    class LaunchClickListener implements View.OnClickListener {
        final babe activity;

        /**
         * Field initializer runs when onCreate creates the listener, after prefs is assigned;
         * annex is then read from this copy on every click.
         */
        AdConfig inverted = new Gson().fromJson(prefs.getString("molded", ""), AdConfig.class);

        LaunchClickListener(final babe activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Activity mContextC = this.activity;

            // Mirrors the first-scenario test in onCreate without the branding term.
            if (
                    region.shownToday(mContextC, periodicalKey) == 0
                            && activity.selectedBidder < 1
                            && activity.appOpenClickWeb < 5) {

                // If openInStore throws as no app handles the fallback link, the screen finishes
                // before "templates" is raised.
                try {

                    // Opens this app's own package through openInStore. "templates" is raised only
                    // after the call returns; from then on every ad check in babe and fight, each
                    // needing "templates" < 1, fails.
                    openInStore(this.activity, activity.getPackageName());

                    activity.editor = activity.prefs.edit();
                    activity.editor.putLong("templates", activity.prefs.getLong("templates", 0) + 1);
                    activity.editor.apply();

                    prefs = getSharedPreferences("relocate", MODE_PRIVATE);
                    activity.selectedBidder = activity.selectedBidder + 1L;
                } catch (ActivityNotFoundException anfe) {
                    // finish the activity if no app can open the link
                    activity.finish();
                }

            } else {
                // Web link when appInstallDays + appOpen is even and the lower-cased annex equals
                // the "barn" value, or whenever it equals the "wishing" value; e.g. 3 + 1 = 4 with
                // a "barn" match opens the link, 3 + 2 = 5 does not.
                if (
                        ((activity.appInstallDays + activity.appOpen) % 2 == 0
                                && inverted.annex.toLowerCase().equals(secondaryTag))
                                || inverted.annex.toLowerCase().equals(secondaryMarker)
                ) {
                    // open the link built from the stored prefix and value
                    Intent intentB = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrlPrefix + activity.prefs.getString("typedef", "")));
                    // intentFlags was parsed from "clinics" in onCreate.
                    intentB.addFlags(intentFlags);
                    try {
                        // "homer" is set to homeValue before starting, so on return onResume
                        // compares that value against homeKey, homeKeyB and savedHome.
                        getSharedPreferences("relocate", MODE_PRIVATE).edit().putString("homer", homeValue).apply();
                        activity.startActivity(intentB);

                    } catch (ActivityNotFoundException anfe) {
                        // finish the activity if no app can open the link
                        activity.finish();
                    }
                } else {
                    // Otherwise the fight screen opens; fight's onCreate writes its own value to
                    // "homer".
                    Intent detailView = new Intent(activity, fight.class);
                    activity.startActivity(detailView);
                }
            }

        }
    }

    /**
     * Click handler for the second button; it rereads the config on each click, so the limits
     * follow the current "molded" value.
     */
    class AdClickListener implements View.OnClickListener {
        final babe activity;

        AdClickListener(final babe activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Activity mContextD = this.activity;

            AdConfig mConfigHolderD = new Gson().fromJson(prefs.getString("molded", ""), AdConfig.class);

            if (mConfigHolderD.unrated32 == null) {
                mConfigHolderD.unrated32 = "";
            }

            // parse the values stored in the config string
            platform mAdRuleD = new platform(mConfigHolderD.unrated32);

            // Adds region.isDue to the four preload limits, with trialsBeforeFirst, showEvery and
            // drawLimit taken from unrated32.
            if (
                    (
                            (region.shownToday(mContextD, adKey) < mAdRuleD.dailyShowLimit)
                                    && (region.clickedToday(mContextD, adKey) < mAdRuleD.dailyClickLimit)
                                    && prefs.getLong("templates", 0) < 1
                                    && prefs.getBoolean("legs", false)
                                    && region.isDue(mContextD, adKey,
                                    mAdRuleD.trialsBeforeFirst, mAdRuleD.showEvery, mAdRuleD.drawLimit)
                    )
            ) {
                // Every path that does not reach region.showPreloadedAd finishes the screen.
                if (region.isPreloaded(mContextD)) {
                    region.showPreloadedAd(mContextD, mAdRuleD.countdownMillis, adKey);
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
    }

    class FinishClickListener implements View.OnClickListener {
        final babe activity;

        FinishClickListener(final babe activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /**
     * Builds marketUrlPrefix + adPkg, asks the PackageManager which activities handle it and
     * starts the first one whose app package equals targetPackage; with no match, including an
     * empty list, it views fallbackUrlPrefix + adPkg. Either startActivity can throw
     * ActivityNotFoundException, which LaunchClickListener catches.
     */
    public void openInStore(Context context, String adPkg) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlPrefix + adPkg));
        PackageManager pm = context.getPackageManager();

        boolean openAppSuccess = false;
        for (ResolveInfo resInfo : pm.queryIntentActivities(intent, 0)) {
            if (resInfo.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                ActivityInfo otherApp = resInfo.activityInfo;
                ComponentName componentName = new ComponentName(otherApp.applicationInfo.packageName, otherApp.name);
                // These flags start the chosen store activity in its own task and clear any
                // activities above it there.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                openAppSuccess = true;
                // Stops at the first match, so at most one activity is started from the loop.
                break;
            }
        }
        if (!openAppSuccess) {
            // no matching app, open the fallback link instead
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrlPrefix + adPkg)));
        }
    }
}
