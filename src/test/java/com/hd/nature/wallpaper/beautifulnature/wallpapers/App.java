package com.hd.nature.wallpaper.beautifulnature.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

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

    static nedumaran storedConfig() {
        return new Gson().fromJson(prefs().getString("molded", ""), nedumaran.class);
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

    /** Play services on the device, so the app asks the remote database. */
    static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
