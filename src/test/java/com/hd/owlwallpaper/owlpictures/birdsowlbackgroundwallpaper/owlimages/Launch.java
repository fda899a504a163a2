/*
 * Hosts the app in Robolectric as a device would, starts the launcher activity named in the
 * manifest and prints what its first screen shows. start resolves the launch intent, builds and
 * idles the activity, and hands its decor view to show. show walks the visible view tree, printing
 * each button's text and each adapter view's item count. Nothing is asserted, so the test fails
 * only if launching throws.
 */
package com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric hosts the app as Android would. Resolves the launcher activity from the
 * manifest, starts it and prints what its first screen shows. Run by name only (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the resolved intent, so whichever activity the manifest marks as
        // launcher is started without naming it. asSubclass throws if the class is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + launcher.getSimpleName() + " (" + activity.getTitle() + ")");
        show(activity.getWindow().getDecorView());
    }

    private static void show(View view) {
        // A hidden view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Button) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof AdapterView) {
            System.out.println("Gallery holds " + ((AdapterView<?>) view).getCount() + " wallpapers");
        }
        // Adapter views are reported by count and not descended into, so their item views are not
        // printed one by one.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
