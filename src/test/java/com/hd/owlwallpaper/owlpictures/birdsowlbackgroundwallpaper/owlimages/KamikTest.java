/*
 * Tests the kamik screen reached after setting a wallpaper in seasons: the texts and buttons it
 * shows, what its rate, continue and close buttons do, and when coming back to it finishes it.
 * Each test publishes changed settings through App.launchWith, taps the set button the requested
 * number of times, and builds kamik from the last activity seasons started. Results are compared
 * against values the launch stored, and the value under "paging" is compared with stored values to
 * see which state the app recorded. The After hook clears the database record so versions do not
 * carry between tests.
 */
package com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class KamikTest {
    @After
    public void clearRecord() {
        App.clearRecord();
    }

    /** Starts seasons with the changed settings, sets a wallpaper the given times and follows it to kamik. */
    private static ActivityController<kamik> open(int sets, Consumer<AdConfig> change) {
        // launchWith publishes a version one higher than the stored one, so seasons applies the
        // change before the taps.
        seasons home = App.launchWith(change).get();
        for (int i = 0; i < sets; i++) {
            home.findViewById(R.id.vaccines).performClick();
        }
        // Each set may queue a started activity, so the loop drains the queue and keeps only the
        // last intent, the one from the final set.
        Intent intent = shadowOf(home).getNextStartedActivity();
        while (shadowOf(home).peekNextStartedActivity() != null) {
            intent = shadowOf(home).getNextStartedActivity();
        }
        // setup runs create, start and resume. Idling afterwards lets posted work such as ad loads
        // finish before assertions.
        ActivityController<kamik> controller = Robolectric.buildActivity(kamik.class, intent).setup();
        App.idle();
        return controller;
    }

    @Test
    public void screenShowsSettingsTextsAndTheLoneRateButtonOnceSetsPassTheCount() {
        // With maxCount at 1, two sets pass the count. The rate button then stands alone and
        // centred, the continue button is gone, and the "london" counter reads 1.
        kamik screen = open(2, config -> {
            config.maxCount = 1;
            config.appId = App.get("amplified");
        }).get();

        assertEquals(App.get("dayasagara"), text(screen, R.id.burns));
        assertEquals(App.get("pedestal"), text(screen, R.id.audioslave));
        assertEquals(App.get("hate"), text(screen, R.id.sanchay));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.baby).getVisibility());
        Button vets = screen.findViewById(R.id.vets);
        assertEquals(App.get("patent"), vets.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.steel).getVisibility());
        // Centring is checked through layout rules: CENTER_IN_PARENT must be TRUE and
        // ALIGN_PARENT_RIGHT cleared to 0.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vets.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.CENTER_IN_PARENT));
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(1, App.prefs().getLong("london", 0));
    }

    @Test
    public void afterOneSetBothButtonsShowAndTheRulesShowAndPreloadAds() {
        // Setting lastShownAt to the "defense" number lets every launch roll pass, since rolls run
        // from 1 to that number. Together with App.rule's open gates, one slot rule shows an ad at
        // once and the other preloads a placement.
        kamik screen = open(1, config -> {
            config.lastShownAt = App.number("defense");
            config.slot3Key = App.rule("crete", 0);
            config.slot3Name = App.rule("crete", 0);
        }).get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.steel).getVisibility());
        assertEquals(App.get("virus"), ((Button) screen.findViewById(R.id.steel)).getText().toString());
        assertEquals(0, App.prefs().getLong("london", -1));
        assertEquals(1, App.shown(screen, "billings"));
        assertEquals(App.get("dashed"), App.get("paging"));
        assertEquals(App.get("ambarish"), AdHelper.placementName);
        assertTrue(AdHelper.isAdReady(screen));
        assertEquals(App.get("deutsche"), text(screen, R.id.sanchay));
        assertEquals(View.GONE, screen.findViewById(R.id.baby).getVisibility());
    }

    @Test
    public void rateOpensTheStorePageOnceThenTheMoreAppsScreen() {
        // With "-" as placementKey, the first tap opens the store page, built from a stored prefix
        // plus the package name, and sets "arial" to 1. The second tap opens valentino instead,
        // and the count stays 1.
        kamik screen = open(1, config -> config.placementKey = "-").get();

        screen.findViewById(R.id.vets).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(App.get("mercury") + screen.getPackageName()), store.getData());
        assertEquals(1, App.prefs().getLong("arial", 0));

        screen.findViewById(R.id.vets).performClick();
        assertEquals(valentino.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, App.prefs().getLong("arial", 0));
    }

    @Test
    public void rateUsesTheStoreAppWhenInstalledAndLaterTheConfiguredLink() {
        // This placement key routes the first tap to an installed store app. The resolve entry is
        // added after launch and is still used, so the lookup happens at click time.
        kamik screen = open(1, config -> config.placementKey = App.get("jaabir")).get();
        App.installStoreApp(Uri.parse(App.get("submarine") + screen.getPackageName()));

        screen.findViewById(R.id.vets).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(App.get("pediatrics"), store.getComponent().getPackageName());
        assertEquals(Uri.parse(App.get("submarine") + screen.getPackageName()), store.getData());

        screen.findViewById(R.id.vets).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse(App.get("kalamazoo") + App.get("lawn")), link.getData());
        // Masking the flags with the "muddy" number checks that those bits are set, whatever other
        // flags the intent carries.
        assertEquals(App.number("muddy"), link.getFlags() & App.number("muddy"));
        assertEquals(App.get("quorum"), App.get("paging"));
    }

    @Test
    public void continueAndCloseFinishWithoutARule() {
        // With unchanged settings, continue and close each finish the screen directly. A second
        // kamik is opened for close because the first is already finishing.
        kamik screen = open(1, config -> { }).get();
        screen.findViewById(R.id.steel).performClick();
        assertTrue(screen.isFinishing());

        kamik other = open(1, config -> { }).get();
        other.findViewById(R.id.supra).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void continueShowsThePreloadedAdAndReturningFromItCloses() {
        // Only the preload rule is set, so continue shows the preloaded ad instead of finishing.
        // The pause and resume below stand for coming back from that ad, which finishes the
        // screen.
        ActivityController<kamik> controller = open(1, config -> {
            config.lastShownAt = App.number("defense");
            config.slot3Name = App.rule("crete", 0);
        });
        kamik screen = controller.get();

        screen.findViewById(R.id.steel).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(1, App.shown(screen, "ambarish"));
        assertEquals(App.get("dashed"), App.get("paging"));

        controller.pause().resume();
        assertTrue(screen.isFinishing());
        assertEquals(App.get("speeches"), App.get("paging"));
    }

    @Test
    public void returningStaysForTheWaitScreenHomeAndItsOwnAdButClosesAfterTheLink() {
        ActivityController<kamik> controller = open(1, config -> {
            config.lastShownAt = App.number("defense");
            config.slot3Key = App.rule("crete", 0);
        });
        // For each of these three markers, returning keeps the screen open and replaces the marker
        // with the "speeches" value. Only the "quorum" marker finishes it, and destroying with
        // that marker also resets it to "speeches".
        for (String page : new String[] {"dashed", "vihaan", "speeches"}) {
            App.prefs().edit().putString("paging", App.get(page)).apply();
            controller.pause().resume();
            assertFalse(page, controller.get().isFinishing());
            assertEquals(App.get("speeches"), App.get("paging"));
        }
        App.prefs().edit().putString("paging", App.get("quorum")).apply();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        App.prefs().edit().putString("paging", App.get("quorum")).apply();
        controller.destroy();
        assertEquals(App.get("speeches"), App.get("paging"));
    }

    /**
     * Reads a TextView's text by id for comparison with stored settings.
     */
    private static String text(kamik screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
