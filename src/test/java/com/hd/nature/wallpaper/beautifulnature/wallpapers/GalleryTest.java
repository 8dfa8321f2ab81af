/*
 * Exercises the gallery's own features under Robolectric: loading settings at start, selecting a
 * cell, setting a wallpaper, downloading and sharing. start makes AsyncTasks run inline, so
 * background work has finished before any assertion, then launches the gallery and finds its
 * Gallery view. Expected images are decoded from the raw resources named in the "fined" string
 * array and compared by their corner pixel. Expected strings and keys come from the settings the
 * app loaded into its preferences.
 */
package com.hd.nature.wallpaper.beautifulnature.wallpapers;

import static com.hd.nature.wallpaper.beautifulnature.wallpapers.App.idle;
import static com.hd.nature.wallpaper.beautifulnature.wallpapers.App.prefs;
import static com.hd.nature.wallpaper.beautifulnature.wallpapers.App.setting;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private sambhddha gallery;
    private Gallery cells;

    @Before
    public void start() {
        // Runs each AsyncTask on the calling thread; without this, saves and decodes would still
        // be pending when the assertions read their results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        gallery = App.startGallery().get();
        cells = gallery.findViewById(R.id.devnath);
    }

    @Test
    public void startsWithTheSettingsFileLoadedAndOneCellPerWallpaper() {
        // every value below comes from res/raw/respondent, through the app's own loader
        assertFalse(setting("salil").isEmpty());
        assertEquals(setting("listened"), prefs().getString("mentioned", null));
        assertEquals(setting("concerto"), prefs().getString("homer", null));
        assertEquals(Long.parseLong(setting("salil")), prefs().getLong("falling", 0));
        assertEquals(setting("drummer"), App.storedConfig().dome);
        // The gallery holds one cell per name in the "fined" array, and the first cell already has
        // a drawable after setup.
        assertEquals(gallery.getResources().getStringArray(R.array.fined).length, cells.getCount());
        assertNotNull(((ImageView) cells.getChildAt(0)).getDrawable());
    }

    @Test
    public void selectingACellShowsItsWallpaper() {
        cells.setSelection(2);
        idle();
        Bitmap shown = ((BitmapDrawable) ((ImageView) gallery.findViewById(R.id.femdom)).getDrawable()).getBitmap();
        // The corner pixel of the bitmap shown in femdom must match the raw resource at position
        // 2.
        assertEquals(wallpaper(2).getPixel(0, 0), shown.getPixel(0, 0));
    }

    @Test
    public void setAsWallpaperStoresTheSelectedOneAndOpensThanks() {
        cells.setSelection(1);
        idle();
        // The counter is read before the click, so the check is for an increase of exactly one
        // whatever startup left there.
        long dhwani = prefs().getLong("dhwani", 0);
        gallery.findViewById(R.id.basque).performClick();

        // The WallpaperManager shadow keeps the bitmap set for FLAG_SYSTEM; its corner pixel must
        // come from wallpaper 1.
        Bitmap set = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(wallpaper(1).getPixel(0, 0), set.getPixel(0, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(1, prefs().getLong("committee", 0));
        assertEquals(dhwani + 1, prefs().getLong("dhwani", 0));
        babe thanks = App.next(gallery, babe.class);
        assertEquals(setting("glow"), ((TextView) thanks.findViewById(R.id.exploited)).getText().toString());
    }

    @Test
    public void downloadCopiesTheWallpaperRecordsItAndOpensThanks() throws Exception {
        App.grantStorage();
        cells.setSelection(2);
        idle();
        // Two downloads of the same cell: the file still holds one copy of the bytes, and the
        // counters "challenge" and "vitality" both reach 2.
        gallery.findViewById(R.id.bottle).performClick();
        gallery.findViewById(R.id.bottle).performClick();

        String name = gallery.getResources().getStringArray(R.array.fined)[2];
        // The file name is the resource name wrapped in four pieces from settings; the full path
        // adds another setting after the public Downloads directory.
        String fileName = setting("prasad") + setting("wisely") + name + setting("strikes") + setting("sudip");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + setting("normal") + fileName);
        // downloading twice still leaves one copy of the wallpaper's bytes
        assertArrayEquals(wallpaperBytes(2), Files.readAllBytes(saved.toPath()));

        // The first insert the resolver shadow recorded is the MediaStore image row for the saved
        // file.
        ShadowContentResolver.InsertStatement row = shadowOf(gallery.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        ContentValues values = row.getContentValues();
        // Column names here are built from settings as well, so changing those settings moves the
        // expected keys with them.
        assertEquals(saved.getAbsolutePath(), values.getAsString(setting("wisely") + setting("terminal")));
        assertEquals(setting("mercedes") + "/*", values.getAsString(setting("udyam")));
        assertTrue(values.getAsLong(setting("abhyudaya")) > 0);
        assertEquals(2, prefs().getLong("challenge", 0));
        assertEquals(2, prefs().getLong("vitality", 0));
        babe thanks = App.next(gallery, babe.class);
        // The thanks screen's text is the "pirmohammed" setting followed by the saved file name.
        assertEquals(setting("pirmohammed") + fileName, ((TextView) thanks.findViewById(R.id.exploited)).getText().toString());
    }

    @Test
    public void downloadAsksForStorageAndSavesOnlyOnceGranted() {
        // With no permission yet, the click only requests storage. A denial saves nothing and
        // opens nothing, and a later grant saves once and opens thanks.
        gallery.findViewById(R.id.bottle).performClick();
        assertTrue(App.askedForStorage(gallery));
        // Request code 0 is passed straight to the callback, as the system would deliver it.
        gallery.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(shadowOf(gallery.getContentResolver()).getInsertStatements().isEmpty());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        App.grantStorage();
        gallery.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(gallery.getContentResolver()).getInsertStatements().size());
        assertEquals(1, prefs().getLong("challenge", 0));
        assertNotNull(App.next(gallery, babe.class));
    }

    @Test
    public void shareSendsTheWallpaperAsAPngThroughTheFileProvider() {
        // Share also asks for storage first and starts nothing until the grant arrives.
        gallery.findViewById(R.id.rogers).performClick();
        assertTrue(App.askedForStorage(gallery));
        assertNull(shadowOf(gallery).getNextStartedActivity());

        App.grantStorage();
        gallery.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(setting("knob"), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI's authority is the package name, and its MIME type must agree with what
        // the resolver reports for it.
        assertEquals(gallery.getPackageName(), stream.getAuthority());
        assertEquals(gallery.getContentResolver().getType(stream), send.getType());
        assertTrue(send.getType().startsWith(setting("mercedes") + "/"));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The PNG lies in a cache subfolder named by the "prison" setting; with no selection made
        // it shows wallpaper 0.
        File png = new File(new File(gallery.getCacheDir(), setting("prison")), stream.getLastPathSegment());
        assertEquals(wallpaper(0).getPixel(0, 0), BitmapFactory.decodeFile(png.getPath()).getPixel(0, 0));
    }

    private Bitmap wallpaper(int position) {
        return BitmapFactory.decodeByteArray(wallpaperBytes(position), 0, wallpaperBytes(position).length);
    }

    private byte[] wallpaperBytes(int position) {
        String name = gallery.getResources().getStringArray(R.array.fined)[position];
        // The raw resource type name comes from the "champaign" setting.
        int id = gallery.getResources().getIdentifier(name, setting("champaign"), gallery.getPackageName());
        try (InputStream in = gallery.getResources().openRawResource(id)) {
            return in.readAllBytes();
        } catch (Exception e) {
            // A read failure becomes an AssertionError carrying the cause, so the test fails
            // instead of erroring on a checked exception.
            throw new AssertionError(e);
        }
    }
}
