/*
 * Shows bundled wallpaper images in a horizontal gallery with a large preview, and lets the user
 * set the selected image as the system wallpaper, save it to the public Downloads folder and the
 * media store, or share it through a content URI. At creation it decodes a raw resource into
 * key/value strings in the private preferences file "tejomay", then reads many settings from that
 * file; they feed resource lookups, file names, counters and an ad configuration. The ad
 * configuration is an AdConfig stored as JSON under "marching" with its version under "kuber".
 * When online with Play services, that version is compared with a "ttl" child in Firebase Realtime
 * Database, and the code either applies the local copy or downloads and stores the remote one
 * first. applyConfig, gallery scrolling and later resumes check AdHelper counters against AdRule
 * limits before loading or showing ads, while preview decoding runs on a PreviewTask that is
 * cancelled on each new selection and on destroy.
 */
package com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimages;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Handles gallery selection and clicks on three buttons. Most String fields are filled from
 * preferences in onCreate and fall back to the empty string when a key is missing.
 */
public class seasons extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    String powerMarker;
    String numberDefault;
    String imageType;
    String dataColumnSuffix;
    String shareExtension;
    String body;
    String errorSuffix;
    /**
     * How often the scroll trigger in ImageAdapter.getView has fired in this instance; 0 selects
     * the expiresAt threshold, any other value selects retryDelay.
     */
    long triggerCount;
    /**
     * Thumbnail resource ids resolved from R.array.nite; ImageAdapter takes its item count and
     * images from this list.
     */
    private ArrayList<Integer> thumbnailIds;
    String slot4;
    String slot1;
    String slot8;
    private Bitmap currentBitmap;
    String expectedAppId;
    /**
     * The "ttl" value read from Firebase; it stays null until the first callback sets it.
     */
    Long remoteVersion;
    String expectedPaging;
    String configMarker;
    AdConfig defaultConfig;
    String slot7;
    long defaultVersion;
    /**
     * Full-size resource ids resolved from R.array.varies, indexed by gallery position for
     * preview, wallpaper and share.
     */
    private ArrayList<Integer> wallpaperIds;
    String resourceType;
    String slot2;
    SharedPreferences.Editor editor;
    String separator;
    String dateColumn;
    String databasePathPrefix;
    SharedPreferences prefs;
    /**
     * Records which action waits for the storage permission: 1 means save and 2 means share.
     */
    int pendingAction;
    private ImageView preview;
    AdConfig mLocalConfig;
    String fileNamePart;
    String pathPart;
    String slot6;
    String mimeColumn;
    private Gallery gallery;
    /**
     * One draw in 1..limit per creation, compared with lastShownAt in applyConfig.
     */
    long randomRoll;
    String moreAppsPaging;
    AdData localData;
    String empty;
    String selectedName;
    private PreviewTask previewTask;
    /**
     * Counts onResume calls since creation; the first call comes straight after onCreate.
     */
    long resumeCount;
    String initialPaging;
    String slot3;
    String saveExtension;
    AdData remoteData;
    String waitPaging;
    long secondaryNumber;
    String defaultLinkFlags;
    String pagingHome;
    String cardiologyValue;
    AdConfig currentConfig;
    AdData storedData;
    /**
     * Set to true when either Firebase version callback runs.
     */
    boolean remoteAnswered;
    FirebaseDatabase database;
    /**
     * Upper bound for every random roll and the quality passed to Bitmap.compress; it is parsed
     * from the same "defense" key as defaultVersion.
     */
    int limit;
    int permissionRequestCode;
    /**
     * While true, onItemSelected starts no new preview decode.
     */
    boolean previewLocked;
    Long localVersion;
    boolean unusedFlag;
    String adPaging;
    String cacheDirName;
    String slot5;
    DatabaseReference remoteRef;
    String chooserTitle;
    /**
     * getView calls since the last ad trigger or since creation.
     */
    int viewCount = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both counters restart for each activity instance.
        resumeCount = 0L;
        triggerCount = 0L;
        // All persistent state lives in the "tejomay" file, which is reopened by name after each
        // write throughout the class.
        prefs = getSharedPreferences("tejomay", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Must run before the reads below, because it writes the decoded keys they read; without
        // it each getString returns the empty default.
        loadConfig();
        empty = "";
        // numberDefault is the fallback for the numeric keys parsed further down; if both the key
        // and this fallback are missing, Long.parseLong("") throws NumberFormatException and
        // onCreate fails.
        numberDefault = prefs.getString("energy", empty);
        defaultLinkFlags = prefs.getString("muddy", empty);
        expectedPaging = prefs.getString("pride", empty);
        slot1 = prefs.getString("uploads", empty);
        slot2 = prefs.getString("jagath", empty);
        initialPaging = prefs.getString("clearance", empty);
        slot3 = prefs.getString("kovida", empty);
        slot4 = prefs.getString("metallica", empty);
        pagingHome = prefs.getString("speeches", empty);
        slot5 = prefs.getString("billings", empty);
        slot6 = prefs.getString("ambarish", empty);
        moreAppsPaging = prefs.getString("rainfall", empty);
        slot7 = prefs.getString("donovan", empty);
        slot8 = prefs.getString("objectives", empty);
        databasePathPrefix = prefs.getString("iranian", empty);
        adPaging = prefs.getString("dashed", empty);
        waitPaging = prefs.getString("vihaan", empty);
        powerMarker = prefs.getString("twelve", empty);
        configMarker = prefs.getString("kuvam", empty);
        errorSuffix = prefs.getString("prize", empty);
        imageType = prefs.getString("jainarayan", empty);
        cacheDirName = prefs.getString("babies", empty);
        fileNamePart = prefs.getString("weymouth", empty);
        pathPart = prefs.getString("edible", empty);
        cardiologyValue = prefs.getString("cardiology", empty);
        separator = prefs.getString("gull", empty);
        shareExtension = prefs.getString("tufan", empty);
        saveExtension = prefs.getString("estimate", empty);
        dataColumnSuffix = prefs.getString("sapan", empty);
        dateColumn = prefs.getString("prohibits", empty);
        mimeColumn = prefs.getString("jyotirmoy", empty);
        defaultLinkFlags = prefs.getString("muddy", empty);
        expectedAppId = prefs.getString("amplified", empty);
        resourceType = prefs.getString("nishesh", empty);
        chooserTitle = prefs.getString("hormone", empty);
        // defaultVersion and limit both come from "defense", so the version number also bounds the
        // random rolls.
        defaultVersion = Long.parseLong(prefs.getString("defense", numberDefault));
        secondaryNumber = Long.parseLong(prefs.getString("lexar", numberDefault));
        limit = Integer.parseInt(prefs.getString("defense", numberDefault));
        limit = Integer.parseInt(prefs.getString("defense", numberDefault));
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        viewCount = 0;
        // Initialised here, before applyConfig can make any AdHelper call.
        AdHelper.init(this);
        // nextInt(limit) gives 0..limit-1, so adding 1 gives 1..limit; for example limit 100 gives
        // 1..100. A limit of 0 or less makes nextInt throw.
        randomRoll = new Random().nextInt(limit) + 1;
        editor = prefs.edit();
        // Per-launch counters and flags are reset here; "sponsoring" instead keeps counting
        // creations across launches.
        editor.putString("paging", initialPaging);
        editor.putLong("sponsoring", 1L + prefs.getLong("sponsoring", 0L));
        editor.putLong("talking", 0L);
        editor.putLong("hamir", 0L);
        editor.putLong("london", 0L);
        // Each slot name gets its own roll under "clear" plus the name; two slots with the same
        // name share one key, and the later roll wins.
        int roll1 = new Random().nextInt(limit) + 1;
        editor.putLong("clear" + slot1, roll1);
        int roll2 = new Random().nextInt(limit) + 1;
        editor.putLong("clear" + slot2, roll2);
        int roll3 = new Random().nextInt(limit) + 1;
        editor.putLong("clear" + slot3, roll3);
        int roll4 = new Random().nextInt(limit) + 1;
        editor.putLong("clear" + slot4, roll4);
        int roll5 = new Random().nextInt(limit) + 1;
        editor.putLong("clear" + slot5, roll5);
        int roll6 = new Random().nextInt(limit) + 1;
        editor.putLong("clear" + slot6, roll6);
        int roll7 = new Random().nextInt(limit) + 1;
        editor.putLong("clear" + slot7, roll7);
        int roll8 = new Random().nextInt(limit) + 1;
        editor.putLong("clear" + slot8, roll8);
        // "secondary" starts out true on each launch; applyConfig may switch it off.
        editor.putBoolean("secondary", true);
        editor.putBoolean("power", false);
        editor.putString("kinshuk", prefs.getString("revealed", empty));
        editor.apply();
        // The file is reopened after apply; apply has already updated the in-memory values, so the
        // reads below see the new state.
        prefs = getSharedPreferences("tejomay", Context.MODE_PRIVATE);
        // The gallery and adapter must exist before any config work, because getView reads the
        // stored config on its own.
        setupViews();
        Gson gson = new Gson();
        String storedJson = prefs.getString("marching", empty);
        storedData = new AdData();
        localVersion = 0L;
        // An empty string means no config has been stored yet, and localVersion stays 0.
        if (!storedJson.equals(empty)) {
            storedData.config = gson.fromJson(storedJson, AdConfig.class);
            localVersion = prefs.getLong("kuber", 0L);
            storedData.ttl = localVersion;
        }
        // A version of 0, whether nothing was stored or "kuber" holds 0, stores the default config
        // and takes defaultVersion as the local version.
        if (localVersion.longValue() == 0L) {
            storeDefaultConfig();
            localVersion = defaultVersion;
        }
        // Offline, the stored config is applied only if its version is at least defaultVersion.
        if (isNetworkConnected()) {
            try {
                if (isPlayServicesAvailable(this)) {
                    remoteVersion = null;
                    database = FirebaseDatabase.getInstance();
                    // The listener below is attached to a fresh reference to the same path and
                    // child as remoteRef.
                    remoteRef = database.getReference(databasePathPrefix + prefs.getString("whisper", empty)).child("ttl");
                    remoteAnswered = false;
                    database.getReference(databasePathPrefix + prefs.getString("whisper", empty)).child("ttl")
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            seasons.this.remoteAnswered = true;
                            seasons.this.remoteVersion = snapshot.getValue(Long.class);
                            // No version on the server: the defaults are written to the parent
                            // node with ttl = defaultVersion, so later launches find a version
                            // there.
                            if (seasons.this.remoteVersion == null) {
                                seasons.this.uploadDefaultConfig();
                                seasons.this.remoteVersion = seasons.this.defaultVersion;
                            }
                            // Equal versions mean the stored config is current, so it is applied
                            // without a download.
                            if (seasons.this.remoteVersion.longValue() == seasons.this.localVersion.longValue()) {
                                seasons.this.applyConfig();
                            } else if (seasons.this.remoteVersion.longValue() == 999L
                                    && seasons.this.localVersion >= seasons.this.defaultVersion) {
                                seasons.this.applyConfig();
                            } else {
                                // Any other remote version downloads the whole node, stores it and
                                // applies it.
                                seasons.this.fetchRemoteConfig();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError e) {
                            seasons.this.remoteAnswered = true;
                            if (seasons.this.getSharedPreferences("tejomay", Context.MODE_PRIVATE).getBoolean("power", false)) {
                                Toast.makeText(seasons.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (seasons.this.localVersion >= seasons.this.defaultVersion) {
                                seasons.this.applyConfig();
                            }
                        }
                    });
                } else {
                    // Without Play services no Firebase call is made; the constant message shows
                    // only while "power" is set.
                    if (getSharedPreferences("tejomay", Context.MODE_PRIVATE).getBoolean("power", false)) {
                        Toast.makeText(this, "septic", Toast.LENGTH_LONG).show();
                    }
                    if (localVersion >= defaultVersion) {
                        applyConfig();
                    }
                }
            } catch (Exception e) {
                if (getSharedPreferences("tejomay", Context.MODE_PRIVATE).getBoolean("power", false)) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (localVersion >= defaultVersion) {
                    applyConfig();
                }
            }
        } else if (localVersion >= defaultVersion) {
            applyConfig();
        }
    }

    /**
     * The grant or denial arrives in onRequestPermissionsResult, where pendingAction picks the
     * action to resume.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
    }

    /**
     * Builds the same defaults as storeDefaultConfig from the numeric preference strings, so a
     * missing "cobb", "kitchen", "stack" or "daylight" key throws NumberFormatException. All slot
     * fields are empty, so AdRule is built from "".
     */
    private void uploadDefaultConfig() {
        defaultConfig = new AdConfig();
        defaultConfig.lastShownAt = Long.parseLong(prefs.getString("cobb", empty));
        defaultConfig.fetchedAt = 0L;
        defaultConfig.expiresAt = Long.parseLong(prefs.getString("kitchen", empty));
        defaultConfig.retryDelay = Long.parseLong(prefs.getString("stack", empty));
        defaultConfig.maxCount = Long.parseLong(prefs.getString("daylight", empty));
        defaultConfig.appId = prefs.getString("nishad", empty);
        defaultConfig.placementKey = prefs.getString("lakshin", empty);
        defaultConfig.networkName = prefs.getString("lawn", empty);
        defaultConfig.adType = configMarker;
        defaultConfig.slot1Key = empty;
        defaultConfig.slot1Name = empty;
        defaultConfig.slot2Key = empty;
        defaultConfig.slot2Name = empty;
        defaultConfig.slot3Key = empty;
        defaultConfig.slot3Name = empty;
        defaultConfig.slot4Key = empty;
        defaultConfig.slot4Name = empty;
        AdData data = new AdData();
        data.ttl = defaultVersion;
        data.config = defaultConfig;
        // Written at the parent node, so its child "ttl" is what the version read in onCreate
        // finds.
        database.getReference(databasePathPrefix + prefs.getString("whisper", empty)).setValue(data);
    }

    /**
     * Saves the defaults locally as JSON with "kuber" set to defaultVersion, so a later launch
     * reads a nonzero localVersion and skips this step.
     */
    private void storeDefaultConfig() {
        defaultConfig = new AdConfig();
        defaultConfig.lastShownAt = Long.parseLong(prefs.getString("cobb", empty));
        defaultConfig.fetchedAt = 0L;
        defaultConfig.expiresAt = Long.parseLong(prefs.getString("kitchen", empty));
        defaultConfig.retryDelay = Long.parseLong(prefs.getString("stack", empty));
        defaultConfig.maxCount = Long.parseLong(prefs.getString("daylight", empty));
        defaultConfig.appId = prefs.getString("nishad", empty);
        defaultConfig.placementKey = prefs.getString("lakshin", empty);
        defaultConfig.networkName = prefs.getString("lawn", empty);
        defaultConfig.adType = configMarker;
        defaultConfig.slot1Key = empty;
        defaultConfig.slot1Name = empty;
        defaultConfig.slot2Key = empty;
        defaultConfig.slot2Name = empty;
        defaultConfig.slot3Key = empty;
        defaultConfig.slot3Name = empty;
        defaultConfig.slot4Key = empty;
        defaultConfig.slot4Name = empty;
        String json = new Gson().toJson(defaultConfig);
        editor.putLong("kuber", defaultVersion);
        editor.putString("marching", json);
        editor.apply();
        prefs = getSharedPreferences("tejomay", Context.MODE_PRIVATE);
    }

    /**
     * Reads the whole node as AdData; when the node is absent the snapshot yields null, nothing is
     * stored and no config is applied.
     */
    private void fetchRemoteConfig() {
        database.getReference(databasePathPrefix + prefs.getString("whisper", empty))
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                seasons.this.remoteData = null;
                seasons.this.remoteData = snapshot.getValue(AdData.class);
                if (seasons.this.remoteData != null) {
                    seasons.this.editor = seasons.this.prefs.edit();
                    // The config and its ttl are written together, so the next launch compares the
                    // server version with the one that was downloaded.
                    String json = new Gson().toJson(seasons.this.remoteData.config);
                    seasons.this.editor.putString("marching", json);
                    seasons.this.editor.putLong("kuber", seasons.this.remoteData.ttl);
                    seasons.this.editor.apply();
                    seasons.this.prefs = seasons.this.getSharedPreferences("tejomay", Context.MODE_PRIVATE);
                    seasons.this.applyConfig();
                }
            }

            @Override
            public void onCancelled(DatabaseError e) {
                // A cancelled download shows a constant message and applies no config.
                Toast.makeText(seasons.this, "oder", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Each caller runs this only after a config has been stored under "marching", either locally,
     * as defaults, or from the server.
     */
    private void applyConfig() {
        prefs.getString("marching", empty);
        currentConfig = new Gson().fromJson(prefs.getString("marching", empty), AdConfig.class);
        // With limit 100 and lastShownAt 30, rolls 31 to 100 clear "secondary", so about 70% of launches
        // turn it off. A lastShownAt at or above limit never clears it.
        if (randomRoll > currentConfig.lastShownAt) {
            editor.putBoolean("secondary", false);
            editor.apply();
            prefs = getSharedPreferences("tejomay", Context.MODE_PRIVATE);
        }
        // When adType equals powerMarker, only the "power" flag is set and no ad is loaded; that
        // flag also enables the error toasts in onCreate.
        if (currentConfig.adType.equals(powerMarker)) {
            editor.putBoolean("power", true);
            editor.apply();
            prefs = getSharedPreferences("tejomay", Context.MODE_PRIVATE);
        } else {
            // AdRule is always given a non-null string; a missing field becomes "".
            if (currentConfig.slot2Key == null) {
                currentConfig.slot2Key = "";
            }
            // The rule parsed from slot2Key governs placement slot3. Its ad is loaded with the
            // fallback variant only while both counts are under the rule's limits, "arial" is
            // below 1, "secondary" is still on and the frequency check passes.
            AdRule firstRule = new AdRule(currentConfig.slot2Key);
            if (AdHelper.getShownCount(this, slot3) < firstRule.showLimit
                    && AdHelper.getClickCount(this, slot3) < firstRule.clickLimit && prefs.getLong("arial", 0L) < 1L
                    && prefs.getBoolean("secondary", false)
                    && AdHelper.checkFrequency(this, slot3, firstRule.trapFirst, firstRule.trapStep, firstRule.trapLast)) {
                AdHelper.setNetwork(firstRule.network);
                AdHelper.loadAdWithFallback(firstRule.adUnitId, this, firstRule.waitMillis, slot3);
            }
            if (currentConfig.slot2Name == null) {
                currentConfig.slot2Name = "";
            }
            // The rule parsed from slot2Name governs slot4. Here its ad is only preloaded without
            // a frequency check; showing it is left to maybeShowSecondary.
            AdRule secondRule = new AdRule(currentConfig.slot2Name);
            if (AdHelper.getShownCount(this, slot4) < secondRule.showLimit && AdHelper.getClickCount(this, slot4) < secondRule.clickLimit
                    && prefs.getLong("arial", 0L) < 1L && prefs.getBoolean("secondary", false)) {
                AdHelper.setNetwork(secondRule.network);
                AdHelper.loadAdWithName(secondRule.adUnitId, this, slot4);
            }
        }
    }

    /**
     * Only the write permission is checked; the request also asks for read.
     */
    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Lets PreviewTask store the decoded bitmap on the activity it was given.
     */
    static void setCurrentBitmap(seasons activity, Bitmap bitmap) {
        activity.currentBitmap = bitmap;
    }

    /**
     * Lets PreviewTask clear the activity's task reference after a preview has been shown.
     */
    static void setPreviewTask(seasons activity, PreviewTask task) {
        activity.previewTask = task;
    }

    /**
     * The gallery position indexes wallpaperIds. The try-with-resources block closes the stream,
     * and on IOException only a log line is written, with no result and no follow-up screen.
     */
    private void setWallpaperAt(int position) {
        try (InputStream stream = getResources().openRawResource(wallpaperIds.get(position))) {
            setWallpaper(stream);
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("onions", e.getMessage());
        }
    }

    /**
     * Re-reads the stored config, then shows the slot4 ad only if every limit and frequency check
     * passes and AdHelper reports an ad ready; ImageAdapter calls it when a scroll threshold is
     * crossed.
     */
    private void maybeShowSecondary() {
        currentConfig = new Gson().fromJson(prefs.getString("marching", empty), AdConfig.class);
        if (currentConfig.slot2Name == null) {
            currentConfig.slot2Name = "";
        }
        AdRule rule = new AdRule(currentConfig.slot2Name);
        if (AdHelper.getShownCount(this, slot4) < rule.showLimit && AdHelper.getClickCount(this, slot4) < rule.clickLimit
                && prefs.getLong("arial", 0L) < 1L && prefs.getBoolean("secondary", false)
                && AdHelper.checkFrequency(this, slot4, rule.trapFirst, rule.trapStep, rule.trapLast)
                && AdHelper.isAdReady(this)) {
            AdHelper.showAd(this, rule.waitMillis, slot4);
        }
    }

    /**
     * getIdentifier returns 0 for names with no resource, and those are skipped, so each list can
     * be shorter than its name array. saveWallpaper indexes R.array.varies by gallery position, so
     * names and ids line up only while every name resolves.
     */
    private void collectResources(Resources resources, String packageName, int wallpaperArray, int thumbnailArray) {
        String[] wallpaperNames = resources.getStringArray(wallpaperArray);
        for (String name : wallpaperNames) {
            int identifier = resources.getIdentifier(name, resourceType, packageName);
            if (identifier != 0) {
                wallpaperIds.add(identifier);
            }
        }
        String[] thumbnailNames = resources.getStringArray(thumbnailArray);
        for (String name : thumbnailNames) {
            int identifier = resources.getIdentifier(name, resourceType, packageName);
            if (identifier != 0) {
                thumbnailIds.add(identifier);
            }
        }
    }

    /**
     * 24 is only the initial capacity; the lists grow to fit the arrays.
     */
    private void loadWallpaperIds() {
        thumbnailIds = new ArrayList<>(24);
        wallpaperIds = new ArrayList<>(24);
        collectResources(getResources(), getApplication().getPackageName(), R.array.varies, R.array.nite);
    }

    /**
     * Copies "pedestal" into "covington", increments both the per-launch and the total
     * wallpaper-set counters, then opens kamik.
     */
    public void onWallpaperSet() {
        editor = prefs.edit();
        editor.putString("covington", prefs.getString("pedestal", empty));
        editor.putLong("talking", 1L + prefs.getLong("talking", 0L));
        editor.putLong("noun", 1L + prefs.getLong("noun", 0L));
        editor.apply();
        prefs = getSharedPreferences("tejomay", Context.MODE_PRIVATE);
        startActivity(new Intent(this, kamik.class));
    }

    /**
     * Stores under "covington" a path built from preference parts and selectedName, increments the
     * per-launch and total save counters, then opens kamik.
     */
    public void onWallpaperSaved() {
        editor = prefs.edit();
        editor.putString("covington",
                prefs.getString("neat", empty) + prefs.getString("prasham", empty) + pathPart + selectedName + fileNamePart
                + saveExtension);
        editor.putLong("hamir", 1L + prefs.getLong("hamir", 0L));
        editor.putLong("kuvar", 1L + prefs.getLong("kuvar", 0L));
        editor.apply();
        prefs = getSharedPreferences("tejomay", Context.MODE_PRIVATE);
        startActivity(new Intent(this, kamik.class));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // card saves, nord shares and vaccines sets the wallpaper. From Android M the storage
        // permission is requested at run time; below M it is granted at install, so save and share
        // run directly.
        if (id != R.id.card) {
            if (id != R.id.nord) {
                if (id == R.id.vaccines) {
                    setWallpaperAt(gallery.getSelectedItemPosition());
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (hasStoragePermission()) {
                    shareWallpaper(gallery.getSelectedItemPosition());
                } else {
                    // Remembered so onRequestPermissionsResult can share once the permission is
                    // granted.
                    pendingAction = 2;
                    requestStoragePermission();
                }
            } else {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasStoragePermission()) {
                if (saveWallpaper(gallery.getSelectedItemPosition())) {
                    // onWallpaperSaved reads selectedName, which saveWallpaper sets, so the save
                    // must run first, and only after a save that worked.
                    onWallpaperSaved();
                }
            } else {
                // Remembered so onRequestPermissionsResult can save once the permission is
                // granted.
                pendingAction = 1;
                requestStoragePermission();
            }
        } else {
            if (saveWallpaper(gallery.getSelectedItemPosition())) {
                onWallpaperSaved();
            }
        }
    }

    /**
     * Decodes the full image, writes it as a PNG into a subdirectory of the cache, and shares it
     * through FileProvider under the package-name authority. The file name is fixed, so each share
     * overwrites the previous file, and PNG ignores the quality argument.
     */
    private void shareWallpaper(int position) {
        Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(position)));
        try {
            File dir = new File(getCacheDir(), cacheDirName);
            dir.mkdirs();
            FileOutputStream stream = new FileOutputStream(dir + separator + imageType + fileNamePart + shareExtension);
            bitmap.compress(Bitmap.CompressFormat.PNG, limit, stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // When the write fails, no intent is sent.
            return;
        }
        // The file is addressed again with File(dir, name), which is the file written above only
        // when separator is the path separator.
        File dir = new File(getCacheDir(), cacheDirName);
        Uri uriForFile = FileProvider.getUriForFile(this,
                "com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimages",
                new File(dir, imageType + fileNamePart + shareExtension));
        if (uriForFile != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriForFile, getContentResolver().getType(uriForFile));
            intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            startActivity(Intent.createChooser(intent, chooserTitle));
        }
    }

    @Override
    protected void onDestroy() {
        // The ad is released first; a preview task that is still running is cancelled so it cannot
        // touch the destroyed views.
        AdHelper.destroyAd(this);
        super.onDestroy();
        if (previewTask != null && previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancel(true);
            previewTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // A running decode is aborted, so only the latest selection updates the preview; with
        // callbacks off during flings, this runs once a fling settles.
        if (previewTask != null && previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancelDecode();
        }
        if (!previewLocked) {
            previewTask = (PreviewTask) new PreviewTask(this).execute(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        prefs = getSharedPreferences("tejomay", Context.MODE_PRIVATE);
        // The first resume follows onCreate and is skipped; from the second resume on, the slot4
        // ad is reloaded when its limits allow.
        resumeCount += 1L;
        prefs.getString("paging", empty).equals(expectedPaging);
        if (resumeCount > 1L) {
            boolean stay;
            if (resumeCount == 2L) {
                if (!prefs.getString("paging", empty).equals(waitPaging)) {
                    prefs.getString("paging", empty).equals(waitPaging);
                }
                stay = true;
            } else {
                stay = false;
            }
            if (resumeCount > 2L) {
                stay = true;
            }
            if (stay) {
                // Uses the config already held in memory from applyConfig or getView, rather than
                // the stored JSON.
                if (currentConfig.slot2Name == null) {
                    currentConfig.slot2Name = "";
                }
                AdRule rule = new AdRule(currentConfig.slot2Name);
                if (AdHelper.getShownCount(this, slot4) < rule.showLimit
                        && AdHelper.getClickCount(this, slot4) < rule.clickLimit && prefs.getLong("arial", 0L) < 1L
                        && prefs.getBoolean("secondary", false)) {
                    if (AdHelper.isAdReady(this)) {
                        // An ad that is ready but belongs to another placement is destroyed and
                        // replaced, so the ready ad is always the slot4 one.
                        if (!AdHelper.placementName.equals(slot4)) {
                            AdHelper.destroyAd(this);
                            AdHelper.setNetwork(rule.network);
                            AdHelper.loadAdWithName(rule.adUnitId, this, slot4);
                        }
                    } else {
                        AdHelper.setNetwork(rule.network);
                        AdHelper.loadAdWithName(rule.adUnitId, this, slot4);
                    }
                }
            }
            if (!stay) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first requested permission's result is checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Resumes the action recorded before the request: 1 saves and 2 shares, for the
            // current gallery position.
            if (pendingAction == 1) {
                if (saveWallpaper(gallery.getSelectedItemPosition())) {
                    onWallpaperSaved();
                }
            }
            if (pendingAction == 2) {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are passed to AdHelper only.
        AdHelper.onActivityResult(requestCode, resultCode, intent);
    }

    private boolean saveWallpaper(int position) {
        BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(position)));
        // The file name comes from R.array.varies at the gallery position, and the bytes are
        // copied from the raw resource found by that name, not from a decoded bitmap.
        selectedName = getResources().getStringArray(R.array.varies)[position];
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + separator + prefs.getString("prasham", empty) + pathPart + selectedName + fileNamePart
                + saveExtension;
        File file = new File(path);
        InputStream stream = getResources()
                .openRawResource(getResources().getIdentifier(selectedName, resourceType, getPackageName()));
        try {
            // On IOException this returns false, so onWallpaperSaved is skipped and selectedName
            // stays set.
            copyToFile(stream, file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates parent directories and the file, then copies in 1 KB chunks until read returns -1
     * (or 0). Both streams are closed and the file is registered with the media store only at that
     * point.
     */
    public void copyToFile(InputStream stream, File file) throws IOException {
        file.getParentFile().mkdirs();
        file.createNewFile();
        FileOutputStream output = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        while (true) {
            int read = stream.read(buffer);
            if (read <= 0) {
                stream.close();
                output.close();
                addToGallery(file);
                return;
            }
            output.write(buffer, 0, read);
        }
    }

    private void addToGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(pathPart + dataColumnSuffix, file.getAbsolutePath());
        values.put(mimeColumn, imageType + "/*");
        values.put(dateColumn, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true if the directory already exists or mkdirs creates it, and false only when it is
     * missing and creation fails.
     */
    public static boolean ensureDirectory(String path) {
        File file = new File(path);
        boolean created;
        if (!file.exists() && !file.mkdirs()) {
            Log.e("expedited :: ", "purifier");
            created = false;
        } else {
            created = true;
        }
        return created;
    }

    public boolean isPlayServicesAvailable(Context context) {
        // 0 is ConnectionResult.SUCCESS.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    // Reads the encoded raw config, decodes it and stores each "key":"value" line in the preferences.
    private String loadConfig() {
        BufferedReader reader = null;
        try {
            InputStream stream = getResources().openRawResource(R.raw.zayd);
            reader = new BufferedReader(new InputStreamReader(stream));
            // The whole content is read in one call into a buffer sized by stream.available().
            char[] buffer = new char[stream.available()];
            reader.read(buffer);
            reader.close();
            // The XOR key is the hex string that encodeKey builds from two constant strings, so
            // each key character decode uses is a hex digit.
            String text = decode(new String(buffer),
                    encodeKey("com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimagesgoogle",
                    "segamilwo.repapllawdnuorgkcablwosdrib.serutciplwo.repapllawlwo.dh.moc"));
            editor = prefs.edit();
            String[] lines = text.split("\n");
            for (int i = 0; i < lines.length; i++) {
                // Splitting on double quotes turns a line such as "alpha":"beta", into ["", alpha,
                // :, beta, ,], so parts[1] is the key and parts[3] the value; lines with fewer
                // than four parts are ignored.
                String[] parts = lines[i].split("\"");
                if (parts.length > 3) {
                    String key = parts[1];
                    String value = parts[3];
                    editor.putString(key, value);
                }
            }
            editor.apply();
            prefs = getSharedPreferences("tejomay", Context.MODE_PRIVATE);
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        // The result is always the empty string, and onCreate ignores it.
        return "";
    }

    private void setupViews() {
        viewCount = 0;
        setContentView(R.layout.arguing);
        // The id lists must be filled before the adapter is set, because getCount reads
        // thumbnailIds.
        loadWallpaperIds();
        setContentView(R.layout.arguing);
        (gallery = findViewById(R.id.town)).setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.vaccines).setOnClickListener(this);
        findViewById(R.id.card).setOnClickListener(this);
        findViewById(R.id.nord).setOnClickListener(this);
        preview = findViewById(R.id.chestnut);
    }

    // XORs each hex byte pair of the input with the repeated key.
    private static String decode(String hex, String key) {
        StringBuilder builder = new StringBuilder();
        // The key doubles until it has at least one character for each byte; for example, with 40
        // hex digits and a 6-character key, it grows to 24 characters.
        while (key.length() < hex.length() / 2) {
            key = key + key;
        }
        int next;
        for (int index = 0; index < hex.length(); index = next) {
            next = index + 2;
            // Each two hex digits form one byte, XORed with key character index/2; for "4142"
            // those are 0x41 and 0x42 against key characters 0 and 1.
            int value = Integer.parseInt(hex.substring(index, next), 16);
            builder.append(Character.toString((char) (key.charAt(index / 2) ^ value)));
        }
        return builder.toString();
    }

    // XORs the text with the repeated key and returns the result as hex.
    private static String encodeKey(String text, String key) {
        String result = "";
        while (key.length() < text.length()) {
            key = key + key;
        }
        for (int i = 0; i < text.length(); i++) {
            String hexPair = Integer.toHexString(Integer.valueOf(text.charAt(i)).intValue()
                    ^ Integer.valueOf(key.charAt(i)).intValue());
            // Single-digit results are zero-padded so each character adds two digits; an XOR
            // result of 0x5 becomes "05". Results above 0xff add more than two digits.
            if (hexPair.length() < 2) {
                hexPair = "0" + hexPair;
            }
            if (i == 0) {
                result = hexPair;
            } else {
                result = result + hexPair;
            }
        }
        return result;
    }

    private boolean isNetworkConnected() {
        // No active network counts as offline.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}

    /**
     * Decodes one full-size wallpaper off the main thread as ARGB_8888 without dithering.
     * cancelDecode also asks BitmapFactory to stop a decode that is already running.
     */
    class PreviewTask extends AsyncTask<Integer, Void, Bitmap> {
        seasons activity;
        BitmapFactory.Options options;

        PreviewTask(seasons activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... positions) {
            // A task cancelled before it started skips the decode.
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.wallpaperIds.get(positions[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            // The old bitmap is recycled only once a new one is ready. A result that arrives after
            // cancellation is recycled instead of being shown, so it does not hold memory.
            if (!isCancelled() && !options.mCancel) {
                if (this.activity.currentBitmap != null) {
                    this.activity.currentBitmap.recycle();
                }
                ImageView view = this.activity.preview;
                view.setImageBitmap(bitmap);
                seasons.setCurrentBitmap(this.activity, bitmap);
                Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();
                seasons.setPreviewTask(this.activity, null);
                return;
            }
            bitmap.recycle();
        }
    }

    /**
     * Thumbnails come from thumbnailIds. Each getView call also counts as a view for the
     * scroll-driven ad trigger.
     */
    private class ImageAdapter extends BaseAdapter {
        seasons activity;
        private LayoutInflater inflater;

        ImageAdapter(seasons activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return activity.thumbnailIds.size();
        }

        @Override
        public Object getItem(int i) {
            // Both the item and its id are simply the position.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // seasons.this and activity are the same object, because setupViews builds the adapter
            // with this, so the increment and the resets act on one counter.
            seasons.this.viewCount++;
            // The config is re-parsed on each call; before any config is stored the parse yields
            // null and the trigger is skipped.
            seasons.this.currentConfig = new Gson()
                    .fromJson(seasons.this.prefs.getString("marching", seasons.this.empty), AdConfig.class);
            if (seasons.this.currentConfig != null) {
                if (seasons.this.triggerCount == 0L) {
                    // The first trigger needs more than expiresAt + 5 views; with expiresAt 10 it
                    // fires on the 16th getView. Later triggers need more than retryDelay views; with
                    // retryDelay 20 that is the 21st. The count restarts after each trigger.
                    if (activity.viewCount - 5 > seasons.this.currentConfig.expiresAt) {
                        activity.maybeShowSecondary();
                        activity.viewCount = 0;
                        seasons.this.triggerCount += 1L;
                    }
                } else if (activity.viewCount > seasons.this.currentConfig.retryDelay) {
                    activity.maybeShowSecondary();
                    activity.viewCount = 0;
                    seasons.this.triggerCount += 1L;
                }
            }
            ImageView imageView;
            // A recycled view is reused instead of inflating a new one.
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(R.layout.acer, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }
            int resourceId = activity.thumbnailIds.get(position);
            imageView.setImageResource(resourceId);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
                return imageView;
            }
            // The format string has no specifiers, so the same constant text is logged whenever
            // the resource gives no drawable.
            Log.e("thrill", String.format("flooded", resourceId, position));
            return imageView;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    }
}
