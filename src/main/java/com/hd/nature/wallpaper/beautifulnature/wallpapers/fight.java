/*
 * Screen of store links opened from babe's first button. onCreate writes the "scientists" value to
 * "homer", fills each card's texts from preference strings and wires the images, then checks the
 * unrated41 limits for adKey and may call region.loadAndShow. openInStore prefers an activity from
 * targetPackage and otherwise views a fallback link. The menu shares fallbackUrlPrefix plus this
 * app's package as text, and activity results are passed on to region.
 */
package com.hd.nature.wallpaper.beautifulnature.wallpapers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

/**
 * Screen of eight images; each click passes the package name stored under its own preference key
 * to openInStore.
 */
public class fight extends Activity {

    SharedPreferences.Editor editor;
    /**
     * Has the public void (View) signature that a layout's android:onClick attribute requires.
     */
    public void exits(View V) {
        finish();
    }

    /**
     * adKey and periodicalKey here are read from different preference keys than babe's fields of
     * the same names.
     */
    String homeValue, adKey, marketUrlPrefix, fallbackUrlPrefix, webUrlPrefix, periodicalKey, targetPackage, shareType, filePrefix, emptyValue;

    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.vagisa);
        Button button = (Button)findViewById(R.id.binoculars);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        prefs = getSharedPreferences("relocate", MODE_PRIVATE);
        //Initialization of important string
        emptyValue = "";
        // emptyValue is assigned before these reads so it can serve as their default.
        homeValue = prefs.getString("scientists", emptyValue);
        adKey = prefs.getString("cumshots", emptyValue);
        marketUrlPrefix = prefs.getString("timely", emptyValue);
        fallbackUrlPrefix = prefs.getString("bobby", emptyValue);
        webUrlPrefix = prefs.getString("danielle", emptyValue);
        periodicalKey = prefs.getString("cedar", emptyValue);
        targetPackage = prefs.getString("gotta", emptyValue);
        shareType = prefs.getString("qatadah", emptyValue);
        filePrefix = prefs.getString("wisely", emptyValue);

        SharedPreferences savedCountPref = getSharedPreferences("relocate", MODE_PRIVATE);
        SharedPreferences.Editor savedCountPrefsEditor = savedCountPref.edit();
        // Replaces "homer" with the "scientists" value; when this screen closes, babe's onResume
        // finishes unless that value matches homeKey, homeKeyB with a matching shownAdId, or
        // savedHome.
        savedCountPrefsEditor.putString("homer", homeValue).apply();
        ((TextView) findViewById(R.id.cheer)).setText(prefs.getString("font",""));
        ((TextView) findViewById(R.id.pumping)).setText(prefs.getString("dmoz",""));
        // Each of the eight cards follows this pattern: a title from its own key, the shared
        // "motorsport" label and an image whose click reads its own package key.
        ImageView imageView65= (ImageView)findViewById(R.id.tuner);
        ((TextView) findViewById(R.id.hugo)).setText(prefs.getString("motorsport",""));
        imageView65.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The package name is read at click time, not in onCreate, so the current stored
                // value is used.
                openInStore(fight.this, prefs.getString("ranjiv",emptyValue));
            }
        });
        ((TextView) findViewById(R.id.pane)).setText(prefs.getString("noir",""));
        ImageView imageView67= (ImageView)findViewById(R.id.hitting);
        ((TextView) findViewById(R.id.preaching)).setText(prefs.getString("motorsport",""));
        imageView67.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openInStore(fight.this, prefs.getString("yankees",emptyValue));
            }
        });
        ((TextView) findViewById(R.id.layup)).setText(prefs.getString("shooting",""));
        ImageView imageView69= (ImageView)findViewById(R.id.poem);
        ((TextView) findViewById(R.id.winme)).setText(prefs.getString("motorsport",""));
        imageView69.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openInStore(fight.this, prefs.getString("matlab",emptyValue));
            }
        });
        ((TextView) findViewById(R.id.belarus)).setText(prefs.getString("rfid",""));
        ImageView imageView71= (ImageView)findViewById(R.id.trick);
        ((TextView) findViewById(R.id.mifflin)).setText(prefs.getString("motorsport",""));
        imageView71.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openInStore(fight.this, prefs.getString("snmp",emptyValue));
            }
        });
        ((TextView) findViewById(R.id.prospectus)).setText(prefs.getString("privileges",""));
        ImageView imageView73= (ImageView)findViewById(R.id.intentions);
        ((TextView) findViewById(R.id.sumant)).setText(prefs.getString("motorsport",""));
        imageView73.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openInStore(fight.this, prefs.getString("blackburn",emptyValue));
            }
        });
        ((TextView) findViewById(R.id.ainesh)).setText(prefs.getString("overload",""));
        ImageView imageView75= (ImageView)findViewById(R.id.indushekhar);
        ((TextView) findViewById(R.id.inlet)).setText(prefs.getString("motorsport",""));
        imageView75.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openInStore(fight.this, prefs.getString("handbag",emptyValue));
            }
        });
        ((TextView) findViewById(R.id.outbreak)).setText(prefs.getString("moderator",""));
        ImageView imageView77= (ImageView)findViewById(R.id.prom);
        ((TextView) findViewById(R.id.accused)).setText(prefs.getString("motorsport",""));
        imageView77.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openInStore(fight.this, prefs.getString("unit",emptyValue));
            }
        });
        ((TextView) findViewById(R.id.laavanya)).setText(prefs.getString("lighted",""));
        ImageView imageView79= (ImageView)findViewById(R.id.vamadeva);
        ((TextView) findViewById(R.id.nakul)).setText(prefs.getString("motorsport",""));
        imageView79.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openInStore(fight.this, prefs.getString("cubes",emptyValue));
            }
        });

        RelativeLayout rl81 = (RelativeLayout) findViewById(R.id.mainLL);
        // Color.rgb(0, 0, 0) is opaque black.
        rl81.setBackgroundColor(Color.rgb(0, 0, 0));

        // fetch the values of class from Json stored in shared preferrence
        AdConfig mConfigHolder =new Gson().fromJson(prefs.getString("molded", emptyValue),AdConfig.class);

        // Gson leaves unrated41 null when the key is absent, so platform receives an empty string.
        if (mConfigHolder.unrated41 == null) {
            mConfigHolder.unrated41 = "";
        }

        region.loadSettings(this);

        // parse the values stored in the config string
        platform mAdRule = new platform(mConfigHolder.unrated41);

        // Same limits as babe, read from unrated41 and checked for adKey; the nested isDue test
        // is equivalent to one more && term.
        if (
                (region.shownToday(this, adKey) < mAdRule.dailyShowLimit)
                        && (region.clickedToday(this, adKey) < mAdRule.dailyClickLimit)
                        && prefs.getLong("templates", 0) < 1
                        && prefs.getBoolean("legs", false)
        ) {
            if (region.isDue(this, adKey,
                    mAdRule.trialsBeforeFirst, mAdRule.showEvery, mAdRule.drawLimit)
            ) {
                // Network and placement come from unrated41, and adKey, the key the limit checks
                // used, is passed to loadAndShow.
                region.setNetwork(mAdRule.network);
                region.loadAndShow(mAdRule.placement, this, mAdRule.countdownMillis, adKey);

            }
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.premature, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares fallbackUrlPrefix followed by this app's own package name; shareType,
                // read from "qatadah", sets the MIME type.
                sendIntent.putExtra(Intent.EXTRA_TEXT, fallbackUrlPrefix + getPackageName());
                sendIntent.setType(shareType);
                startActivity(sendIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }
    /**
     * Same logic as babe.openInStore; keep the two copies in step.
     */
    public void openInStore(Context context,String adPkg){

        // Store link for adPkg; when the card's key is missing, adPkg is "" and only the prefix
        // remains.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlPrefix+adPkg));
        PackageManager pm= context.getPackageManager();

        boolean openAppSuccess = false;
        for(ResolveInfo resInfo: pm.queryIntentActivities(intent, 0)){
            // Only an activity from targetPackage is chosen; other apps that handle the link are
            // skipped.
            if(resInfo.activityInfo.applicationInfo.packageName.equals(targetPackage)){

                ActivityInfo otherApp= resInfo.activityInfo;
                ComponentName componentName= new ComponentName(otherApp.applicationInfo.packageName, otherApp.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                openAppSuccess = true;
                // Leaves the loop at the first match, so at most one activity starts here.
                break;
            }
        }
        // Reached when no resolved activity belongs to targetPackage, including when none resolve
        // at all.
        if(!openAppSuccess){
            // no matching app, open the fallback link instead
            context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(fallbackUrlPrefix+adPkg)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forwards every request code and result to region.onCountdownResult, without calling
        // super, as babe does.
        region.onCountdownResult(requestCode, resultCode, intent);
    }
}
