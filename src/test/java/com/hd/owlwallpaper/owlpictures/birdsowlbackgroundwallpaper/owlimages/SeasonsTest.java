/*
 * Tests the seasons screen: what its start decodes into preferences and resets, the wallpaper
 * gallery and its preview, and the set, save and share actions with the counters and activities
 * they touch. NUMBERS, SLOTS and TEXTS list preference keys the launch must fill, as parseable
 * numbers, slot names and non-empty texts. Images are compared by width and the colour of the
 * centre pixel. The saved file is the exception and must match the raw resource bytes. The After
 * hook clears the database record between tests.
 */
package com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SeasonsTest {
    /**
     * Each key must hold a value parseLong accepts after launch. Otherwise the parse throws and
     * fails the test.
     */
    private static final String[] NUMBERS = {"defense", "lexar", "energy", "vegas", "cobb", "kitchen", "stack",
            "daylight", "muddy"};
    /**
     * Each key holds a slot name. "clear" plus that name must map to a roll between 1 and the
     * "defense" number.
     */
    private static final String[] SLOTS = {"uploads", "jagath", "kovida", "metallica", "billings", "ambarish",
            "donovan", "objectives"};
    /**
     * Each key must be non-empty after launch. Only presence is checked, not content.
     */
    private static final String[] TEXTS = {"clearance", "pride", "speeches", "vihaan", "dashed", "quorum", "rainfall",
            "crete", "coolpix", "stressed", "prize", "indicated", "erin", "revealed", "wadee", "kuvam", "twelve",
            "nishad", "lakshin", "lawn", "iranian", "whisper", "increasing", "nishesh", "jainarayan", "babies",
            "weymouth", "edible", "sapan", "prohibits", "jyotirmoy", "gull", "tufan", "estimate", "prasham", "neat",
            "pedestal", "hormone", "submarine", "pediatrics", "mercury", "kalamazoo", "jayanta", "volt", "jaabir",
            "amplified", "cardiology", "dharmpal", "patent", "virus", "deutsche", "hate", "dayasagara", "hridik",
            "threesomes", "imply", "render", "anay", "omit", "common", "presently", "diffs", "addendum", "backing",
            "reggae", "pavalan", "microscope", "kanad", "exactly", "cylinder", "calcium"};

    @After
    public void clearRecord() {
        App.clearRecord();
    }

    @Test
    public void startDecodesSettingsResetsCountersAndListsEveryWallpaper() {
        // Counters are seeded before launch to show its effect. "sponsoring" goes from 4 to 5, the
        // next three are reset to 0, and "power" is stored false.
        App.prefs().edit().putLong("sponsoring", 4).putLong("talking", 3).putLong("hamir", 2).putLong("london", 1)
                .putBoolean("power", true).apply();
        seasons activity = App.launch().get();

        SharedPreferences prefs = App.prefs();
        for (String key : NUMBERS) {
            Long.parseLong(App.get(key));
        }
        for (String key : TEXTS) {
            assertFalse(key, App.get(key).isEmpty());
        }
        assertEquals(5, prefs.getLong("sponsoring", 0));
        // With -1 defaults, a key removed instead of reset would read -1 rather than 0 and show up
        // in the sum.
        assertEquals(0, prefs.getLong("talking", -1) + prefs.getLong("hamir", -1) + prefs.getLong("london", -1));
        for (String slot : SLOTS) {
            long roll = prefs.getLong("clear" + App.get(slot), 0);
            assertTrue(slot, roll >= 1 && roll <= App.number("defense"));
        }
        // "secondary" must equal whether this launch's roll is at most the stored lastShownAt.
        assertEquals(activity.randomRoll <= App.stored().lastShownAt, prefs.getBoolean("secondary", false));
        assertFalse(prefs.getBoolean("power", true));
        assertEquals(App.get("revealed"), App.get("kinshuk"));
        assertEquals(App.get("clearance"), App.get("paging"));

        // The gallery holds one item per name in the varies array, which has three names and the
        // same length as nite.
        Gallery town = activity.findViewById(R.id.town);
        String[] names = activity.getResources().getStringArray(R.array.varies);
        assertEquals(3, names.length);
        assertEquals(names.length, activity.getResources().getStringArray(R.array.nite).length);
        assertEquals(names.length, town.getCount());
    }

    @Test
    public void selectingAWallpaperShowsItsPreview() throws Exception {
        seasons activity = App.launch().get();
        ImageView preview = activity.findViewById(R.id.chestnut);
        Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), wallpaper(activity, 2));

        ((Gallery) activity.findViewById(R.id.town)).setSelection(2);
        // waitFor polls up to 500 times, sleeping 10 ms and idling between checks, so a preview
        // that is set after several looper turns is still caught.
        App.waitFor(() -> preview.getDrawable() instanceof BitmapDrawable
                && centre(((BitmapDrawable) preview.getDrawable()).getBitmap()) == centre(expected));

        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(expected.getWidth(), shown.getWidth());
        assertEquals(centre(expected), centre(shown));
    }

    @Test
    public void setMakesTheSelectionTheWallpaperAndOpensKamik() {
        seasons activity = App.launch().get();
        ((Gallery) activity.findViewById(R.id.town)).setSelection(1);

        activity.findViewById(R.id.vaccines).performClick();

        // The WallpaperManager shadow keeps the bitmap set for the system flag, which is compared
        // with the selected resource.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), wallpaper(activity, 1));
        assertEquals(expected.getWidth(), wallpaper.getWidth());
        assertEquals(centre(expected), centre(wallpaper));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // One set raises "talking" and "noun" to 1 and records the "pedestal" text under
        // "covington" before kamik starts.
        assertEquals(1, App.prefs().getLong("talking", 0));
        assertEquals(1, App.prefs().getLong("noun", 0));
        assertEquals(App.get("pedestal"), App.get("covington"));
        assertEquals(kamik.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveCopiesTheWallpaperToDownloadsAndMediaStore() throws Exception {
        // Granting storage permission before launch lets save run at once, without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        seasons activity = App.launch().get();
        ((Gallery) activity.findViewById(R.id.town)).setSelection(1);

        // After two clicks, the two save counters read 2 and the saved file must match the raw
        // resource bytes.
        activity.findViewById(R.id.card).performClick();
        activity.findViewById(R.id.card).performClick();

        String name = activity.getResources().getStringArray(R.array.varies)[1];
        // The file name is built from stored parts around the wallpaper's name, and the file sits
        // in the public Downloads directory.
        String fileName = App.get("prasham") + App.get("edible") + name + App.get("weymouth") + App.get("estimate");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        assertArrayEquals(bytes(activity, wallpaper(activity, 1)), Files.readAllBytes(saved.toPath()));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        // Only the latest insert is checked, the one from the second click.
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(saved.getAbsolutePath(), insert.getContentValues().getAsString(App.get("edible") + App.get("sapan")));
        assertEquals(App.get("jainarayan") + "/*", insert.getContentValues().getAsString(App.get("jyotirmoy")));
        assertEquals(2, App.prefs().getLong("hamir", 0));
        assertEquals(2, App.prefs().getLong("kuvar", 0));
        assertEquals(App.get("neat") + fileName, App.get("covington"));
        assertEquals(kamik.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveAsksForPermissionAndRunsOnceGranted() {
        seasons activity = App.launch().get();
        ShadowActivity shadow = shadowOf(activity);

        // Without the permission, the click only requests it and saves nothing, so the save
        // counter stays 0. The ACTION_REQUEST_PERMISSIONS intent is the shadow's record of that
        // request.
        activity.findViewById(R.id.card).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertTrue(List.of(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertEquals(0, App.prefs().getLong("hamir", 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Zero is PackageManager.PERMISSION_GRANTED, so the three zeros report each requested
        // permission as granted. The shadow grant makes later permission checks agree.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0, 0});

        assertEquals(1, App.prefs().getLong("hamir", 0));
        assertEquals(kamik.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** FileProvider keeps its roots for the process, so this is the one test that shares. */
    @Test
    public void shareAsksForPermissionThenWritesAPngAndOffersItsContentUri() throws Exception {
        // Share requests permission the same way save does. Once granted, it writes a PNG under
        // the cache directory and offers its content URI through a chooser.
        seasons activity = App.launch().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.nord).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0, 0});

        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(App.get("hormone"), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI must be a content URI whose authority is the package name, and reading it
        // through the content resolver must give back the wallpaper, checked by width.
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getPackageName(), uri.getAuthority());
        // No selection is made, so the PNG must hold wallpaper 0. Its path is built from stored
        // parts under the cache directory.
        File png = new File(new File(activity.getCacheDir(), App.get("babies")),
                App.get("jainarayan") + App.get("weymouth") + App.get("tufan"));
        Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), wallpaper(activity, 0));
        assertEquals(centre(expected), centre(BitmapFactory.decodeFile(png.getPath())));
        try (InputStream stream = activity.getContentResolver().openInputStream(uri)) {
            Bitmap served = BitmapFactory.decodeStream(stream);
            assertNotNull(served);
            assertEquals(expected.getWidth(), served.getWidth());
        }
    }

    /**
     * Maps a gallery position to a resource id through the name in varies and a resource type read
     * from the settings. getIdentifier returns 0 when no such resource exists.
     */
    static int wallpaper(Activity activity, int position) {
        String name = activity.getResources().getStringArray(R.array.varies)[position];
        return activity.getResources().getIdentifier(name, App.get("nishesh"), activity.getPackageName());
    }

    /**
     * Reads the resource's raw bytes for the byte-for-byte check of the saved file.
     */
    private static byte[] bytes(Activity activity, int id) throws Exception {
        try (InputStream stream = activity.getResources().openRawResource(id)) {
            return stream.readAllBytes();
        }
    }

    /**
     * The middle pixel serves as a cheap fingerprint. It compares like with like only when both
     * bitmaps have the same size, which the tests check through width.
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
