/*
 * Loads and shows interstitials from one of three ad networks, chosen by the network whose name
 * (read from shared preferences by init) equals the value given to setNetwork. Call setNetwork and
 * init first. loadAdWithFallback fills a primary slot that shows itself once loaded, while
 * loadAdWithName fills an Alt slot that isAdReady checks and showAd displays later. Either show
 * path can detour through the symmetry activity, whose result returns through onActivityResult
 * into showLoadedAd, which picks the slot by fromLoadedAd. All paths keep per-day shown and click
 * counters in one preferences file, read back by getShownCount and getClickCount.
 */
package com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdHelper {

    /**
     * Lower-cased name from setNetwork. Every branch compares it with equals against the three
     * names below, so it must be set before any load, show or readiness call.
     */
    private static String network;
    public static String placementId;
    public static String lastPlacementId;

    /**
     * Network names read from preferences by init. The lower-cased network value is compared
     * exactly against them, so a stored name containing capitals never matches.
     */
    private static String facebookNetwork;
    private static String adMobNetwork;
    private static String unityNetwork;

    /**
     * Fallback text for the request code when the 'vegas' entry is absent; it must parse as an int
     * or init throws.
     */
    private static String requestCodeDefault;
    /**
     * Appended to logged and toasted AdMob error codes and to several logged messages.
     */
    private static String errorSuffix;

    /**
     * Unity game id and placement split from a 'game#placement' argument; the plain pair belongs
     * to the primary load, the Alt pair to loadAdWithName.
     */
    public static String unityGameId;
    public static String unityGameIdAlt;
    public static String unityPlacement;
    public static String unityPlacementAlt;

    /**
     * Primary slot, filled by loadAdWithFallback and shown by showLoadedAd when fromLoadedAd is
     * true.
     */
    private static com.facebook.ads.InterstitialAd fbInterstitial;
    private static InterstitialAd adMobInterstitial;
    /**
     * Placement last passed to showAd or onAdReady.
     */
    public static String adPlacement;


    /**
     * Alt slot, filled by loadAdWithName. isAdReady checks only this slot, and showLoadedAd shows
     * it when fromLoadedAd is false.
     */
    private static com.facebook.ads.InterstitialAd fbInterstitialAlt;
    public static InterstitialAd adMobInterstitialAlt;
    /**
     * Placement from loadAdWithName, used as the key suffix for that slot's AdMob and Facebook
     * click counters.
     */
    public static String placementName;

    private static AdRequest adRequest;
    private static Context context;
    /**
     * Number of load calls since class load; isAdReady treats zero as not ready and nothing else
     * reads it.
     */
    private static int requestCount;
    /**
     * Set to a dash by init and stripped from java.sql.Date text, so date keys hold an eight-digit
     * yyyymmdd day. It is null before init, which makes every key build throw.
     */
    private static String dateDash;
    private static String empty;

    /**
     * Set by showAd: the activity that starts symmetry, and its application context, used for
     * later toasts.
     */
    private static Activity resultActivity;
    private static Context appContext;
    /**
     * Activity from the latest load call. isAdReady and showAd require the caller to have the same
     * local class name, and Unity shows and onAdReady's intent use it.
     */
    private static Activity currentActivity;


    static {
        // Unity ids start empty rather than null, so reads before the first load see an empty
        // string.
        unityGameId = "";
        unityGameIdAlt = "";
        unityPlacement = "";
        unityPlacementAlt = "";
    }

    /**
     * Chooses the slot in showLoadedAd: true after onAdReady (primary), false after showAd (Alt).
     */
    private static boolean fromLoadedAd;
    /**
     * Request code for the symmetry activity, parsed by init; onActivityResult acts only when the
     * returned code equals it.
     */
    private static int requestCode;

    /**
     * One shared reference to the preferences file. Nearly every method reassigns it from its
     * activity, and listeners read whatever it holds when they fire.
     */
    private static SharedPreferences prefs;


    /**
     * Lower-cases the name so the caller's casing doesn't matter; a null argument throws here.
     */
    public static void setNetwork(String s) {

        network = s.toLowerCase();
    }

    /**
     * The body runs only while facebookNetwork is null. A missing entry is stored as the empty
     * string, not null, so later calls are skipped even then.
     */
    public static void init(Activity context) {

        if (facebookNetwork == null) {

            prefs=context.getSharedPreferences("tejomay", Context.MODE_PRIVATE);

            requestCount = 0;

            empty = "";

            errorSuffix = prefs.getString("prize", empty);

            requestCodeDefault = prefs.getString("energy",empty);

            facebookNetwork = prefs.getString("coolpix",empty);

            adMobNetwork = prefs.getString("crete",empty);

            unityNetwork = prefs.getString("stressed",empty);

            // Reads 'vegas', falling back to the 'energy' text. If neither parses as an int, the
            // NumberFormatException escapes init uncaught.
            requestCode = Integer.parseInt(prefs.getString("vegas", requestCodeDefault));

            dateDash = "-";

        }

    }

    /**
     * Today's shown count for a placement as written by showAd and onAdReady, or 0 if none. The
     * date in the key makes counts start over each day while old keys stay stored.
     */
    public static long getShownCount(Activity activity, String adPlacement) {
        String key = "saeed" + new Date(System.currentTimeMillis()).toString().replace(dateDash, "") + adPlacement;
        prefs = activity.getSharedPreferences("tejomay", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Today's click count for a placement as written by the click, leave-app and Unity finish
     * listeners, or 0 if none.
     */
    public static long getClickCount(Activity activity, String adPlacement) {
        String key = "sukrit" + new Date(System.currentTimeMillis()).toString().replace(dateDash, "") + adPlacement;
        prefs = activity.getSharedPreferences("tejomay", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Counts this call under 'found'+placementId. It allows the call once that count passes
     * impressionCount, then every skipEveryN calls after that, while 'clear'+placementId stays
     * below maxCount. Example: impressionCount 2, skipEveryN 3 gives false, false, then true on
     * call 3 (3-2-1=0), and true again on call 6.
     */
    public static Boolean checkFrequency(Activity activity, String placementId, Long impressionCount, Long skipEveryN, Long maxCount) {
        prefs = activity.getSharedPreferences("tejomay", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String countKey = "found" + placementId;
        // The counter grows on every call, whether or not the result is true.
        Long currentTotalCount = prefs.getLong(countKey, 0) + 1;
        editor.putLong(countKey, currentTotalCount);
        editor.apply();
        prefs = activity.getSharedPreferences("tejomay", Context.MODE_PRIVATE);
        Long clearCount = prefs.getLong("clear" + placementId, 0);
        Long fromActualImpressions = currentTotalCount - impressionCount - 1;
        boolean result = false;
        // A skipEveryN of zero throws ArithmeticException from the modulo, and a null argument
        // throws on unboxing; neither is caught.
        if (currentTotalCount > impressionCount && fromActualImpressions % skipEveryN == 0 && clearCount < maxCount) {
            result = true;
        }
        return result;
    }

    /**
     * Loads the primary slot and shows it as soon as it loads. waitMillis is passed on to onAdReady:
     * nonzero routes through the symmetry activity first. The listeners read the static prefs and
     * context when they fire, so a later call can change which ones they use. An unknown network
     * does nothing and shows no message.
     */
    public static void loadAdWithFallback(String networkAndPlacementId, Activity activity, Long waitMillis, String adPlacement) {

        // Runs outside the try, so a null activity throws to the caller instead of being toasted.
        prefs = activity.getSharedPreferences("tejomay", Context.MODE_PRIVATE);

        try {
            currentActivity = activity;
            AdHelper.context = currentActivity;
            AdHelper.placementId = adPlacement;
            AdHelper.lastPlacementId = adPlacement;
            // Counts the request even when the network matches none of the branches.
            requestCount++;
            // A null network throws here and ends in the catch below.
            if (network.equals(adMobNetwork)) {
                adMobInterstitial = new InterstitialAd(currentActivity);
                adMobInterstitial.setAdUnitId(networkAndPlacementId);
                adRequest = new AdRequest.Builder().build();
                // Only this AdMob path reaches onAdReady; the Facebook and Unity listeners below
                // show their ad directly.
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        if (adMobInterstitial != null) {
                            // Passes the captured waitMillis and placement on; onAdReady counts
                            // the impression, then either shows at once or goes through symmetry.
                            onAdReady(currentActivity, waitMillis, adPlacement);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        System.out.println(errorCode + errorSuffix);
                        // Toasts appear only when the stored 'power' flag is true; otherwise the
                        // error is only printed.
                        if (prefs.getBoolean("power", false)) {
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    // Leaving the app counts as a click: once under today's key for this placement
                    // and once under the id stored at 'increasing'.
                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String key = "sukrit" + today.replace(dateDash, "") + placementId;
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        // This second counter uses the same day but the 'increasing' value, so it
                        // sums every placement that shares that value.
                        key = "sukrit" + today.replace(dateDash, "") + prefs.getString("increasing", "");
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("tejomay", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when when the interstitial ad is closed.

                    }
                });
                // The listener is attached before loadAd, so the load callbacks reach it.
                adMobInterstitial.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                // Facebook takes the placement id in the constructor. Its onAdLoaded shows the ad
                // without counting an impression or using waitMillis.
                fbInterstitial = new com.facebook.ads.InterstitialAd(currentActivity, networkAndPlacementId);
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("power", false)) {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        if (fbInterstitial != null) {
                            fbInterstitial.show();
                        }
                    }

                    // Facebook clicks feed the same two daily click counters as AdMob's leave-app
                    // event.
                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String key = "sukrit" + today.replace(dateDash, "") + placementId;
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        key = "sukrit" + today.replace(dateDash, "") + prefs.getString("increasing", "");
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("tejomay", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });
                fbInterstitial.loadAd();
            } else if (network.equals(unityNetwork)) {
                // The argument must look like 'game#placement': 'g#p' gives game id 'g' and
                // placement 'p'. Any other part count leaves both empty and only toasts the
                // 'indicated' text.
                String[] split = networkAndPlacementId.split("#");
                unityGameId = "";
                unityPlacement = "";

                if (split.length == 2) {
                    unityGameId = split[0];
                    unityPlacement = split[1];
                    // If the placement is already ready, this call neither initializes nor shows.
                    // Only an ad that becomes ready after initialize is shown.
                    if (!UnityAds.isReady(unityPlacement)) {
                        // The 'power' flag is also passed as Unity's test-mode argument.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                // Error callback
                                System.out.println(message);
                                if (prefs.getBoolean("power", false)) {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // Ad completed callback
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String key = "sukrit" + today.replace(dateDash, "") + AdHelper.placementId;
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    key = "sukrit" + today.replace(dateDash, "") + prefs.getString("increasing", "");
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("tejomay", Context.MODE_PRIVATE);


                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String key = "sukrit" + today.replace(dateDash, "") + AdHelper.placementId;
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    key = "sukrit" + today.replace(dateDash, "") + prefs.getString("increasing", "");
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("tejomay", Context.MODE_PRIVATE);

                                }
                            }

                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // Ad ready callback
                                if (placementId.equals(unityPlacement)) {
                                    UnityAds.show(currentActivity, unityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                                // Start callback
                            }
                        }, prefs.getBoolean("power", false));
                    }
                } else {
                    if (prefs.getBoolean("power", false)) {
                        Toast.makeText(context, prefs.getString("indicated", ""), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null network or a bad argument, is printed and, with
            // 'power' set, toasted; nothing is rethrown.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("power", false)) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads into the Alt slot without showing it; the ad waits for isAdReady and showAd. The AdMob
     * and Facebook loaded callbacks do nothing, so only errors, clicks and leave-app events are
     * recorded here.
     */
    public static void loadAdWithName(String networkAndPlacementId, Activity currentActivity, String adPlacementName) {

        prefs = currentActivity.getSharedPreferences("tejomay", Context.MODE_PRIVATE);

        try {
            AdHelper.currentActivity = currentActivity;
            AdHelper.context = currentActivity;
            // placementName keys this slot's click counters, while lastPlacementId records the
            // latest placement from either load method.
            AdHelper.placementName = adPlacementName;
            AdHelper.lastPlacementId = adPlacementName;
            requestCount++;
            if (network.equals(adMobNetwork)) {
                adMobInterstitialAlt = new InterstitialAd(currentActivity);
                adMobInterstitialAlt.setAdUnitId(networkAndPlacementId);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitialAlt.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("cultivated", errorCode + errorSuffix);
                        if (prefs.getBoolean("power", false)) {
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    // Counted under placementName, where the primary slot's listener uses
                    // placementId.
                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String key = "sukrit" + today.replace(dateDash, "") + placementName;
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        key = "sukrit" + today.replace(dateDash, "") + prefs.getString("increasing", "");
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        editor.apply();
                        prefs = AdHelper.currentActivity.getSharedPreferences("tejomay", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when when the interstitial ad is closed.
                    }
                });
                adMobInterstitialAlt.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                fbInterstitialAlt = new com.facebook.ads.InterstitialAd(currentActivity, networkAndPlacementId);
                fbInterstitialAlt.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e("cultivated", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("power", false)) {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String key = "sukrit" + today.replace(dateDash, "") + placementName;
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        key = "sukrit" + today.replace(dateDash, "") + prefs.getString("increasing", "");
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        editor.apply();
                        prefs = AdHelper.currentActivity.getSharedPreferences("tejomay", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });
                fbInterstitialAlt.loadAd();
            } else if (network.equals(unityNetwork)) {
                // Same 'game#placement' split as the primary load; a wrong part count leaves both
                // Alt ids empty and does nothing more.
                String[] split = networkAndPlacementId.split("#");
                unityGameIdAlt = "";
                unityPlacementAlt = "";

                if (split.length == 2) {
                    unityGameIdAlt = split[0];
                    unityPlacementAlt = split[1];
                    // This listener never shows on ready; showLoadedAd displays the Alt placement
                    // later.
                    if (!UnityAds.isReady(unityPlacementAlt)) {
                        UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                // Error callback
                                System.out.println(message);
                                if (prefs.getBoolean("power", false)) {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // Ad completed callback
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    // Counted under AdHelper.placementId as last set by
                                    // loadAdWithFallback, with COMPLETED and ERROR treated alike.
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String key = "sukrit" + today.replace(dateDash, "") + AdHelper.placementId;
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    key = "sukrit" + today.replace(dateDash, "") + prefs.getString("increasing", "");
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                    prefs = AdHelper.currentActivity.getSharedPreferences("tejomay", Context.MODE_PRIVATE);

                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String key = "sukrit" + today.replace(dateDash, "") + AdHelper.placementId;
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    key = "sukrit" + today.replace(dateDash, "") + prefs.getString("increasing", "");
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                    prefs = AdHelper.currentActivity.getSharedPreferences("tejomay", Context.MODE_PRIVATE);

                                }
                            }

                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // Ad ready callback
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                                // Start callback
                            }
                        }, prefs.getBoolean("power", false));
                    }
                }
            } else {
                if (prefs.getBoolean("power", false)) {
                    Toast.makeText(context, context.getSharedPreferences("tejomay", Context.MODE_PRIVATE).getString("indicated", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Printed to stdout and to the log, then toasted when 'power' is set.
            System.out.println(e.getMessage());
            Log.e("cultivated", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("power", false)) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports whether the Alt slot from loadAdWithName can be shown now for this activity. It is
     * false before any load, for a null activity, for a different activity class, for an unknown
     * network and on any exception.
     */
    public static boolean isAdReady(Activity activity) {
        if (currentActivity == null) {
            return false;
        }

        if (activity == null) {
            return false;
        }

        prefs = activity.getSharedPreferences("tejomay", Context.MODE_PRIVATE);

        // Compares class names, not instances, so a recreated instance of the same activity still
        // qualifies.
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        try {
            if (requestCount == 0) {
                return false;
            }
            if (network.equals(adMobNetwork)) {
                if (adMobInterstitialAlt == null) {
                    return false;
                } else {
                    return adMobInterstitialAlt.isLoaded();
                }
            } else if (network.equals(facebookNetwork)) {
                if (fbInterstitialAlt == null) {
                    return false;
                } else {
                    return fbInterstitialAlt.isAdLoaded();
                }
            } else if (network.equals(unityNetwork)) {
                // Readiness depends only on unityPlacementAlt; the primary Unity ids are cleared
                // on the way.
                unityGameId = "";
                unityPlacement = "";
                return UnityAds.isReady(unityPlacementAlt);
            } else {
                if (prefs.getBoolean("power", false)) {
                    Toast.makeText(appContext, prefs.getString("indicated", empty), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception e) {
            Log.e("cultivated", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("power", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the Alt slot for the calling activity. waitMillis nonzero first starts the symmetry
     * activity for a result. The ad then appears only if that activity returns RESULT_OK to
     * onActivityResult. Zero shows at once.
     */
    public static void showAd(Activity currentActivity, long waitMillis, String adPlacement) {

        prefs = currentActivity.getSharedPreferences("tejomay",Context.MODE_PRIVATE);

        // False makes showLoadedAd pick the Alt slot, including when it runs later from
        // onActivityResult.
        fromLoadedAd = false;
        try {
            resultActivity = currentActivity;
            appContext = resultActivity.getApplicationContext();


            // If no load has run, currentActivity is null and this throws into the catch. A
            // different activity class toasts the 'erin' text and returns.
            if (!AdHelper.currentActivity.getLocalClassName().equals(resultActivity.getLocalClassName())) {
                if (prefs.getBoolean("power", false)) {
                    Toast.makeText(appContext, prefs.getString("erin", empty), Toast.LENGTH_LONG).show();
                }
                return;
            }

            AdHelper.adPlacement = adPlacement;

            // The impression is counted before showing, so the shown counters grow even if the ad
            // never appears.
            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            String key = "saeed" + today.replace(dateDash, "") + adPlacement;
            editor.putLong(key, 1 + prefs.getLong(key, 0));
            key = "saeed" + today.replace(dateDash, "") + prefs.getString("increasing", "");
            editor.putLong(key, 1 + prefs.getLong(key, 0));
            editor.apply();
            prefs = currentActivity.getSharedPreferences("tejomay",Context.MODE_PRIVATE);

            if (waitMillis != 0) {
                // The wait time travels as the 'chateau' extra with the stored 'kinshuk' text; the
                // activity's result decides whether the ad appears.
                Intent intent = new Intent(appContext, symmetry.class);
                intent.putExtra("chateau", waitMillis);
                intent.putExtra("kinshuk", prefs.getString("kinshuk", empty));
                // Started from resultActivity, so that activity must forward its result to
                // onActivityResult.
                resultActivity.startActivityForResult(intent, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            Log.e("cultivated", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("power", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called by the primary AdMob listener once its ad loads. It marks the primary slot and counts
     * an impression as showAd does. It then shows at once for a zero wait, or starts symmetry from
     * currentActivity with the static context.
     */
    public static void onAdReady(Activity activity, long waitMillis, String adPlacement) {

        prefs = activity.getSharedPreferences("tejomay", Context.MODE_PRIVATE);
        fromLoadedAd = true;
        try {
            AdHelper.adPlacement = adPlacement;
            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            String key = "saeed" + today.replace(dateDash, empty) + adPlacement;
            editor.putLong(key, 1 + prefs.getLong(key, 0));
            key = "saeed" + today.replace(dateDash, empty) + prefs.getString("increasing", empty);
            editor.putLong(key, 1 + prefs.getLong(key, 0));
            editor.apply();
            prefs = activity.getSharedPreferences("tejomay", Context.MODE_PRIVATE);

            if (waitMillis != 0) {
                // Copies the stored 'vihaan' text into 'paging' before the detour; showLoadedAd
                // overwrites 'paging' with 'dashed' when it shows.
                prefs.edit().putString("paging",prefs.getString("vihaan",empty)).apply();
                Intent intent = new Intent(context, symmetry.class);
                intent.putExtra("chateau", waitMillis);
                intent.putExtra("kinshuk", prefs.getString("kinshuk", empty));
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            // Errors are only toasted when 'power' is set; nothing is logged.
            if (prefs.getBoolean("power", false)) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases both slots for the current network. AdMob references are dropped, Facebook ads are
     * destroyed but keep their references, and Unity needs nothing. Without setNetwork it does
     * nothing.
     */
    public static void destroyAd(Activity activity) {
        try {
            if (network != null) {
                if (network.equals(adMobNetwork)) {
                    if (adMobInterstitialAlt != null) {
                        adMobInterstitialAlt = null;
                    }
                    if (adMobInterstitial != null) {
                        adMobInterstitial = null;
                    }
                } else if (network.equals(facebookNetwork)) {
                    if (fbInterstitialAlt != null) {
                        fbInterstitialAlt.destroy();
                    }
                    if (fbInterstitial != null) {
                        fbInterstitial.destroy();
                    }
                } else if (network.equals(unityNetwork)) {
                    //Nothing to be done
                } else {
                    if (prefs.getBoolean("power", false)) {
                        Toast.makeText(activity, prefs.getString("indicated", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("cultivated", e.getMessage());
            if (prefs.getBoolean("power", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Must be forwarded from the host activity's onActivityResult. It shows the chosen slot only
     * when the code matches requestCode and symmetry returned RESULT_OK, so any other result drops
     * the ad.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == AdHelper.requestCode) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {
                showLoadedAd();
            }
        }
    }

    /**
     * Shows the primary slot when fromLoadedAd is true, otherwise the Alt slot, using whatever
     * prefs reference the last call left. AdMob and Facebook skip a null slot silently; Unity
     * always calls show with the stored placement.
     */
    static void showLoadedAd() {
        try {

            // 'paging' is set to the 'dashed' text just before each actual show call, never on a
            // skipped one.
            String page = prefs.getString("dashed",empty);

            if (network.equals(adMobNetwork)) {
                if (fromLoadedAd) {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("paging",page).apply();
                        adMobInterstitial.show();
                    }
                } else {
                    if (adMobInterstitialAlt != null) {
                        prefs.edit().putString("paging",page).apply();
                        adMobInterstitialAlt.show();
                    }
                }
            } else if (network.equals(facebookNetwork)) {
                if (fromLoadedAd) {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("paging",page).apply();
                        fbInterstitial.show();
                    }
                } else {
                    if (fbInterstitialAlt != null) {
                        prefs.edit().putString("paging",page).apply();
                        fbInterstitialAlt.show();
                    }
                }
            } else if (network.equals(unityNetwork)) {
                if (fromLoadedAd) {
                    prefs.edit().putString("paging",page).apply();
                    // Unity shows from currentActivity, the activity of the last load call, not
                    // the caller of showAd.
                    UnityAds.show(currentActivity, unityPlacement);
                } else {
                    prefs.edit().putString("paging",page).apply();
                    UnityAds.show(currentActivity, unityPlacementAlt);
                }
            } else {
                if (prefs.getBoolean("power", false)) {
                    Toast.makeText(appContext, prefs.getString("indicated",empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Failures are logged and, with 'power' set, toasted through appContext; nothing is
            // rethrown.
            Log.e("cultivated", e.getMessage());
            if (prefs.getBoolean("power", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


}
