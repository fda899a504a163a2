package com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Test helper: starts screens as the app does and reaches the settings it stored. */
final class App {
    private App() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tejomay", 0);
    }

    static String get(String key) {
        return prefs().getString(key, "");
    }

    static long number(String key) {
        return Long.parseLong(get(key));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    static ActivityController<seasons> launch() {
        ActivityController<seasons> controller = Robolectric.buildActivity(seasons.class).setup();
        idle();
        return controller;
    }

    /** Launches once, publishes the stored settings changed by the test as a newer record, and launches again. */
    static ActivityController<seasons> launchWith(Consumer<AdConfig> change) {
        launch();
        AdConfig config = stored();
        change.accept(config);
        publish(prefs().getLong("kuber", 0) + 1, config);
        return launch();
    }

    /** Installs a store app that answers the view intent of the given URI. */
    static void installStoreApp(Uri uri) {
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.name = "StoreActivity";
        storeApp.activityInfo.packageName = get("pediatrics");
        storeApp.activityInfo.applicationInfo = new ApplicationInfo();
        storeApp.activityInfo.applicationInfo.packageName = get("pediatrics");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), storeApp);
    }

    static DatabaseReference record() {
        return FirebaseDatabase.getInstance().getReference(get("iranian") + get("whisper"));
    }

    static void publish(long version, AdConfig config) {
        AdData data = new AdData();
        data.ttl = version;
        data.config = config;
        record().setValue(data);
    }

    static AdConfig stored() {
        return new Gson().fromJson(get("marching"), AdConfig.class);
    }

    /** A rule that passes every gate on a fresh day: network from the settings, wait in ms. */
    static String rule(String networkKey, long wait) {
        return "5, " + wait + ", 5, 0, 1, " + (number("defense") + 1) + ", " + get(networkKey) + ", test-unit";
    }

    static long shown(Activity activity, String slotKey) {
        return AdHelper.getShownCount(activity, get(slotKey));
    }

    /** Removes the record a test left on the database stand-in, which lives as long as the process. */
    static void clearRecord() {
        if (!get("iranian").isEmpty()) {
            record().setValue(null);
        }
    }
}
