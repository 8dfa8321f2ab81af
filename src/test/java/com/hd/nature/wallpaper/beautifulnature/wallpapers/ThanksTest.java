/*
 * Robolectric tests drive the babe screen the way the gallery (sambhddha) reaches it: clicking the
 * basque view starts babe, and each test builds it from that started intent. Tests share state
 * through App: preference keys such as "templates", "dhwani", "waco" and "homer", and the stored
 * AdConfig saved with keepConfig. Each case writes that state, opens the screen, then checks its
 * texts, visibility, layout rules, the intents it starts and the counters it writes. Ad screens
 * are recognised only by the class name of the activity started when an ad is shown.
 */
package com.hd.nature.wallpaper.beautifulnature.wallpapers;

import static com.hd.nature.wallpaper.beautifulnature.wallpapers.App.adLine;
import static com.hd.nature.wallpaper.beautifulnature.wallpapers.App.idle;
import static com.hd.nature.wallpaper.beautifulnature.wallpapers.App.prefs;
import static com.hd.nature.wallpaper.beautifulnature.wallpapers.App.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ThanksTest {
    /**
     * Reassigned before every test, and again inside a test when a fresh start must reset the
     * gallery's in-memory counts.
     */
    private sambhddha gallery;

    @Before
    public void start() {
        gallery = App.startGallery().get();
    }

    /** babe, as setting a wallpaper opens it. */
    private ActivityController<babe> thanks() {
        // Each call counts as another set on the gallery, so repeated calls raise the totals that
        // later checks depend on.
        gallery.findViewById(R.id.basque).performClick();
        // setup() runs create, start and resume, so anything the screen does when it opens has
        // happened by the time the controller is returned.
        ActivityController<babe> controller = Robolectric.buildActivity(babe.class, shadowOf(gallery).getNextStartedActivity()).setup();
        // Called after setup so work the screen posts to the main looper, such as ad load
        // callbacks, can run before the caller checks anything.
        idle();
        return controller;
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(babe screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRatingPromptFirstAndTheOtherMessageOnceRated() {
        // With "templates" unset, the screen shows the rating prompt, the guardian view and the
        // second button.
        babe screen = thanks().get();
        assertEquals(setting("buick"), text(screen, R.id.chaanakya));
        assertEquals(setting("glow"), text(screen, R.id.exploited));
        assertEquals(setting("sharepoint"), text(screen, R.id.mehboob));
        assertEquals(setting("belgrade"), text(screen, R.id.seasons));
        assertEquals(setting("stay"), text(screen, R.id.rowan));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.guardian).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.seasons).getVisibility());

        // Writing 1 to "templates" counts as already rated, so the next visit swaps the rowan text
        // to joey and hides guardian.
        prefs().edit().putLong("templates", 1).apply();
        screen = thanks().get();
        assertEquals(setting("joey"), text(screen, R.id.rowan));
        assertEquals(View.GONE, screen.findViewById(R.id.guardian).getVisibility());
    }

    @Test
    public void countsPastTheConfigsFractureOrTheFixedThresholdsLeaveOneCentredButton() {
        // Each started intent is taken off the queue so that thanks() reads the babe intent for
        // its own click. After fracture clicks plus the one in thanks(), the count is one past
        // fracture.
        for (int i = 0; i < App.storedConfig().fracture; i++) {
            gallery.findViewById(R.id.basque).performClick();
            shadowOf(gallery).getNextStartedActivity();
        }
        babe screen = thanks().get();
        assertEquals(View.GONE, screen.findViewById(R.id.seasons).getVisibility());
        // Centring needs both rules: ALIGN_PARENT_RIGHT cleared to 0 and CENTER_IN_PARENT set to
        // TRUE.
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.mehboob).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("waco", 0));

        // a new start counts sets (and waco) from 0, below fracture; sets and downloads over the days pass 15
        gallery = App.startGallery().get();
        // The two sets made by this start are added to 15 downloads, which crosses the fixed
        // threshold even though sets stay below fracture.
        prefs().edit().putLong("dhwani", 15).apply();
        gallery.findViewById(R.id.basque).performClick();
        shadowOf(gallery).getNextStartedActivity();
        screen = thanks().get();
        assertEquals(View.GONE, screen.findViewById(R.id.seasons).getVisibility());
        assertEquals(1, prefs().getLong("waco", 0));
    }

    @Test
    public void firstButtonOpensTheStoreInItsAppElseOnTheWebThenCountsTheRating() {
        // The package name is appended to the store link prefix to form each expected URI.
        String app = gallery.getPackageName();
        thanks().get().findViewById(R.id.mehboob).performClick();
        // No app is installed for the store-app link, so the web link opens instead. The click
        // then counts the rating.
        assertEquals(Uri.parse(setting("bobby") + app), shadowOf(gallery.getApplication()).getNextStartedActivity().getData());
        assertEquals(1, prefs().getLong("templates", 0));

        // Reset so the next visit shows the rating prompt again.
        prefs().edit().putLong("templates", 0).apply();
        // Registers an app for the store-app link, so this time the intent targets the gotta
        // package.
        App.installStore(setting("timely") + app);
        thanks().get().findViewById(R.id.mehboob).performClick();
        Intent market = shadowOf(gallery.getApplication()).getNextStartedActivity();
        assertEquals(setting("gotta"), market.getComponent().getPackageName());
        assertEquals(Uri.parse(setting("timely") + app), market.getData());
        assertEquals(1, prefs().getLong("templates", 0));
    }

    @Test
    public void firstButtonClosesTheScreenWhenNoAppOpensTheStoreLink() {
        babe screen = thanks().get();
        // Makes startActivity throw for an intent no installed activity handles. The screen then
        // finishes without counting a rating.
        shadowOf(gallery.getApplication()).checkActivities(true);
        screen.findViewById(R.id.mehboob).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, prefs().getLong("templates", 0));
    }

    @Test
    public void outsideTheRatingPromptTheFirstButtonOpensTheWebLinkOrMoreApps() {
        // Once rated, the first button opens fight unless annex matches a tag.
        prefs().edit().putLong("templates", 1).apply();
        babe screen = thanks().get();
        screen.findViewById(R.id.mehboob).performClick();
        assertEquals(fight.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        AdConfig booth = App.storedConfig();
        // Upper-cased so the check shows the annex tag matches without regard to case.
        booth.annex = setting("wishing").toUpperCase();
        App.keepConfig(booth);
        screen = thanks().get();
        screen.findViewById(R.id.mehboob).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse(setting("danielle") + setting("typedef")), web.getData());
        // Following the web link also stores a marker under "homer".
        assertEquals(setting("theodore"), prefs().getString("homer", null));

        // the tag counts only when sets and downloads add up to an even number: here 3, then 4
        booth.annex = setting("barn");
        App.keepConfig(booth);
        screen = thanks().get();
        screen.findViewById(R.id.mehboob).performClick();
        // Third visit: an odd total, so the tag is ignored.
        assertEquals(fight.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen = thanks().get();
        screen.findViewById(R.id.mehboob).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void secondButtonShowsThePreloadedAdWhereItsLineAllowsElseCloses() {
        babe screen = thanks().get();
        // With no ad line set for unrated32, the second button only closes the screen.
        screen.findViewById(R.id.seasons).performClick();
        assertTrue(screen.isFinishing());

        AdConfig booth = App.storedConfig();
        booth.unrated32 = adLine(0, setting("knives"), "placement-thanks");
        App.keepConfig(booth);
        screen = thanks().get();
        screen.findViewById(R.id.seasons).performClick();
        // Showing the ad adds one to today's count under the ratannabha key, and the screen stays
        // open behind the ad.
        assertEquals(1, region.shownToday(screen, setting("ratannabha")));
        assertEquals("com.facebook.ads.AudienceNetworkActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(screen.isFinishing());

        // Soundtrack closes the screen after the ad.
        screen.findViewById(R.id.soundtrack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onReturnItStaysForTheMarkersItAcceptsPreloadingAgainAndClosesForOthers() {
        AdConfig booth = App.storedConfig();
        booth.unrated32 = adLine(0, setting("abhrakasin"), "unit-thanks");
        App.keepConfig(booth);
        ActivityController<babe> controller = thanks();
        babe screen = controller.get();
        screen.findViewById(R.id.seasons).performClick();
        // The preloaded ad was used up by the show, so nothing is preloaded until the screen
        // resumes.
        assertFalse(region.isPreloaded(screen));

        // back from the countdown: stays, and preloads the next ad
        prefs().edit().putString("homer", setting("dhikshit")).apply();
        // pause() then resume() stands in for coming back from another screen; the "homer" marker
        // decides whether the screen stays open.
        controller.pause().resume();
        idle();
        assertFalse(screen.isFinishing());
        assertTrue(region.isPreloaded(screen));
        assertEquals(setting("dumping"), prefs().getString("homer", null));

        // back from its own preloaded ad: closes, as from the more-apps screen
        screen.findViewById(R.id.seasons).performClick();
        // Showing its own preloaded ad writes the crossing marker, which makes the next resume
        // close the screen.
        assertEquals(setting("crossing"), prefs().getString("homer", null));
        controller.pause().resume();
        assertTrue(screen.isFinishing());
        controller = thanks();
        // Set after thanks() so the marker is only read on resume; this marker closes the screen
        // too.
        prefs().edit().putString("homer", setting("scientists")).apply();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void brandingAdShowsAtStartWhereItsLineAllows() {
        AdConfig booth = App.storedConfig();
        // The unrated31 line controls the ad shown when the screen opens, apart from any button.
        booth.unrated31 = adLine(0, setting("abhrakasin"), "unit-brand");
        App.keepConfig(booth);
        ActivityController<babe> controller = thanks();
        babe screen = controller.get();
        // Counted under the process key, and the rowan text reads joey even though "templates" is
        // unset.
        assertEquals(1, region.shownToday(screen, setting("process")));
        assertEquals("com.google.android.gms.ads.AdActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(setting("joey"), text(screen, R.id.rowan));
        // back from the branding ad, it stays
        controller.pause().resume();
        assertFalse(screen.isFinishing());
    }
}
