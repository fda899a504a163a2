/*
 * Robolectric test of a hand-off between two activities: seasons, started with a configured App
 * record, launches symmetry for a result. Symmetry finishes with RESULT_OK after a delay, and the
 * result fed back to seasons changes App's paging value; App's record is cleared after each test.
 */
package com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SymmetryTest {
    @After
    public void clearRecord() {
        App.clearRecord();
    }

    @Test
    public void waitScreenReturnsOkAfterItsTimeAndTheCallerShowsTheAd() {
        seasons home = App.launchWith(config -> {
            config.lastShownAt = App.number("defense");
            config.slot2Key = App.rule("crete", 1500);
        }).get();
        // The request is taken from home's list of activities started for result; its intent is
        // reused below, both to start symmetry and to hand the result back.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(symmetry.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(App.number("vegas"), request.requestCode);
        assertEquals(1, App.shown(home, "kovida"));

        symmetry wait = Robolectric.buildActivity(symmetry.class, request.intent).setup().get();
        ViewGroup root = (ViewGroup) wait.findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertEquals(App.get("revealed"), text.getText().toString());
        assertEquals(App.get("vihaan"), App.get("paging"));

        // Advancing the main looper clock 1500 ms, the figure given to App.rule above, runs the
        // delayed work due by then, after which symmetry must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(wait.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wait).getResultCode());
        Intent result = shadowOf(wait).getResultIntent();
        assertTrue(result.hasExtra(App.get("wadee")));

        // Robolectric finds the request code recorded for this intent and passes it with the
        // result to home's onActivityResult.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(App.get("dashed"), App.get("paging"));
    }
}
