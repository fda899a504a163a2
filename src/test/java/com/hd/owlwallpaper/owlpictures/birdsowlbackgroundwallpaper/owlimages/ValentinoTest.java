/*
 * Robolectric tests of the valentino screen. Each of eight tiles opens a page built from one App
 * value plus a per-tile package value, or the store app once one is installed. Share sends the
 * app's own link, indicate closes the screen, and a configured rule gets an ad shown on opening;
 * App's record is cleared after each test.
 */
package com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValentinoTest {
    /**
     * The four arrays run in parallel with eight entries each: index i pairs a title view and its
     * App key with a tile and the App key of the package its page must name.
     */
    private static final int[] TITLES = {R.id.child, R.id.pies, R.id.oriented, R.id.stout, R.id.sixty, R.id.anton,
            R.id.contracts, R.id.chirtrang};
    private static final String[] TITLE_KEYS = {"threesomes", "imply", "render", "anay", "omit", "common", "presently",
            "diffs"};
    private static final int[] TILES = {R.id.strip, R.id.dismissal, R.id.tapes, R.id.limits, R.id.having,
            R.id.advocacy, R.id.sophie, R.id.rebels};
    private static final String[] PACKAGE_KEYS = {"backing", "reggae", "pavalan", "microscope", "kanad", "exactly",
            "cylinder", "calcium"};

    @After
    public void clearRecord() {
        App.clearRecord();
    }

    @Test
    public void tilesOpenTheirStorePagesAndShareSendsTheAppLink() {
        App.launch();
        valentino screen = Robolectric.buildActivity(valentino.class).setup().get();

        assertEquals(App.get("rainfall"), App.get("paging"));
        assertEquals(App.get("hridik"), ((TextView) screen.findViewById(R.id.rick)).getText().toString());
        assertEquals(App.get("addendum"), ((TextView) screen.findViewById(R.id.grounds)).getText().toString());
        for (int i = 0; i < TILES.length; i++) {
            assertEquals(App.get(TITLE_KEYS[i]), ((TextView) screen.findViewById(TITLES[i])).getText().toString());
            screen.findViewById(TILES[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started.
            Intent page = shadowOf(screen).getNextStartedActivity();
            assertEquals(Uri.parse(App.get("mercury") + App.get(PACKAGE_KEYS[i])), page.getData());
        }

        Uri market = Uri.parse(App.get("submarine") + App.get("calcium"));
        // After App.installStoreApp, the last tile (package key calcium) must start an intent for
        // the pediatrics package carrying the market URI instead of the plain page.
        App.installStoreApp(market);
        screen.findViewById(R.id.rebels).performClick();
        Intent inStore = shadowOf(screen).getNextStartedActivity();
        assertEquals(App.get("pediatrics"), inStore.getComponent().getPackageName());
        assertEquals(market, inStore.getData());

        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(App.get("jayanta"), share.getType());
        assertEquals(App.get("mercury") + screen.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.indicate).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ruleShowsAnAdAndExitsCloses() {
        App.launchWith(config -> {
            config.lastShownAt = App.number("defense");
            config.slot4Key = App.rule("crete", 0);
        });
        valentino screen = Robolectric.buildActivity(valentino.class).setup().get();
        // App.idle runs between setup and the checks; the ad stubs report a load only from a task
        // posted to the main looper, so no ad counts as loaded before such work runs.
        App.idle();

        assertEquals(1, App.shown(screen, "donovan"));
        assertEquals(App.get("dashed"), App.get("paging"));
        screen.exits(screen.findViewById(R.id.indicate));
        assertTrue(screen.isFinishing());
    }
}
