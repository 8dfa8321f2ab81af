package com.hd.nature.wallpaper.beautifulnature.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Set;

/** Steps the tests share: starting screens as the app does, and reading what the app stored. */
final class App {
    private App() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("relocate", 0);
    }

    /** A value the app loaded from res/raw/respondent. */
    static String setting(String key) {
        return prefs().getString(key, "");
    }

    static AdConfig storedConfig() {
        return new Gson().fromJson(prefs().getString("molded", ""), AdConfig.class);
    }

    /** Makes {@code booth} the config the screens read, as a fetched one is kept. */
    static void keepConfig(AdConfig booth) {
        prefs().edit().putString("molded", new Gson().toJson(booth)).apply();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher activity, created, resumed and laid out. */
    static ActivityController<sambhddha> startGallery() {
        ActivityController<sambhddha> controller = Robolectric.buildActivity(sambhddha.class).setup();
        idle();
        return controller;
    }

    /** Starts the screen that {@code from} started last, checking that it is {@code type}. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Whether the last permission request named storage; drops the system's dialog from the started list. */
    static boolean askedForStorage(Activity activity) {
        shadowOf(activity).getNextStartedActivity();
        return Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A store app on the device that opens market links. */
    static void installStore(String link) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = setting("gotta");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), store);
    }

    /** Play services on the device, so the app asks the remote database. */
    static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static long threshold() {
        return Long.parseLong(setting("salil"));
    }

    /** An ad config line: limits of 5 a day, the countdown, shown from the first trial on. */
    static String adLine(long countdown, String network, String placement) {
        return "5,5," + countdown + ",0,1," + (threshold() + 1) + "," + network + "," + placement;
    }

    static String databasePath() {
        return setting("tapping") + setting("lenders");
    }

    static void storeRemote(AdConfig booth, long version) {
        VersionedConfig config = new VersionedConfig();
        config.booth = booth;
        config.saanjh = version;
        FirebaseDatabase.getInstance().getReference(databasePath()).setValue(config);
    }

    static VersionedConfig remote() {
        final VersionedConfig[] value = new VersionedConfig[1];
        FirebaseDatabase.getInstance().getReference(databasePath()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(VersionedConfig.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    /** The gallery started again, with Play services, after a newer config than its own was stored. */
    static ActivityController<sambhddha> restartWithRemote(ActivityController<sambhddha> first, AdConfig booth) {
        first.pause().stop().destroy();
        storeRemote(booth, Math.max(threshold(), prefs().getLong("falling", 0)) + 1);
        installPlayServices();
        return startGallery();
    }

    /** Unity Ads keeps its state for the process, and each test stands for a new one. */
    static void forgetUnityAds() throws Exception {
        Field initialized = UnityAds.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        Field asked = UnityAds.class.getDeclaredField("askedPlacements");
        asked.setAccessible(true);
        ((Set<?>) asked.get(null)).clear();
    }
}
