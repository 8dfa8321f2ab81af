/*
 * Resolves the app's launcher activity through the package manager with a MAIN/LAUNCHER intent
 * limited to this package, builds it with Robolectric's setup and idles the main looper. It then
 * prints the visible view tree from the content root, one view per line indented two spaces per
 * level. Each line shows the class, the resource entry name if the view has an id, the text of a
 * TextView and the item count of an AdapterView.
 */
package com.hd.nature.wallpaper.beautifulnature.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does and prints what its screen shows. Not a test: README's start
 * command runs it by name (mvn -q test -Dtest=Launcher).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The resolved activityInfo.name is a full class name, which Class.forName loads and
        // asSubclass checks is an Activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        // Idling runs work posted during setup, so the printed tree includes it.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + launcher.activityInfo.name);
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof AdapterView) {
            line += " items=" + ((AdapterView<?>) view).getCount();
        }
        System.out.println(line);
        // An AdapterView's children are not walked; only its item count is printed.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
