/*
 * Shows interstitial ads from AdMob, Facebook or Unity Ads. The network is chosen by matching the
 * name given to selectNetwork() against type names that loadSettings() reads from the "payout"
 * preferences. loadAndShow() loads one set of ad objects and shows the ad as soon as it arrives.
 * preload() loads a second, "Alt" set that isPreloaded() polls and that showPreloaded() later
 * shows. Both show methods add to per-day show counters and may first open the landlords activity;
 * handleResult() then completes the show through showAd() once that activity returns RESULT_OK.
 * Click and Unity finish callbacks add to per-day click counters, and showsToday(), clicksToday()
 * and countAndCheck() read these counters so callers can throttle ads; loadSettings() has to run
 * before any method that builds a day-stamped key.
 */
package com.Prilelor.wallpaper.skywallpaper.galaxywallpaper.universwallpaper;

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

/**
 * Every member is static, so calls from different activities overwrite each other's contexts,
 * placements and ad objects.
 */
public class proof {

    /**
     * Written only by showPreloaded() and showLoaded(). A handleResult() that arrives later
     * therefore uses whichever of the two ran last, which need not be the one that opened
     * landlords.
     */
    private static boolean fromBackend;

    /**
     * Activity that called showPreloaded(). The landlords activity started there returns its
     * result to this activity's onActivityResult.
     */
    private static Activity needyActivity;

    /**
     * Set by loadAndShow() and preload(). isPreloaded() and showPreloaded() compare its class name
     * with the caller's. It also hosts Unity shows and the landlords activity that showLoaded()
     * starts.
     */
    private static Activity currentActivity;
    private static String emptyString;
    /**
     * Fallback value for "prom" when loadSettings() parses the request code.
     */
    private static String requestCodeDefault;
    /**
     * Placement of the latest showPreloaded() or showLoaded() call. For showPreloaded() it is set
     * only after the activity class check passes.
     */
    public static String shownPlacement;
    /**
     * Request code for landlords that handleResult() matches against; it stays 0 until
     * loadSettings() parses it.
     */
    private static int requestCode;
    /**
     * Application context taken in showPreloaded(). isPreloaded() and showAd() pass it to their
     * toasts, so it is still null before the first showPreloaded().
     */
    private static Context appContext;
    /**
     * Activity of the latest loadAndShow() or preload() call. It is used for their error toasts
     * and as the intent context in showLoaded().
     */
    private static Context toastContext;
    /**
     * Lower-cased network name from selectNetwork(); it is null until that method runs.
     */
    private static String adType;
    private static AdRequest adRequest;
    /**
     * Set to "-" by loadSettings(). Removing it from java.sql.Date's yyyy-mm-dd text gives a
     * yyyymmdd stamp in local time, so every counter key changes at local midnight.
     */
    private static String dateSeparator;
    /**
     * Placement of the latest loadAndShow(). The callbacks of that flow read it when the click
     * happens, so if a newer loadAndShow() runs before the click, the click is counted under the
     * newer placement.
     */
    public static String loadedPlacement;
    /**
     * Written by both loadAndShow() and preload().
     */
    public static String lastPlacement;

    /**
     * Placement of the latest preload(); the preload-flow callbacks read it when the click
     * happens.
     */
    public static String preloadedPlacement;
    /**
     * Counts loadAndShow() and preload() calls. Its only reader is isPreloaded(), which compares
     * it with 0.
     */
    private static int loadCount;

    /**
     * Type names read once by loadSettings(). adType is compared with them in the order AdMob,
     * Facebook, Unity, so if two names hold the same text the earlier branch always wins. Because
     * adType is lower-cased, a stored name that contains capitals never matches.
     */
    private static String facebookAdType;
    private static String admobAdType;
    private static String unityAdType;
    /**
     * The plain fields belong to the loadAndShow() flow and the Alt fields to the preload() flow.
     * Each new load replaces the matching field with a new object.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitialAlt;
    private static InterstitialAd admobInterstitial;
    public static InterstitialAd admobInterstitialAlt;
    private static SharedPreferences prefs;

    /**
     * Unity ids of the loadAndShow() flow, split from "gameId#placementId". The Alt pair below
     * belongs to preload().
     */
    public static String unityGameId = "";
    public static String unityPlacementId = "";

    public static String unityGameIdAlt = "";
    public static String unityPlacementIdAlt = "";

    /**
     * Stored "version" value that is appended to logged and toasted error codes.
     */
    private static String appVersionTag;

    /**
     * Any casing works because the name is lower-cased here. A null argument throws a
     * NullPointerException.
     */
    public static void selectNetwork(String val){
        adType = val.toLowerCase();
    }

    /**
     * Runs its body only once per process. Each getString call falls back to a non-null value, so
     * facebookAdType is non-null afterwards. Later calls, even from other activities, therefore
     * never reread preferences that have changed since.
     */
    public static void loadSettings(Activity activity){

        if(proof.facebookAdType == null){

            prefs = activity.getSharedPreferences("payout", Context.MODE_PRIVATE);

            // Resets the load counter, so isPreloaded() reports nothing until a load call follows.
            loadCount = 0;
            emptyString = "";
            appVersionTag = prefs.getString("version",emptyString);
            requestCodeDefault = prefs.getString("agnikumara",emptyString);
            facebookAdType = prefs.getString("ayog",emptyString);
            admobAdType = prefs.getString("transfers",emptyString);
            unityAdType = prefs.getString("hdtv",emptyString);

            // parseInt throws NumberFormatException when both "prom" and "agnikumara" are absent
            // or not numeric. The exception reaches the caller. facebookAdType and dateSeparator
            // are already set by then, so later calls skip this block and requestCode stays 0.
            dateSeparator = "-";
            // Example: if "prom" is absent and "agnikumara" holds "7", requestCode becomes 7. If
            // "prom" holds "12", it wins and requestCode is 12.
            requestCode = Integer.parseInt(prefs.getString("prom",requestCodeDefault));
        }
    }

    /**
     * Number of shows recorded today for keySuffix, as counted by showPreloaded() and showLoaded(); 0 when
     * there is none yet.
     */
    public static long showsToday(Activity activity, String keySuffix){

        // Builds "finest" + yyyymmdd + keySuffix. Passing the stored "price" string as keySuffix
        // reads the combined daily total, which both show methods also add to.
        String dateString = new Date(System.currentTimeMillis()).toString();
        // Needs loadSettings() to have run first. Before that, dateSeparator is null and String.replace
        // throws a NullPointerException.
        String dateStringWithoutSeparator = dateString.replace(dateSeparator, emptyString);

        String key = "finest" + dateStringWithoutSeparator + keySuffix;

        // Refreshes the shared prefs field from this activity. Every method opens the same
        // "payout" file, so only the context behind it changes.
        prefs = activity.getSharedPreferences("payout", Context.MODE_PRIVATE);

        // A missing key reads as 0, so each new day starts at 0 without any reset.
        Long show_count = prefs.getLong(key,0)  ;

        return show_count;
    }

    /**
     * Reads the "delhi" day counter for keySuffix, which the click callbacks and the Unity finish
     * callbacks write. Like showsToday(), it needs loadSettings() to have set dateSeparator first.
     * Example: keySuffix "home" reads "delhi" + yyyymmdd + "home", and passing the stored "price"
     * string reads the day's total across placements.
     */
    public static long clicksToday(Activity activity, String keySuffix){

        String dateString = new Date(System.currentTimeMillis()).toString();
        String dateStringWithoutSeparator = dateString.replace(dateSeparator, emptyString);

        String key = "delhi" + dateStringWithoutSeparator + keySuffix;

        prefs = activity.getSharedPreferences("payout", Context.MODE_PRIVATE);

        Long show_count = prefs.getLong(key,0)  ;

        return show_count;
    }

    /**
     * Counts one more call for keySuffix and reports whether an ad should show now. It returns
     * true on call number bombings_needed_to_avoid + 1 and then on every skip_count-th call after
     * that, as long as the "sesame" count for keySuffix is below sesame_max_daily. Null arguments
     * throw a NullPointerException when they are unboxed.
     */
    public static Boolean countAndCheck(Activity activity,
                                       String keySuffix,
                                       Long bombings_needed_to_avoid ,
                                       Long skip_count,
                                       Long sesame_max_daily) {

        prefs = activity.getSharedPreferences("payout", Context.MODE_PRIVATE);

        String bombingKey = "bombings" + keySuffix;
        String sesameKey = "sesame" + keySuffix;

        SharedPreferences.Editor editor = prefs.edit();

        // The counter has no day stamp and grows across days. It is incremented on every call,
        // including calls that return false, so the cadence below counts calls, not shows.
        Long bombings_count =  prefs.getLong(bombingKey, 0) + 1;
        editor.putLong(bombingKey, bombings_count);

        // apply() updates the in-memory preferences at once and writes to disk later, so the
        // reread below already sees the new value.
        editor.apply();

        prefs = activity.getSharedPreferences("payout", Context.MODE_PRIVATE);

        // Unlike the show and click counters, "sesame" + keySuffix carries no day stamp.
        Long show_count = prefs.getLong(sesameKey,0);

        // Example with bombings_needed_to_avoid 3 and skip_count 2: calls 1 to 3 fail the first
        // test, call 4 gives i = 0 (true), call 5 gives i = 1 (false) and call 6 gives i = 2
        // (true). Because && stops early, a skip_count of 0 throws an ArithmeticException only
        // once the threshold has been passed.
        Long i = bombings_count - bombings_needed_to_avoid - 1;

        // Show once past the threshold, then every skip_count calls, while under the daily limit
        if(bombings_count > bombings_needed_to_avoid && (i % skip_count == 0) &&
           (show_count < sesame_max_daily)
          ){
            return true;
        }

        // Also returned when the daily limit has been reached, even though the call counter has
        // already advanced.
        return false;
    }


    /**
     * Loads an ad for the selected network and shows it as soon as it is loaded, unlike preload().
     * It overwrites the shared activity, toast context and placement fields before loading. Any
     * exception while building the load, including a null adType, is caught below and only printed
     * or toasted. tasting reaches showLoaded() only on the AdMob path; the Facebook and Unity
     * branches ignore it.
     */
    public static void loadAndShow(
            final String adUnitId,
            final Activity activity,
            final Long tasting,
            final String placement) {

        // Fetched before the try so that the catch block can read the "naotau" flag.
        prefs = activity.getSharedPreferences("payout", Context.MODE_PRIVATE);

        try {

            currentActivity = activity;
            toastContext = activity;
            loadedPlacement = placement;
            lastPlacement = placement;

            // This flow fills only the non-Alt objects, yet this increment also lets isPreloaded()
            // get past its loadCount check.
            loadCount++;

            // A network name that matches none of the three stored names falls through: nothing is
            // loaded and no toast appears, unlike in preload().
            if (adType.equals(admobAdType)) {

                admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();

                AdListener admobAdListener = new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // The field is read when the callback fires. If release() has cleared it
                        // since, nothing is shown. If a newer loadAndShow() has replaced it,
                        // showAd() later shows that newer object.
                        if (admobInterstitial != null) {
                            // The AdMob path in this method shows the ad automatically once it
                            // loads: showLoaded() counts it and then shows it, or opens landlords
                            // first when tasting is non-zero.
                            showLoaded(currentActivity, tasting, placement);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + appVersionTag);

                        // Every error path in this class follows this pattern: print or log, then
                        // toast only when "naotau" is true. With the flag off, failures are
                        // invisible to the user.
                        Boolean tauStatus = prefs.getBoolean("naotau",false);

                        if(tauStatus ){
                            Toast.makeText(
                                    toastContext,
                                    errorCode + appVersionTag,
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Each click-out adds 1 to two per-day "delhi" counters: one keyed by this
                        // placement and one keyed by the stored "price" string. clicksToday() reads the
                        // first kind back.
                        SharedPreferences.Editor editor = prefs.edit();

                        String dateString = new Date(System.currentTimeMillis()).toString();
                        String dateStringWithoutSeparator = dateString.replace(dateSeparator, emptyString);

                        // Example: placement "home" and stored "price" "p" add 1 to
                        // "delhi"+yyyymmdd+"home" and 1 to "delhi"+yyyymmdd+"p". If both strings
                        // are equal, the key is read twice before apply(), so it rises by 1, not
                        // 2.
                        String delhiKey = "delhi" + dateStringWithoutSeparator + loadedPlacement;

                        String delhiCountryKey = "delhi" +
                                dateStringWithoutSeparator +
                                prefs.getString("price", emptyString);

                        Long delhi_count =  prefs.getLong(delhiKey, 0) + 1;
                        editor.putLong(delhiKey, delhi_count);

                        delhi_count =  prefs.getLong(delhiCountryKey, 0) + 1;
                        editor.putLong(delhiCountryKey, delhi_count);


                        editor.apply();

                        // Reassigns the shared field from currentActivity, which may by now belong
                        // to a later call. The file name is the same, so later reads are
                        // unaffected.
                        prefs = currentActivity.getSharedPreferences("payout", Context.MODE_PRIVATE);

                    }
                };

                admobInterstitial.setAdListener(admobAdListener);
                admobInterstitial.loadAd(adRequest);

            } else if (adType.equals(facebookAdType)) {

                // Facebook takes the unit id in its constructor, whereas AdMob uses a setter.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adUnitId);

                InterstitialAdListener facebookInterstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        Boolean tauStatus = prefs.getBoolean("naotau",false);

                        if(tauStatus ){
                            Toast.makeText(
                                    toastContext,
                                    adError.getErrorMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        if (facebookInterstitial != null) {
                            // Unlike the AdMob branch, the Facebook ad is shown straight from
                            // onAdLoaded without going through showLoaded(). No "finest" count is
                            // recorded for it.
                            facebookInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        SharedPreferences.Editor editor = prefs.edit();

                        String dateString = new Date(System.currentTimeMillis()).toString();
                        String dateStringWithoutSeparator = dateString.replace(dateSeparator, emptyString);

                        // Counted under the same two keys as the AdMob click-out, using
                        // loadedPlacement as it stands when the click happens.
                        String delhiKey = "delhi" + dateStringWithoutSeparator + loadedPlacement;

                        String delhiCountryKey = "delhi" +
                                dateStringWithoutSeparator +
                                prefs.getString("price", emptyString);

                        Long delhi_count =  prefs.getLong(delhiKey, 0) + 1;
                        editor.putLong(delhiKey, delhi_count);

                        delhi_count =  prefs.getLong(delhiCountryKey, 0) + 1;
                        editor.putLong(delhiCountryKey, delhi_count);

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("payout", Context.MODE_PRIVATE);


                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

                // The listener is attached before loadAd(), so it is already in place when loading
                // starts.
                facebookInterstitial.setAdListener(facebookInterstitialAdListener);
                facebookInterstitial.loadAd();

            } else if (adType.equals(unityAdType)) {

                // Unity unit ids come as "gameId#placementId"
                String[] adUnitIdParts = adUnitId.split("#");
                // Cleared first so that a malformed id keeps no ids from an earlier call. split
                // drops trailing empty parts, so "game#" yields one part and "a#b#c" yields three,
                // and both cases go to the else branch below.
                unityGameId = "";
                unityPlacementId = "";

                if (adUnitIdParts.length == 2) {
                    unityGameId = adUnitIdParts[0];
                    unityPlacementId = adUnitIdParts[1];


                    // If the placement is already ready, this branch neither initializes nor
                    // shows, so the call ends with nothing displayed.
                    if(!UnityAds.isReady(unityPlacementId)) {

                        // The ad is shown through this initialization's listener: onUnityAdsReady
                        // fires per placement, and only a match with unityPlacementId triggers the
                        // show. The last argument, Unity's test-mode flag, follows the "naotau"
                        // preference.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                                 // The comparison uses the static field as it stands when the
                                 // callback fires, not necessarily the id split in this call.
                                 if(s.equals(unityPlacementId)){
                                    UnityAds.show(currentActivity, unityPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {

                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

                                 // Both COMPLETED and ERROR add to the day's click counters for
                                 // loadedPlacement and "price"; SKIPPED records nothing.
                                 if(finishState == UnityAds.FinishState.COMPLETED){


                                    SharedPreferences.Editor editor = prefs.edit();

                                    String dateString = new Date(System.currentTimeMillis()).toString();
                                    String dateStringWithoutSeparator = dateString.replace(dateSeparator, emptyString);

                                    String delhiKey = "delhi" + dateStringWithoutSeparator + loadedPlacement;

                                    String delhiCountryKey = "delhi" +
                                            dateStringWithoutSeparator +
                                            prefs.getString("price", emptyString);

                                    Long delhi_count =  prefs.getLong(delhiKey, 0) + 1;
                                    editor.putLong(delhiKey, delhi_count);

                                    delhi_count =  prefs.getLong(delhiCountryKey, 0) + 1;
                                    editor.putLong(delhiCountryKey, delhi_count);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("payout", Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {

                                     // Same two increments as in the COMPLETED case.
                                     SharedPreferences.Editor editor = prefs.edit();

                                     String dateString = new Date(System.currentTimeMillis()).toString();
                                     String dateStringWithoutSeparator = dateString.replace(dateSeparator, emptyString);

                                     String delhiKey = "delhi" + dateStringWithoutSeparator + loadedPlacement;

                                     String delhiCountryKey = "delhi" +
                                             dateStringWithoutSeparator +
                                             prefs.getString("price", emptyString);

                                     Long delhi_count =  prefs.getLong(delhiKey, 0) + 1;
                                     editor.putLong(delhiKey, delhi_count);

                                     delhi_count =  prefs.getLong(delhiCountryKey, 0) + 1;
                                     editor.putLong(delhiCountryKey, delhi_count);

                                     editor.apply();

                                     prefs = currentActivity.getSharedPreferences("payout", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                System.out.println(s);
                                Boolean tauStatus = prefs.getBoolean("naotau",false);

                                if(tauStatus ){
                                    Toast.makeText(
                                            toastContext,
                                            s,
                                            Toast.LENGTH_LONG)
                                            .show();
                                }

                            }
                        }, prefs.getBoolean("naotau", false));
                    }
                } else {

                    // Reached when the Unity id does not split into exactly two parts; the toast
                    // text is the stored "events" string.
                    Boolean tauStatus = prefs.getBoolean("naotau",false);

                    if(tauStatus ){
                        Toast.makeText(
                                toastContext,
                                prefs.getString("events",emptyString),
                                Toast.LENGTH_LONG)
                                .show();
                    }

                }



            }
        } catch (Exception ex) {

            // ex.getMessage() can be null, in which case println prints "null".
            System.out.println(ex.getMessage());

            Boolean tauStatus = prefs.getBoolean("naotau",false);

            if(tauStatus ){
                Toast.makeText(
                        toastContext,
                        ex.getMessage(),
                        Toast.LENGTH_LONG)
                        .show();
            }

        }
    }

    /**
     * Preloads an ad for a later showPreloaded() call without showing it. The loaded objects are
     * admobInterstitialAlt, facebookInterstitialAlt and the unityGameIdAlt/unityPlacementIdAlt pair,
     * which showAd() uses when fromBackend is false.
     */
    public static void preload(String adUnitId, Activity activity, String keySuffix){

        prefs = activity.getSharedPreferences("payout", Context.MODE_PRIVATE);

        try {

            currentActivity = activity;
            toastContext = activity;

            preloadedPlacement = keySuffix;
            lastPlacement = keySuffix;

            // isPreloaded() reports nothing as ready until at least one of loadAndShow() or preload() has
            // run.
            loadCount++;

            // Unlike in loadAndShow(), a network name that matches none of the three reaches the
            // final else below and may toast "events".
            if (adType.equals(admobAdType)) {

                // Each preload() replaces the Alt object without showing it; isPreloaded() then
                // polls its isLoaded().
                admobInterstitialAlt = new InterstitialAd(activity);
                admobInterstitialAlt.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();

                AdListener admobAdListener = new AdListener() {
                    // Nothing is shown here. The ad waits until showAd() runs with fromBackend
                    // false, called from showPreloaded() or handleResult().
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Logged under the "saunders" tag rather than printed, unlike in
                        // loadAndShow().
                        Log.e("saunders", errorCode + appVersionTag);

                        Boolean tauStatus = prefs.getBoolean("naotau",false);

                        if(tauStatus ){
                            Toast.makeText(
                                    toastContext,
                                    errorCode  + appVersionTag,
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();

                        String dateString = new Date(System.currentTimeMillis()).toString();
                        String dateStringWithoutSeparator = dateString.replace(dateSeparator, emptyString);

                        // Clicks on preloaded ads count under preloadedPlacement as it stands when
                        // the click happens, which can differ from the placement later passed to
                        // showPreloaded().
                        String delhiKey = "delhi" + dateStringWithoutSeparator + preloadedPlacement;

                        String delhiCountryKey = "delhi" +
                                dateStringWithoutSeparator +
                                prefs.getString("price", emptyString);

                        Long delhi_count =  prefs.getLong(delhiKey, 0) + 1;
                        editor.putLong(delhiKey, delhi_count);

                        delhi_count =  prefs.getLong(delhiCountryKey, 0) + 1;
                        editor.putLong(delhiCountryKey, delhi_count);

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("payout", Context.MODE_PRIVATE);

                    }
                };

                admobInterstitialAlt.setAdListener(admobAdListener);
                admobInterstitialAlt.loadAd(adRequest);

            } else if (adType.equals(facebookAdType)) {

                // isPreloaded() checks readiness through isAdLoaded() on this object.
                facebookInterstitialAlt = new com.facebook.ads.InterstitialAd(activity, adUnitId);

                InterstitialAdListener facebookInterstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("saunders", adError.getErrorMessage()  + appVersionTag);

                        Boolean tauStatus = prefs.getBoolean("naotau",false);

                        if(tauStatus ){
                            Toast.makeText(
                                    toastContext,
                                    adError.getErrorMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    }

                    // Empty on purpose for this flow: showAd() shows the ad later.
                    @Override
                    public void onAdLoaded(Ad ad) {


                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();

                        String dateString = new Date(System.currentTimeMillis()).toString();
                        String dateStringWithoutSeparator = dateString.replace(dateSeparator, emptyString);

                        String delhiKey = "delhi" + dateStringWithoutSeparator + preloadedPlacement;

                        String delhiCountryKey = "delhi" +
                                dateStringWithoutSeparator +
                                prefs.getString("price", emptyString);

                        Long delhi_count =  prefs.getLong(delhiKey, 0) + 1;
                        editor.putLong(delhiKey, delhi_count);

                        delhi_count =  prefs.getLong(delhiCountryKey, 0) + 1;
                        editor.putLong(delhiCountryKey, delhi_count);

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("payout", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

                facebookInterstitialAlt.setAdListener(facebookInterstitialAdListener);
                facebookInterstitialAlt.loadAd();

            } else if (adType.equals(unityAdType)) {

                // Unity unit ids come as "gameId#placementId"
                String[] adUnitIdParts = adUnitId.split("#");
                unityGameIdAlt = "";
                unityPlacementIdAlt = "";

                // Unlike loadAndShow(), an id that does not split into exactly two parts is silently
                // ignored here.
                if (adUnitIdParts.length == 2) {
                    unityGameIdAlt = adUnitIdParts[0];
                    unityPlacementIdAlt = adUnitIdParts[1];

                    // As in loadAndShow(), an already-ready placement skips initialization.
                    // isPreloaded() then reports it as ready straight away.
                    if(!UnityAds.isReady(unityPlacementIdAlt)) {

                        UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                            // No show here; showAd() later shows unityPlacementIdAlt.
                            @Override
                            public void onUnityAdsReady(String s) {


                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {

                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

                                // Counts go under preloadedPlacement; SKIPPED again records
                                // nothing.
                                if(finishState == UnityAds.FinishState.COMPLETED){


                                    SharedPreferences.Editor editor = prefs.edit();

                                    String dateString = new Date(System.currentTimeMillis()).toString();
                                    String dateStringWithoutSeparator = dateString.replace(dateSeparator, emptyString);

                                    String delhiKey = "delhi" + dateStringWithoutSeparator + preloadedPlacement;

                                    String delhiCountryKey = "delhi" +
                                            dateStringWithoutSeparator +
                                            prefs.getString("price", emptyString);

                                    Long delhi_count =  prefs.getLong(delhiKey, 0) + 1;
                                    editor.putLong(delhiKey, delhi_count);

                                    delhi_count =  prefs.getLong(delhiCountryKey, 0) + 1;
                                    editor.putLong(delhiCountryKey, delhi_count);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("payout", Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {



                                    SharedPreferences.Editor editor = prefs.edit();

                                    String dateString = new Date(System.currentTimeMillis()).toString();
                                    String dateStringWithoutSeparator = dateString.replace(dateSeparator, emptyString);

                                    String delhiKey = "delhi" + dateStringWithoutSeparator + preloadedPlacement;

                                    String delhiCountryKey = "delhi" +
                                            dateStringWithoutSeparator +
                                            prefs.getString("price", emptyString);

                                    Long delhi_count =  prefs.getLong(delhiKey, 0) + 1;
                                    editor.putLong(delhiKey, delhi_count);

                                    delhi_count =  prefs.getLong(delhiCountryKey, 0) + 1;
                                    editor.putLong(delhiCountryKey, delhi_count);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("payout", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                System.out.println(s);
                                Boolean tauStatus = prefs.getBoolean("naotau",false);

                                if(tauStatus ){
                                    Toast.makeText(
                                            toastContext,
                                            s,
                                            Toast.LENGTH_LONG)
                                            .show();
                                }

                            }
                        }, prefs.getBoolean("naotau", false));
                    }
                }



            } else {

                // Reached when adType matches none of the three names. The "events" text is read
                // through toastContext, which opens the same "payout" file.
                Boolean tauStatus = prefs.getBoolean("naotau",false);

                if(tauStatus ){
                    Toast.makeText(
                            toastContext,
                            toastContext.getSharedPreferences("payout", Context.MODE_PRIVATE).getString("events",emptyString),
                            Toast.LENGTH_LONG)
                            .show();
                }

            }
        } catch (Exception ex) {

            // Both printed and logged; only the log line carries the version tag.
            System.out.println(ex.getMessage());

            Log.e("saunders", ex.getMessage()  + appVersionTag);

            Boolean tauStatus = prefs.getBoolean("naotau",false);

            if(tauStatus ){
                Toast.makeText(
                        toastContext,
                        ex.getMessage(),
                        Toast.LENGTH_LONG)
                        .show();
            }

        }


    }

    /**
     * Returns true only when the ad preloaded by preload() is ready and the caller is the same
     * activity class that started the load. Class names are compared, not instances, so a
     * recreated activity still matches.
     */
    public static boolean isPreloaded(Activity activity) {

        // The checks run in this order: no load context, no caller, a different activity class, no
        // load yet, and finally the network's own readiness.
        if(currentActivity == null){
            return false;
        }

        if(activity == null){
            return false;
        }

        prefs = activity.getSharedPreferences("payout", Context.MODE_PRIVATE);

        // getLocalClassName() is the class name relative to the package, so any two instances of
        // the same activity class match.
        if(!currentActivity.getLocalClassName().equals(activity.getLocalClassName())){
            return false;
        }

        try {
            if(loadCount == 0){
                return false;
            } else{
                // Only the Alt objects are checked. An ad loaded by loadAndShow() is never
                // reported here.
                if (adType.equals(admobAdType)) {

                    if(admobInterstitialAlt == null){
                        return false;
                    }

                    return admobInterstitialAlt.isLoaded();

                } else if (adType.equals(facebookAdType)) {

                    if(facebookInterstitialAlt == null)
                        return false;
                    return facebookInterstitialAlt.isAdLoaded();

                } else if (adType.equals(unityAdType)) {
                    // Checking readiness also clears the ids kept by loadAndShow(). A later showAd()
                    // with fromBackend true would then ask Unity to show an empty placement.
                    unityGameId = "";
                    unityPlacementId = "";

                    // Asks Unity about the Alt placement only.
                    return UnityAds.isReady(unityPlacementIdAlt);

                } else {

                    // The toast uses appContext, which only showPreloaded() sets, so it is null
                    // before that method's first call.
                    Boolean tauStatus = prefs.getBoolean("naotau",false);

                    if(tauStatus ){
                        Toast.makeText(
                                appContext,
                                prefs.getString("events",emptyString),
                                Toast.LENGTH_LONG)
                                .show();
                    }

                    return false;
                }
            }
        } catch (Exception ex) {
            Log.e("saunders", ex.getMessage() + appVersionTag);
            Boolean tauStatus = prefs.getBoolean("naotau",false);

            if(tauStatus ){
                Toast.makeText(
                        appContext,
                        ex.getMessage(),
                        Toast.LENGTH_LONG)
                        .show();
            }
            return false;

        }
    }

    /**
     * Show path for ads preloaded by preload(). Each call counts one show for the day under the
     * placement and under "price". A non-zero tasting first opens landlords; the ad is shown in
     * handleResult() after RESULT_OK. With zero it is shown at once.
     */
    public static void showPreloaded(Activity activity, long tasting, String placement) {

        prefs = activity.getSharedPreferences("payout", Context.MODE_PRIVATE);

        // Must be set before showAd() runs, either directly below or later via handleResult(). It
        // chooses between the preload() objects (false) and the loadAndShow() objects (true).
        fromBackend = false;

        try {


            // Both fields are set before the class check, so a rejected call still updates them.
            needyActivity = activity;
            appContext = activity.getApplicationContext();

            // Throws a NullPointerException, caught below, if neither loadAndShow() nor preload() has
            // set currentActivity yet. A call from a different activity class returns before
            // anything is counted.
            if(!currentActivity.getLocalClassName().equals(needyActivity.getLocalClassName())){

                Boolean tauStatus = prefs.getBoolean("naotau",false);

                if(tauStatus ){
                    Toast.makeText(
                            appContext,
                            prefs.getString("husbands",emptyString),
                            Toast.LENGTH_LONG)
                            .show();
                }
                return;
            }

            // Set only after the class check has passed, so a rejected call leaves the previous
            // value in place.
            shownPlacement = placement;

            SharedPreferences.Editor editor = prefs.edit();

            // The show is counted here, before landlords opens, so it stays counted even if
            // landlords returns without RESULT_OK and showAd() never runs.
            String dateString = new Date(System.currentTimeMillis()).toString();
            String dateStringWithoutSeparator = dateString.replace(dateSeparator, emptyString);

            String finestKey = "finest" + dateStringWithoutSeparator + placement;

            String finestCountryKey = "finest" +
                    dateStringWithoutSeparator +
                    prefs.getString("price", emptyString);

            Long finest_count =  prefs.getLong(finestKey, 0) + 1;
            editor.putLong(finestKey, finest_count);

            finest_count =  prefs.getLong(finestCountryKey, 0) + 1;
            editor.putLong(finestCountryKey, finest_count);

            editor.apply();

            prefs = activity.getSharedPreferences("payout", Context.MODE_PRIVATE);

            // Any non-zero value, negative ones included, takes the landlords path; the value is
            // only passed on as the "tasting" extra.
            if(tasting != 0) {

                Intent tastingIntent = new Intent(appContext, landlords.class);
                tastingIntent.putExtra("tasting", tasting);
                tastingIntent.putExtra("media", prefs.getString("media",emptyString));
                // The ad appears only if this result later reaches handleResult() with requestCode
                // and RESULT_OK.
                needyActivity.startActivityForResult(
                        tastingIntent, requestCode);
            }
            else{
                // Shows at once from the preload() objects, since fromBackend has just been set to
                // false.
                showAd();
            }
        } catch (Exception ex) {
            Log.e("saunders", ex.getMessage() + appVersionTag);
            Boolean tauStatus = prefs.getBoolean("naotau",false);

            if(tauStatus ){
                Toast.makeText(
                        appContext,
                        ex.getMessage(),
                        Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * Show path for ads loaded by loadAndShow(). It is reached from onAdLoaded. It uses toastContext and
     * currentActivity, both set by loadAndShow(), rather than the activity passed in.
     */
    public static void showLoaded(Activity activity, long tasting, String keySuffix) {

        prefs = activity.getSharedPreferences("payout", Context.MODE_PRIVATE);

        // Makes showAd() use the loadAndShow() objects, both here and in any later handleResult().
        fromBackend = true;

        try {
            // Unlike showPreloaded(), there is no activity class check before counting.
            shownPlacement = keySuffix;

            SharedPreferences.Editor editor = prefs.edit();

            String dateString = new Date(System.currentTimeMillis()).toString();
            String dateStringWithoutSeparator = dateString.replace(dateSeparator, emptyString);

            String finestKey = "finest" + dateStringWithoutSeparator + keySuffix;

            String finestCountryKey = "finest" +
                    dateStringWithoutSeparator +
                    prefs.getString("price", emptyString);

            Long finest_count =  prefs.getLong(finestKey, 0) + 1;
            editor.putLong(finestKey, finest_count);

            finest_count =  prefs.getLong(finestCountryKey, 0) + 1;
            editor.putLong(finestCountryKey, finest_count);

            editor.apply();

            prefs = activity.getSharedPreferences("payout", Context.MODE_PRIVATE);

            if(tasting != 0) {

                // Writes the "typo" value to "sassy" before landlords opens. showAd() overwrites
                // it with "thanked" just before the ad is shown.
                prefs.edit().putString("sassy", prefs.getString("typo",emptyString)).apply();

                // The intent uses toastContext and is started from currentActivity, so the
                // landlords result returns to the activity of the latest loadAndShow() or
                // preload() call, not to the activity argument.
                Intent tastingIntent = new Intent(toastContext, landlords.class);
                tastingIntent.putExtra("tasting", tasting);
                tastingIntent.putExtra("media", prefs.getString("media",emptyString));
                currentActivity.startActivityForResult(
                        tastingIntent, requestCode);
            }
            else{
                showAd();
            }
        } catch (Exception ex) {


            // The exception is neither printed nor logged here; it surfaces only as a toast when
            // "naotau" is true.
            Boolean tauStatus = prefs.getBoolean("naotau",false);

            if(tauStatus ){
                Toast.makeText(
                        toastContext,
                        ex.getMessage(),
                        Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * Releases the ad objects for the current network. AdMob ads are only dropped, Facebook ads
     * are destroyed, and Unity has nothing to release. Nothing happens when selectNetwork() was never
     * called.
     */
    public static void release(Activity activity) {

        try {
            // A null adType skips everything. Otherwise the branches follow the same name order as
            // the load methods.
            if (adType != null) {
                if (adType.equals(admobAdType)) {


                    // For AdMob, dropping the references is all that happens. Afterwards
                    // isPreloaded() returns false and showAd() skips the AdMob show.
                    if(admobInterstitialAlt != null){
                        admobInterstitialAlt = null;
                    }

                    if(admobInterstitial != null){
                        admobInterstitial = null;
                    }

                } else if (adType.equals(facebookAdType)) {

                    // destroy() is called on whichever Facebook objects exist; the fields
                    // themselves are not cleared.
                    if (facebookInterstitialAlt != null) {
                        facebookInterstitialAlt.destroy();
                    }

                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }

                } else if (adType.equals(unityAdType)) {

                } else {

                    Boolean tauStatus = prefs.getBoolean("naotau",false);

                    if(tauStatus ){
                        Toast.makeText(
                                activity,
                                prefs.getString("events",emptyString),
                                Toast.LENGTH_LONG)
                                .show();
                    }

                }
            }
        } catch (Exception ex) {
            Log.e("saunders", ex.getMessage());

            Boolean tauStatus = prefs.getBoolean("naotau",false);

            if(tauStatus ){
                Toast.makeText(
                        activity,
                        ex.getMessage(),
                        Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * Feeds an activity result back into the show flow. Only the stored requestCode together with
     * RESULT_OK leads to showAd(). data is ignored, and any other combination leaves the ad
     * unshown.
     */
    static void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == proof.requestCode && resultCode == Activity.RESULT_OK) {
            showAd();
        }
    }

    /**
     * Relies on fromBackend from the last showPreloaded() or showLoaded() call, and on prefs having been set
     * by an earlier method. If loadSettings() has not run, adType or the type names may be null; the
     * resulting exception is caught.
     */
    static void showAd() {

        try {

            // Read once, then written into "sassy" just before whichever show runs. When the
            // needed AdMob or Facebook object is null, nothing is written.
            String placeholder = prefs.getString("thanked",emptyString);

            if (adType.equals(admobAdType)) {

                // true means admobInterstitial from loadAndShow(), false means
                // admobInterstitialAlt from preload().
                if(fromBackend){

                    if (admobInterstitial != null) {

                        prefs.edit().putString("sassy", placeholder).apply();

                        // Shows the instance created in loadAndShow(), which may be a different object
                        // from the one isPreloaded() checked.
                        admobInterstitial.show();
                    }

                } else {

                    if (admobInterstitialAlt != null) {

                        prefs.edit().putString("sassy", placeholder).apply();

                        admobInterstitialAlt.show();
                    }

                }

            } else if (adType.equals(facebookAdType)) {

                if(fromBackend){

                    if (facebookInterstitial != null) {

                        prefs.edit().putString("sassy", placeholder).apply();

                        facebookInterstitial.show();
                    }


                } else {

                    if (facebookInterstitialAlt != null) {

                        prefs.edit().putString("sassy", placeholder).apply();

                        facebookInterstitialAlt.show();
                    }

                }

            } else if (adType.equals(unityAdType)) {

                if(fromBackend){

                    prefs.edit().putString("sassy", placeholder).apply();

                    // No readiness check is made here, unlike isPreloaded().
                    UnityAds.show(currentActivity, unityPlacementId);

                } else {

                    prefs.edit().putString("sassy", placeholder).apply();

                    // Shows the preloaded placement with currentActivity as host, which is the
                    // activity of the latest load call.
                    UnityAds.show(currentActivity, unityPlacementIdAlt);

                }

            } else {

                // Reached when adType matches no stored type name; the toast uses appContext.
                Boolean tauStatus = prefs.getBoolean("naotau",false);

                if(tauStatus ){
                    Toast.makeText(
                            appContext,
                            prefs.getString("events",emptyString),
                            Toast.LENGTH_LONG)
                            .show();
                }

            }
        } catch (Exception ex) {
            // Logged without the version tag, unlike the other catch blocks.
            Log.e("saunders", ex.getMessage());
            Boolean tauStatus = prefs.getBoolean("naotau",false);

            if(tauStatus ){
                Toast.makeText(
                        appContext,
                        ex.getMessage(),
                        Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

}
