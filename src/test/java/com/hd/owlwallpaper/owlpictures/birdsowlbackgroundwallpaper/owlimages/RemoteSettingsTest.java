/*
 * Tests how seasons syncs its settings with a database record that pairs a version (ttl) with an
 * AdConfig. A newer version is fetched, stored as JSON under "marching" and applied. A missing
 * record gets the defaults uploaded, an equal version or 999 is ignored, and offline the stored
 * copy is used. Further tests cover the launch ad rules, the roll that turns ads off, and the
 * gallery ad triggered by viewing items. read fetches the record once through a single-value
 * listener.
 */
package com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Gallery;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** seasons' remote settings (job 6), applying them (job 7) and the gallery's ad (job 8). */
@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {
    @After
    public void clearRecord() {
        App.clearRecord();
    }

    @Test
    public void newerVersionIsFetchedStoredAndApplied() {
        // After the second launch, the stored version is one above the "defense" number, expiresAt
        // 99 is in the stored JSON, and "power" is set.
        App.launchWith(config -> {
            config.expiresAt = 99;
            config.adType = App.get("twelve");
        });

        assertEquals(App.number("defense") + 1, App.prefs().getLong("kuber", 0));
        assertEquals(99, App.stored().expiresAt);
        assertTrue(App.prefs().getBoolean("power", false));
    }

    @Test
    public void noVersionOnTheServerUploadsTheDefaults() {
        App.launch();

        // The first launch in a clean record finds nothing and writes its defaults. The uploaded
        // version equals the "defense" number, and the config serializes to exactly the JSON
        // stored locally.
        AdData uploaded = read();
        assertEquals(App.number("defense"), uploaded.ttl);
        assertEquals(App.get("kuvam"), uploaded.config.adType);
        assertEquals(App.get("nishad"), uploaded.config.appId);
        assertEquals(App.number("cobb"), uploaded.config.lastShownAt);
        assertEquals("", uploaded.config.slot2Key);
        assertEquals(App.get("marching"), new com.google.gson.Gson().toJson(uploaded.config));
    }

    @Test
    public void equalVersionOr999KeepsTheStoredSettings() {
        App.launch();
        String stored = App.get("marching");
        AdConfig changed = App.stored();
        changed.adType = App.get("twelve");

        // Republishing the stored version must leave the stored JSON alone, and so must version
        // 999. Reading "power" with a default of true and getting false shows the flag was written
        // false, not just left missing.
        App.publish(App.prefs().getLong("kuber", 0), changed);
        App.launch();
        assertEquals(stored, App.get("marching"));
        assertFalse(App.prefs().getBoolean("power", true));

        App.publish(999, changed);
        App.launch();
        assertEquals(stored, App.get("marching"));
        assertFalse(App.prefs().getBoolean("power", true));
    }

    @Test
    public void offlineTheStoredSettingsApply() {
        App.launchWith(config -> config.adType = App.get("twelve"));
        AdConfig changed = App.stored();
        changed.expiresAt = 77;
        App.publish(App.prefs().getLong("kuber", 0) + 1, changed);
        // The active network is removed after a newer version with expiresAt 77 is published. The
        // next launch keeps the settings from the previous launch, so "power" stays true and 77
        // never arrives.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        App.launch();

        assertTrue(App.prefs().getBoolean("power", false));
        assertFalse(App.stored().expiresAt == 77);
    }

    @Test
    public void rulesShowADirectAdAndPreloadTheSecondSlot() {
        // lastShownAt at the "defense" number lets every roll pass. The slot2 key rule shows an ad
        // at launch, and the slot2 name rule preloads its placement.
        seasons activity = App.launchWith(config -> {
            config.lastShownAt = App.number("defense");
            config.slot2Key = App.rule("crete", 0);
            config.slot2Name = App.rule("crete", 0);
        }).get();

        assertEquals(1, App.shown(activity, "kovida"));
        assertEquals(1, App.shown(activity, "increasing"));
        assertEquals(App.get("dashed"), App.get("paging"));
        assertEquals(App.get("metallica"), AdHelper.placementName);
        assertTrue(AdHelper.isAdReady(activity));
    }

    @Test
    public void aRollAboveTheThresholdTurnsAdsOffForTheLaunch() {
        // lastShownAt of 0 is below every roll, which starts at 1. So "secondary" is stored false
        // and the direct ad never shows.
        seasons activity = App.launchWith(config -> {
            config.lastShownAt = 0;
            config.slot2Key = App.rule("crete", 0);
        }).get();

        assertFalse(App.prefs().getBoolean("secondary", true));
        assertEquals(0, App.shown(activity, "kovida"));
    }

    @Test
    public void scrollingPastTheViewCountsShowsThePreloadedAdAndResumingPreloadsAgain() {
        // Each getView call stands for a viewed gallery item. The first loop stops at the first
        // trigger and is capped at 100 calls.
        ActivityController<seasons> controller = App.launchWith(config -> {
            config.lastShownAt = App.number("defense");
            config.expiresAt = 10;
            config.retryDelay = 10;
            config.slot2Name = App.rule("crete", 0);
        });
        seasons activity = controller.get();
        Gallery town = activity.findViewById(R.id.town);
        assertTrue(AdHelper.isAdReady(activity));

        for (int i = 0; i < 100 && activity.triggerCount == 0; i++) {
            town.getAdapter().getView(0, null, town);
        }
        assertEquals(1, App.shown(activity, "metallica"));
        assertEquals(App.get("dashed"), App.get("paging"));
        assertFalse(AdHelper.isAdReady(activity));
        // Eleven more views give a second trigger, but the shown count stays 1 because the used ad
        // is no longer ready. Only the resume below loads it again.
        for (int i = 0; i <= 10; i++) {
            town.getAdapter().getView(0, null, town);
        }
        assertEquals(2, activity.triggerCount);
        assertEquals(1, App.shown(activity, "metallica"));

        controller.pause().resume();
        App.idle();
        assertTrue(AdHelper.isAdReady(activity));
    }

    private static AdData read() {
        // The one-element array lets the anonymous listener hand its value back. Idling delivers
        // the callback before the return; without it the result would still be null.
        AdData[] found = new AdData[1];
        App.record().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                found[0] = snapshot.getValue(AdData.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        App.idle();
        return found[0];
    }
}
