/*
 * Reaches the more-apps screen (fight) the way a user does: set a wallpaper in the gallery, then
 * press mehboob on the thanks screen (babe). start sets "templates" to 1 for that path, and one
 * test replaces it. The tests check each app tile's name, label and store link, the share menu and
 * both close buttons, and the screen's ad at start. Tiles, names, labels and settings keys live in
 * parallel arrays matched by index.
 */
package com.hd.nature.wallpaper.beautifulnature.wallpapers;

import static com.hd.nature.wallpaper.beautifulnature.wallpapers.App.adLine;
import static com.hd.nature.wallpaper.beautifulnature.wallpapers.App.idle;
import static com.hd.nature.wallpaper.beautifulnature.wallpapers.App.prefs;
import static com.hd.nature.wallpaper.beautifulnature.wallpapers.App.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    /**
     * The five arrays are parallel: index i in each must refer to the same tile, or the loop
     * checks one tile's click against another's name or package.
     */
    private static final int[] TILES = {R.id.tuner, R.id.hitting, R.id.poem, R.id.trick, R.id.intentions, R.id.indushekhar, R.id.prom, R.id.vamadeva};
    private static final int[] NAMES = {R.id.pumping, R.id.pane, R.id.layup, R.id.belarus, R.id.prospectus, R.id.ainesh, R.id.outbreak, R.id.laavanya};
    private static final int[] LABELS = {R.id.hugo, R.id.preaching, R.id.winme, R.id.mifflin, R.id.sumant, R.id.inlet, R.id.accused, R.id.nakul};
    private static final String[] NAME_KEYS = {"dmoz", "noir", "shooting", "rfid", "privileges", "overload", "moderator", "lighted"};
    private static final String[] PACKAGE_KEYS = {"ranjiv", "yankees", "matlab", "snmp", "blackburn", "handbag", "unit", "cubes"};

    private sambhddha gallery;

    @Before
    public void start() {
        gallery = App.startGallery().get();
        // Set after the gallery starts, so it is in place by the time babe's button is pressed.
        prefs().edit().putLong("templates", 1).apply();
    }

    /** fight, as babe's first button opens it once the rating prompt is done. */
    private fight moreApps() {
        // Setting a wallpaper is what opens babe, so this click is the first step toward fight.
        gallery.findViewById(R.id.basque).performClick();
        babe thanks = Robolectric.buildActivity(babe.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        thanks.findViewById(R.id.mehboob).performClick();
        fight screen = Robolectric.buildActivity(fight.class, shadowOf(thanks).getNextStartedActivity()).setup().get();
        idle();
        return screen;
    }

    @Test
    public void showsTheAppsAndEachTileOpensItsStorePage() {
        fight screen = moreApps();
        assertEquals(setting("font"), ((TextView) screen.findViewById(R.id.cheer)).getText().toString());
        for (int i = 0; i < TILES.length; i++) {
            assertEquals(setting(NAME_KEYS[i]), ((TextView) screen.findViewById(NAMES[i])).getText().toString());
            assertEquals(setting("motorsport"), ((TextView) screen.findViewById(LABELS[i])).getText().toString());
            screen.findViewById(TILES[i]).performClick();
            // With no store app installed, each tile opens the "bobby" link for its own package
            // setting.
            assertEquals(Uri.parse(setting("bobby") + setting(PACKAGE_KEYS[i])), shadowOf(screen).getNextStartedActivity().getData());
        }

        // Once a store app resolves "timely" links, the tile's intent uses that link and names the
        // store's package.
        App.installStore(setting("timely") + setting("ranjiv"));
        screen.findViewById(R.id.tuner).performClick();
        Intent market = shadowOf(screen).getNextStartedActivity();
        assertEquals(setting("gotta"), market.getComponent().getPackageName());
        assertEquals(Uri.parse(setting("timely") + setting("ranjiv")), market.getData());
    }

    @Test
    public void closesFromEitherButtonAndSharesTheAppsStoreLink() {
        fight screen = moreApps();
        // The share menu sends the "bobby" link for this app's own package as text.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(setting("qatadah"), share.getType());
        assertEquals(setting("bobby") + screen.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.binoculars).performClick();
        assertTrue(screen.isFinishing());
        // The first screen is already finishing, so a new one is reached to test the second close
        // button.
        screen = moreApps();
        screen.findViewById(R.id.exits).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void itsAdShowsAtStartWhereItsLineAllows() {
        AdConfig booth = App.storedConfig();
        // unrated41 is the line for this screen's ad; keepConfig stores it locally, so no remote
        // fetch is needed.
        booth.unrated41 = adLine(0, setting("abhrakasin"), "unit-more-apps");
        App.keepConfig(booth);
        // reached with no rating given, after the prompt has shown five times
        prefs().edit().putLong("templates", 0).putLong("waco", 5).apply();
        fight screen = moreApps();
        // One show is counted for the screen's ad id, and the Google ad activity is started from
        // fight itself.
        assertEquals(1, region.shownToday(screen, setting("cumshots")));
        assertEquals("com.google.android.gms.ads.AdActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
