/*
 * Drives AdHelper's static ad calls inside a Robolectric-hosted seasons screen. Network names,
 * slot keys and page markers come from the settings the launch stored, read back through App. Each
 * test launches seasons first so those settings exist. The After hook wipes the database record so
 * the next launch does not see a version left by this one.
 */
package com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    @After
    public void clearRecord() {
        App.clearRecord();
    }

    @Test
    public void networksNamedInTheSettingsLoadShowCountAndDestroy() {
        seasons activity = App.launch().get();

        // Network names are read from the stored settings instead of written out, so these steps
        // follow whatever names the launch decoded.
        AdHelper.setNetwork(App.get("coolpix"));
        AdHelper.loadAdWithName("facebook-unit", activity, "fb-slot");
        // Loading completes through main-looper messages, so readiness is checked only after
        // idling. The second network's load below is checked without idling and must not be ready.
        App.idle();
        assertTrue(AdHelper.isAdReady(activity));
        AdHelper.showAd(activity, 0, "fb-slot");
        assertEquals(1, AdHelper.getShownCount(activity, "fb-slot"));
        assertEquals(1, App.shown(activity, "increasing"));
        assertEquals(App.get("dashed"), App.get("paging"));
        assertFalse(AdHelper.isAdReady(activity));

        AdHelper.setNetwork(App.get("stressed"));
        AdHelper.loadAdWithName("1234#video", activity, "unity-slot");
        assertFalse(AdHelper.isAdReady(activity));

        AdHelper.setNetwork(App.get("crete"));
        AdHelper.loadAdWithName("admob-unit", activity, "admob-slot");
        App.idle();
        assertTrue(AdHelper.isAdReady(activity));
        AdHelper.destroyAd(activity);
        assertFalse(AdHelper.isAdReady(activity));

        // With the "power" flag set, an unknown network name makes loadAdWithName show the stored
        // message as a toast, which is the last toast checked below.
        App.prefs().edit().putBoolean("power", true).apply();
        AdHelper.setNetwork("no-such-network");
        AdHelper.loadAdWithName("unit", activity, "slot");
        assertEquals(App.get("indicated"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkFrequencySkipsTheFirstThenPassesEveryNthBelowTheClearLimit() {
        seasons activity = App.launch().get();
        List<Boolean> answers = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            answers.add(AdHelper.checkFrequency(activity, "freq", 2L, 3L, 5L));
        }
        assertEquals(List.of(false, false, true, false, false, true), answers);

        App.prefs().edit().putLong("clearfreq", 5).apply();
        AdHelper.checkFrequency(activity, "freq", 2L, 3L, 5L);
        AdHelper.checkFrequency(activity, "freq", 2L, 3L, 5L);
        assertFalse(AdHelper.checkFrequency(activity, "freq", 2L, 3L, 5L));
        App.prefs().edit().putLong("clearfreq", 4).apply();
        for (int i = 0; i < 2; i++) {
            AdHelper.checkFrequency(activity, "freq", 2L, 3L, 5L);
        }
        assertTrue(AdHelper.checkFrequency(activity, "freq", 2L, 3L, 5L));
    }

    @Test
    public void shownAndClickCountsAreReadForTodayOnly() {
        seasons activity = App.launch().get();
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        String today = day.format(new Date());
        // Counts are stored under day-stamped keys in yyyyMMdd form. Yesterday's larger values, 9
        // and 7, must be ignored in favour of today's 4 and 2. Slot "q" has no key and reads 0.
        String yesterday = day.format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        App.prefs().edit().putLong("saeed" + today + "p", 4).putLong("saeed" + yesterday + "p", 9)
                .putLong("sukrit" + today + "p", 2).putLong("sukrit" + yesterday + "p", 7).apply();

        assertEquals(4, AdHelper.getShownCount(activity, "p"));
        assertEquals(2, AdHelper.getClickCount(activity, "p"));
        assertEquals(0, AdHelper.getClickCount(activity, "q"));
    }
}
