/*
 * Drives the launcher gallery (sambhddha) under Robolectric through the remote ad config and the
 * paths by which ads show. Most tests start the gallery once, read back the config it kept with
 * App.storedConfig, and edit it. App.restartWithRemote then writes the edited config to the
 * in-memory Firebase reference at a higher version and starts the gallery again, so the app
 * fetches and applies it. Assertions read the app's preferences ("molded" config JSON, "falling"
 * version, flags "other" and "legs"), region's per-day counts and the activities the shadow
 * recorded as started.
 */
package com.hd.nature.wallpaper.beautifulnature.wallpapers;

import static com.hd.nature.wallpaper.beautifulnature.wallpapers.App.adLine;
import static com.hd.nature.wallpaper.beautifulnature.wallpapers.App.idle;
import static com.hd.nature.wallpaper.beautifulnature.wallpapers.App.prefs;
import static com.hd.nature.wallpaper.beautifulnature.wallpapers.App.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Empties the remote path after each test, so a config stored by one test is never what the
     * next one fetches.
     */
    @After
    public void clearRemote() {
        FirebaseDatabase.getInstance().getReference(App.databasePath()).setValue(null);
    }

    @Test
    public void withNothingStoredTheAppWritesItsDefaultConfigAndKeepsIt() {
        // Play services go in before the start, because installPlayServices is what makes the app
        // ask the remote database at all.
        App.installPlayServices();
        App.startGallery();
        // remote reads once with a single-value listener and idles the looper, so it returns what
        // the app wrote during startup, or null if it wrote nothing.
        VersionedConfig stored = App.remote();
        assertEquals(App.threshold(), stored.saanjh);
        assertEquals(prefs().getString("molded", null), new Gson().toJson(stored.booth));
        assertEquals(App.threshold(), prefs().getLong("falling", 0));
    }

    /**
     * The edited config goes up at the same version the app already holds, so the app must keep
     * its local JSON and leave "other" as it was.
     */
    @Test
    public void theSameVersionStoredLeavesTheLocalConfigInUse() {
        ActivityController<sambhddha> first = App.startGallery();
        String local = prefs().getString("molded", null);
        AdConfig booth = App.storedConfig();
        booth.dillon = setting("minimum");
        // The first gallery is torn down before the remote write, so the second start is a fresh
        // launch that runs the fetch again.
        first.pause().stop().destroy();
        App.storeRemote(booth, App.threshold());
        App.installPlayServices();
        App.startGallery();
        assertEquals(local, prefs().getString("molded", null));
        // The default of true means the assertion passes only if the app actually stored false.
        assertFalse(prefs().getBoolean("other", true));
    }

    @Test
    public void aNewerVersionStoredIsFetchedStoredAndApplied() {
        ActivityController<sambhddha> first = App.startGallery();
        AdConfig booth = App.storedConfig();
        // a debug config: toasts on, and no ads even where a line names one
        booth.dillon = setting("minimum");
        // adLine with countdown 0 gives limits of 5 a day and a first-trial start, so this line
        // alone would show an ad if the config allowed one.
        booth.unrated21 = adLine(0, setting("abhrakasin"), "unit-start");
        sambhddha gallery = App.restartWithRemote(first, booth).get();
        assertEquals(new Gson().toJson(booth), prefs().getString("molded", null));
        assertEquals(App.threshold() + 1, prefs().getLong("falling", 0));
        assertTrue(prefs().getBoolean("other", false));
        // Zero shows and no started activity confirm that the debug setting in dillon wins over
        // the ad line in unrated21.
        assertEquals(0, region.shownToday(gallery, setting("punk")));
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    /**
     * With no Play services the kept config is used only once "falling" reaches the threshold: at
     * threshold - 1 "other" stays false, and at the threshold it becomes true.
     */
    @Test
    public void withoutPlayServicesOrANetworkTheStoredConfigAppliesFromTheThreshold() {
        ActivityController<sambhddha> first = App.startGallery();
        AdConfig booth = App.storedConfig();
        booth.dillon = setting("minimum");
        first.pause().stop().destroy();
        App.keepConfig(booth);
        prefs().edit().putLong("falling", App.threshold() - 1).apply();
        App.startGallery().pause().stop().destroy();
        assertFalse(prefs().getBoolean("other", true));

        prefs().edit().putLong("falling", App.threshold()).apply();
        App.startGallery().pause().stop().destroy();
        assertTrue(prefs().getBoolean("other", false));

        // Play services are present, but with no active network the app still applies the kept
        // config.
        App.installPlayServices();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // "other" is reset first, so the true read afterwards proves that this start applied the
        // config again.
        prefs().edit().putBoolean("other", false).apply();
        App.startGallery();
        assertTrue(prefs().getBoolean("other", false));
    }

    @Test
    public void googleAdsShowInTheGallery() {
        // Each ad test passes the settings key naming the network, the placements for the start
        // and preload lines, and the activity class that network's SDK opens.
        galleryShowsItsAdsThrough("abhrakasin", "unit-start", "unit-preload", "com.google.android.gms.ads.AdActivity");
    }

    @Test
    public void facebookAdsShowInTheGallery() {
        galleryShowsItsAdsThrough("knives", "placement-start", "placement-preload", "com.facebook.ads.AudienceNetworkActivity");
    }

    @Test
    public void unityAdsShowInTheGallery() throws Exception {
        // UnityAds holds static initialized and placement state for the whole process, so it is
        // reset here to stand for a fresh app.
        App.forgetUnityAds();
        galleryShowsItsAdsThrough("informal", "game#start", "game#preload", "com.unity3d.ads.AdUnitActivity");
    }

    @Test
    public void aUnityAdStillShowsWhenThePreloadIsCheckedBeforeItIsReady() throws Exception {
        App.forgetUnityAds();
        sambhddha gallery = App.startGallery().get();
        region.setNetwork(setting("informal"));
        // This starts the Unity load for the "punk" ad before initialization has finished.
        region.loadAndShow("game#start", gallery, 0L, setting("punk"));
        // a scroll or a return to the gallery checks the preload while Unity still initializes
        region.isPreloaded(gallery);
        // Idling lets initialization finish; the ad must still show exactly once, with the early
        // isPreloaded call in between.
        idle();
        assertEquals(1, region.shownToday(gallery, setting("punk")));
        assertEquals("com.unity3d.ads.AdUnitActivity", shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Puts the network's placements into the start line (unrated21) and the preload line
     * (unrated22), republishes the config and checks both ads end to end.
     */
    private void galleryShowsItsAdsThrough(String networkKey, String startPlacement, String preloadPlacement, String adScreen) {
        ActivityController<sambhddha> first = App.startGallery();
        AdConfig booth = App.storedConfig();
        booth.unrated21 = adLine(0, setting(networkKey), startPlacement);
        booth.unrated22 = adLine(0, setting(networkKey), preloadPlacement);
        ActivityController<sambhddha> controller = App.restartWithRemote(first, booth);
        sambhddha gallery = controller.get();

        // at start: the "punk" ad loads through loadAndShow and shows through showDirectAd
        assertEquals(1, region.shownToday(gallery, setting("punk")));
        assertEquals(setting("punk"), region.shownAdId);
        assertEquals(adScreen, shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(region.isPreloaded(gallery));

        // scrolling past ashwinasvin cells shows the preloaded "tracy" ad
        assertEquals(0, region.shownToday(gallery, setting("tracy")));
        Gallery cells = gallery.findViewById(R.id.devnath);
        // Requests ashwinasvin + 6 cells from the adapter; i % getCount wraps the position, so the
        // loop works whatever the number of wallpapers.
        for (int i = 0; i < booth.ashwinasvin + 6; i++) {
            cells.getAdapter().getView(i % cells.getCount(), null, cells);
        }
        assertEquals(1, region.shownToday(gallery, setting("tracy")));
        assertEquals(setting("tracy"), region.shownAdId);
        assertEquals(adScreen, shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());

        // back in the gallery, the next one is preloaded, and shows after pianist more cells
        controller.pause().resume();
        idle();
        assertTrue(region.isPreloaded(gallery));
        // The bound is <=, so pianist + 1 cells are requested, one more than pianist.
        for (int i = 0; i <= booth.pianist; i++) {
            cells.getAdapter().getView(i % cells.getCount(), null, cells);
        }
        assertEquals(2, region.shownToday(gallery, setting("tracy")));
    }

    @Test
    public void aDrawAboveTheAgreementsTurnsAdsOff() {
        ActivityController<sambhddha> first = App.startGallery();
        AdConfig booth = App.storedConfig();
        // With agreements at 0 the start's draw cannot stay under the bound, so the app stores
        // "legs" as false and starts no ad even though unrated21 names one.
        booth.agreements = 0;
        booth.unrated21 = adLine(0, setting("abhrakasin"), "unit-start");
        sambhddha gallery = App.restartWithRemote(first, booth).get();
        assertFalse(prefs().getBoolean("legs", true));
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void aCountdownLineOpensTheCountdownAndItsResultShowsTheAd() {
        ActivityController<sambhddha> first = App.startGallery();
        AdConfig booth = App.storedConfig();
        // A countdown of 3000 in the line makes the gallery open notorious for a result, with the
        // request code taken from the "honor" setting.
        booth.unrated21 = adLine(3000, setting("abhrakasin"), "unit-start");
        sambhddha gallery = App.restartWithRemote(first, booth).get();

        ShadowActivity.IntentForResult countdown = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(notorious.class.getName(), countdown.intent.getComponent().getClassName());
        assertEquals(Integer.parseInt(setting("honor")), countdown.requestCode);
        // startActivityForResult also records the intent in the plain started list, so that entry
        // is drained here before the checks at the end.
        assertEquals(countdown.intent, shadowOf(gallery).getNextStartedActivity());
        notorious screen = Robolectric.buildActivity(notorious.class, countdown.intent).setup().get();
        // The message is the first child of the first child of the content view.
        TextView message = (TextView) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(setting("listened"), message.getText().toString());
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // 2500 ms in the screen is still open, and after 500 more (3000 in all, the line's
        // countdown) it finishes with RESULT_OK and a "wars" extra.
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(screen.isFinishing());
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.hasExtra(setting("wars")));

        // a cancelled countdown, or another request's result, shows nothing
        shadowOf(gallery).receiveResult(countdown.intent, Activity.RESULT_CANCELED, null);
        gallery.onActivityResult(countdown.requestCode + 1, Activity.RESULT_OK, result);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        // Only an OK result for the countdown's own request code opens the ad screen.
        shadowOf(gallery).receiveResult(countdown.intent, Activity.RESULT_OK, result);
        assertEquals("com.google.android.gms.ads.AdActivity", shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void isDueCountsEveryTrialAndAllowsFromTheStartEveryNthBelowTheBound() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        prefs().edit().putLong("contestedad", 5).apply();
        boolean[] due = {false, false, true, false, false, true};
        for (boolean expected : due) {
            assertEquals(expected, region.isDue(activity, "ad", 2L, 3L, 6L));
        }
        assertEquals(due.length, prefs().getLong("convincingad", 0));
        // the start's draw for the ad must stay below the bound
        assertFalse(region.isDue(activity, "ad", 0L, 1L, 5L));
    }
}
