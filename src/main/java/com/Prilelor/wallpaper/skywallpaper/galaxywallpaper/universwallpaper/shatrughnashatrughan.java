/*
 * Shows a scrolling gallery of bundled wallpaper images, previews the selected one at full size,
 * and lets the user set it as the wallpaper, copy it into Downloads, or share it. onCreate first
 * decodes key/value settings from a raw resource into the "payout" preferences and reads dozens of
 * strings from them. It then compares the cached JSON config ("tahiti", versioned by "mercy") with
 * the Firebase "offense" value before applyConfig drives the proof calls. ImageAdapter counts
 * thumbnail renders to trigger showInterstitial, and ImageLoadTask decodes full images off the UI
 * thread. Most preference writes are followed by re-fetching prefs.
 */
package com.Prilelor.wallpaper.skywallpaper.galaxywallpaper.universwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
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

import com.google.android.gms.common.ConnectionResult;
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

public class shatrughnashatrughan extends Activity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Most String fields below are filled in onCreate from keys of the "payout" preferences, often
     * under a different key name (retrieveValue comes from "ucla", for example). Each falls back
     * to emptyString when its key is absent, so loadSettingsFromRaw must have stored them first.
     */
    String assortedValue;
    String affiliatesValue;
    /**
     * Reassigned with getSharedPreferences after many apply calls, so later reads always go
     * through the current instance.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String canonValue;
    private Gallery gallery;
    private ImageView wallpaperView;
    /**
     * Gallery positions index both thumbnailIds (through getCount) and resourceIds. The two lists
     * line up only when both name arrays resolve to the same number of non-zero ids.
     */
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> resourceIds;
    /**
     * At most one preview decode is tracked. onItemSelected replaces it, and onPostExecute clears
     * it once the bitmap is shown.
     */
    private ImageLoadTask loadTask;
    String conspiracyValue;
    String thankedValue;
    String yuanDefault;
    int levelCount;
    String chooserTitle;
    String bldgValue;
    String someoneValue;
    String maloneValue;
    String hauntedValue;
    String niralValue;
    String ritualValue;
    String thickValue;
    String typoValue;
    String baseRefPath;
    String versionValue;
    String saviorValue;
    String skipValue;
    String tossValue;
    String cacheDirName;
    String fileSuffix;
    String fileExtension;
    String fileBaseName;
    String sassyExpected;
    String pathPrefix;
    /**
     * Parsed from the "tahiti" JSON by applyConfig, showInterstitial and ImageAdapter.getView.
     * onResume reads it without reparsing, so it relies on one of those having run first.
     */
    postscript config;
    String emptyString;
    String visitValue;
    String extensionPart;
    String selectedName;
    String pathSeparator;
    String retrieveValue;
    String resourceType;
    String dateAddedColumn;
    String mediaDataSuffix;
    String encoreValue;
    String mimeTypeColumn;
    /**
     * Counts ImageAdapter.getView calls since the last interstitial trigger; it is compared with
     * config.bloglines and config.edwin.
     */
    int scrollCounter = 0;


    /**
     * Set to 1 for save or 2 for share just before a permission request, so
     * onRequestPermissionsResult can retry the action the user chose.
     */
    int permissionAction;
    int requestCode;


    // Firebase stuff
    FirebaseDatabase database;
    DatabaseReference offenseRef;
    private Bitmap currentBitmap;


    /**
     * remoteOffense and localOffense are config version numbers: the Firebase "offense" child and
     * the locally cached "mercy" value.
     */
    Long remoteOffense;
    Long localOffense;
    boolean dataLoaded;

    lifted remoteData;

    postscript newConfig;
    lifted localData;
    postscript localConfig;
    lifted remoteBackup;

    long jewelleryValue;
    long initialOffense;


    boolean lowerFlag;
    boolean paused;


    long resumeCount;
    long interstitialCount;
    /**
     * Drawn once per onCreate in the range 1..levelCount; applyConfig compares it with
     * config.queer to decide the "siding" gate.
     */
    long randomLevel;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        resumeCount = 0;
        interstitialCount=0;


        // Mode 0 is Context.MODE_PRIVATE, as loadSettingsFromRaw spells out when it re-fetches the
        // same file.
        prefs = getSharedPreferences("payout", 0);
        editor = prefs.edit();

        // Must run before the getString reads below, because it writes the keys they read.
        loadSettingsFromRaw();

        emptyString = "";

        // Used as the default for the numeric keys parsed further down.
        yuanDefault = (prefs.getString("agnikumara", emptyString));
        canonValue = ((prefs.getString("canon", emptyString)));

        sassyExpected = (prefs.getString("bows", emptyString));
        thickValue = ((prefs.getString("thick", emptyString)));
        encoreValue = ((prefs.getString("encore", emptyString)));
        bldgValue = (prefs.getString("bldg", emptyString));
        retrieveValue = ((prefs.getString("ucla", emptyString)));
        conspiracyValue = ((prefs.getString("conspiracy", emptyString)));
        affiliatesValue = ((prefs.getString("affiliates", emptyString)));
        ritualValue = ((prefs.getString("ritual", emptyString)));
        someoneValue = ((prefs.getString("someone", emptyString)));
        saviorValue = ((prefs.getString("savior", emptyString)));
        maloneValue = ((prefs.getString("malone", emptyString)));
        hauntedValue = ((prefs.getString("haunted", emptyString)));
        baseRefPath = (prefs.getString("assistant", emptyString));
        thankedValue = ((prefs.getString("thanked", emptyString)));
        typoValue = ((prefs.getString("typo", emptyString)));

        skipValue = ((prefs.getString("arokya", emptyString)));
        tossValue = ((prefs.getString("silent", emptyString)));

        versionValue = ((prefs.getString("version", emptyString)));
        fileBaseName = (prefs.getString("politician", emptyString));
        cacheDirName = (prefs.getString("mehdi", emptyString));
        fileSuffix = (prefs.getString("advantage", emptyString));
        pathPrefix = (prefs.getString("ravishu", emptyString));
        visitValue = ((prefs.getString("visit", emptyString)));
        pathSeparator = (prefs.getString("heated", emptyString));
        fileExtension = (prefs.getString("sleeping", emptyString));
        extensionPart = (prefs.getString("emulator", emptyString));
        mediaDataSuffix = (prefs.getString("autocad", emptyString));
        dateAddedColumn = (prefs.getString("delicious", emptyString));
        mimeTypeColumn = (prefs.getString("killer", emptyString));

        assortedValue = (prefs.getString("assorted", emptyString));
        resourceType = (prefs.getString("advising", emptyString));
        chooserTitle = (prefs.getString("headed", emptyString));

        // Long.parseLong throws NumberFormatException when the stored value (or yuanDefault, if
        // the key is absent) is not a decimal integer. Nothing here catches it, so onCreate would
        // fail.
        initialOffense = Long.parseLong(prefs.getString("yuan", yuanDefault));
        jewelleryValue = Long.parseLong(prefs.getString("jewellery", yuanDefault));


        // Parsed from the same "yuan" key as initialOffense, so levelCount equals initialOffense
        // whenever the value fits in an int.
        levelCount = Integer.parseInt(prefs.getString("yuan", yuanDefault));

        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        scrollCounter = 0;

        proof.loadSettings(this);


        // Random.nextInt requires levelCount > 0. With levelCount 100, for example, randomLevel
        // falls in 1..100.
        randomLevel = new Random().nextInt(levelCount) + 1;

        // Per-launch bookkeeping: "writings" counts launches, three counters are reset, and each
        // placement key gets its own random "sesame" level. "siding" is re-enabled, "naotau" is
        // cleared, and "favored" is copied into "media".
        editor = prefs.edit();
        editor.putString("sassy", bldgValue);
        editor.putLong("writings", prefs.getLong("writings", 0) + 1);
        editor.putLong("operator", 0);
        editor.putLong("thrill", 0);
        editor.putLong("iqbal", 0);
        editor.putLong("sesame" + thickValue, new Random().nextInt(levelCount) + 1);
        editor.putLong("sesame" + encoreValue, new Random().nextInt(levelCount) + 1);
        editor.putLong("sesame" + retrieveValue, new Random().nextInt(levelCount) + 1);
        editor.putLong("sesame" + conspiracyValue, new Random().nextInt(levelCount) + 1);
        editor.putLong("sesame" + ritualValue, new Random().nextInt(levelCount) + 1);
        editor.putLong("sesame" + someoneValue, new Random().nextInt(levelCount) + 1);
        editor.putLong("sesame" + maloneValue, new Random().nextInt(levelCount) + 1);
        editor.putLong("sesame" + hauntedValue, new Random().nextInt(levelCount) + 1);
        editor.putBoolean("siding", true);
        editor.putBoolean("naotau", false);
        editor.putString("media", (prefs.getString("favored", emptyString)));
        editor.apply();
        prefs = getSharedPreferences("payout", 0);

        // Builds the gallery before any config exists. getView handles a null config by skipping
        // the interstitial check.
        setupViews();


        Gson gson = new Gson();

        String json = prefs.getString("tahiti", emptyString);

        localData = new lifted();
        localOffense = 0L;

        // A cached config exists only when "tahiti" holds JSON, and only then is its version read
        // from "mercy".
        if (!json.equals(emptyString)) {
            localData.ebusiness = gson.fromJson(json, postscript.class);
            localOffense = prefs.getLong("mercy", 0);
            localData.offense = localOffense;
        }

        // No cache, or a stored version of 0, writes the built-in defaults under version
        // initialOffense so that applyConfig has JSON to parse.
        if (localOffense == 0) {

            saveDefaultConfig();
            localOffense = initialOffense;
        }

        // Without a network connection, or without Play services, or if setup throws, the cached
        // config is applied only when its version is at least initialOffense.
        if (isNetworkAvailable()) {
            try {

                if (isPlayServicesAvailable(this)) {
                    remoteOffense = null;


                    database = FirebaseDatabase.getInstance();
                    // offenseRef is stored, but the listener below is attached to a fresh
                    // reference to the same path.
                    offenseRef = database.getReference(baseRefPath +
                            prefs.getString("yoganand", emptyString)).child("offense");


                    dataLoaded = false;

                    database.getReference(baseRefPath + prefs.getString("yoganand", emptyString)).child("offense")
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    dataLoaded = true;
                                    // A null value means the Firebase node has no offense yet.
                                    // uploadDefaults creates the whole record, and the code then
                                    // treats the remote version as initialOffense.
                                    remoteOffense = dataSnapshot.getValue(Long.class);
                                    if (remoteOffense == null) {

                                        uploadDefaults();
                                        remoteOffense = new Long(initialOffense);

                                    }
                                    // Equal versions mean the cached JSON is current, so it is
                                    // applied without another read.
                                    if (remoteOffense.equals(localOffense)) {
                                        applyConfig();
                                    } else {
                                        // Example with initialOffense 5 and local version 5: a
                                        // remote value of 7 triggers fetchRemoteConfig, while a
                                        // remote value of 999 keeps the cache and applies it.
                                        if (remoteOffense == 999 && localOffense >= initialOffense)
                                            applyConfig();
                                        else
                                            fetchRemoteConfig();
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    dataLoaded = true;


                                    // Error toasts appear only when "naotau" is true, which
                                    // applyConfig sets when config.porcelain equals skipValue.
                                    if (getSharedPreferences("payout", 0).getBoolean("naotau", false)) {
                                        Toast.makeText(shatrughnashatrughan.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    if (localOffense >= initialOffense)
                                        applyConfig();
                                }
                            });
                } else {

                    if (getSharedPreferences("payout", 0).getBoolean("naotau", false)) {
                        Toast.makeText(this, "dasmaya", Toast.LENGTH_LONG).show();
                    }

                    if (localOffense >= initialOffense)
                        applyConfig();
                }
            } catch (Exception e) {
                if (getSharedPreferences("payout", 0).getBoolean("naotau", false)) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }

                if (localOffense >= initialOffense)
                    applyConfig();
            }
        } else {

            if (localOffense >= initialOffense)
                applyConfig();
        }


    }

    private void requestStoragePermission() {


        // The result arrives in onRequestPermissionsResult, which inspects only the first grant
        // result.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},

                requestCode);
    }


    /**
     * Builds the same defaults as saveDefaultConfig but writes them to Firebase, replacing the
     * whole node at baseRefPath plus "yoganand" with offense set to initialOffense. It is called
     * only when that node's offense was null.
     */
    private void uploadDefaults() {

        newConfig = new postscript();
        // Each parseLong throws NumberFormatException if its preference key holds no decimal
        // integer.
        newConfig.queer = Long.parseLong(prefs.getString("altogether", emptyString));
        newConfig.leopard = 0;
        newConfig.bloglines = Long.parseLong(prefs.getString("thorough", emptyString));
        newConfig.edwin = Long.parseLong(prefs.getString("among", emptyString));
        newConfig.alan = Long.parseLong(prefs.getString("osmanusman", emptyString));

        newConfig.yashpal = (prefs.getString("suspected", emptyString));
        newConfig.beck = (prefs.getString("nervous", emptyString));
        newConfig.shine = (prefs.getString("pranit", emptyString));
        newConfig.porcelain = tossValue;

        newConfig.equitable11 = emptyString;

        newConfig.equitable12 = emptyString;

        newConfig.equitable21 = emptyString;

        newConfig.equitable22 = emptyString;

        newConfig.equitable31 = emptyString;

        newConfig.equitable32 = emptyString;

        newConfig.equitable41 = emptyString;

        newConfig.equitable42 = emptyString;

        // The record has the same shape (offense plus ebusiness) that fetchRemoteConfig later
        // reads back as a lifted object.
        lifted remote = new lifted();
        remote.offense = initialOffense;
        remote.ebusiness = newConfig;

        database.getReference(baseRefPath + prefs.getString("yoganand", emptyString)).setValue(remote);
    }

    /**
     * Writes the default config to the local cache so that applyConfig can run without Firebase.
     * It reuses the editor field created in onCreate.
     */
    private void saveDefaultConfig() {

        newConfig = new postscript();
        newConfig.queer = Long.parseLong(prefs.getString("altogether", emptyString));
        newConfig.leopard = 0;
        newConfig.bloglines = Long.parseLong(prefs.getString("thorough", emptyString));
        newConfig.edwin = Long.parseLong(prefs.getString("among", emptyString));
        newConfig.alan = Long.parseLong(prefs.getString("osmanusman", emptyString));

        newConfig.yashpal = (prefs.getString("suspected", emptyString));
        newConfig.beck = (prefs.getString("nervous", emptyString));
        newConfig.shine = (prefs.getString("pranit", emptyString));
        newConfig.porcelain = tossValue;

        newConfig.equitable11 = emptyString;

        newConfig.equitable12 = emptyString;

        newConfig.equitable21 = emptyString;

        newConfig.equitable22 = emptyString;

        newConfig.equitable31 = emptyString;

        newConfig.equitable32 = emptyString;

        newConfig.equitable41 = emptyString;

        newConfig.equitable42 = emptyString;


        Gson gson = new Gson();
        String jsonok = gson.toJson(newConfig);

        // Storing version initialOffense lets the localOffense >= initialOffense checks in
        // onCreate pass on later launches.
        editor.putLong("mercy", initialOffense);
        editor.putString("tahiti", jsonok);
        editor.apply();

        prefs = getSharedPreferences("payout", 0);
    }


    /**
     * Reads the whole remote record, replaces the cached JSON and version with it, then applies
     * it. A null record leaves the cache untouched and skips applyConfig for this launch.
     */
    private void fetchRemoteConfig() {


        database.getReference(baseRefPath + prefs.getString("yoganand", emptyString))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        remoteData = dataSnapshot.getValue(lifted.class);

                        if (remoteData != null) {

                            editor = prefs.edit();
                            Gson gsonok = new Gson();
                            String jsonok = gsonok.toJson(remoteData.ebusiness);
                            editor.putString("tahiti", jsonok);
                            editor.putLong("mercy", remoteData.offense);
                            editor.apply();
                            prefs = getSharedPreferences("payout", 0);
                            applyConfig();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError p1) {
                        // Unlike the error toasts in onCreate, this toast is shown whatever the
                        // "naotau" flag says.
                        Toast.makeText(shatrughnashatrughan.this, "firdaus", Toast.LENGTH_LONG).show();

                    }
                });
    }


    /**
     * Parses the cached config, then either sets "naotau" (when porcelain equals skipValue) or
     * runs the placement gates. Callers reach it only after "tahiti" has been stored, so the JSON
     * is not empty.
     */
    private void applyConfig() {

        Gson gsonok = new Gson();

        config = gsonok.fromJson(prefs.getString("tahiti", emptyString), postscript.class);

        // Example: with levelCount 100 and queer 30, randomLevel 1..30 keeps "siding" true and
        // 31..100 turns it off for this launch. Both placements below then stay blocked.
        if (randomLevel > config.queer) {
            editor.putBoolean("siding", false);
            editor.apply();
            prefs = getSharedPreferences("payout", 0);
        }


        if (config.porcelain.equals(skipValue)) {
            editor.putBoolean("naotau", true);
            editor.apply();
            prefs = getSharedPreferences("payout", 0);

        }
        else {

            // henderson is built from this string, so a missing JSON field is replaced with an
            // empty string first.
            if (config.equitable21 == null)
                config.equitable21 = "";
            final henderson ad1 = new henderson(config.equitable21);
            // The first placement passes only if all five gates hold: shows today below showCap,
            // clicks today below clickCap, "tavern" below 1, "siding" true, and countAndCheck
            // true. It then selects the network and calls loadAndShow.
            if (proof.showsToday(this, retrieveValue) < ad1.showCap) {
                if (proof.clicksToday(this, retrieveValue) < ad1.clickCap)
                    if (prefs.getLong("tavern", 0) < 1) {
                        if (prefs.getBoolean("siding", false)) {
                            if (proof.countAndCheck(this, retrieveValue, ad1.callsToSkip, ad1.callInterval, ad1.dailyLimit)) {

                                proof.selectNetwork(ad1.network);

                                proof.loadAndShow(ad1.adUnitId, this, ad1.delay, retrieveValue);


                            }
                        }
                    }
            }

            if (config.equitable22 == null)
                config.equitable22 = "";
            // The second placement is only preloaded here. showInterstitial and onResume show or
            // refresh it later.
            final  henderson ad2 = new henderson(config.equitable22);
            if (proof.showsToday(this, conspiracyValue) < ad2.showCap) {
                if (proof.clicksToday(this, conspiracyValue) < ad2.clickCap)
                    if (prefs.getLong("tavern", 0) < 1) {
                        if (prefs.getBoolean("siding", false)) {
                            proof.selectNetwork(ad2.network);
                            proof.preload(ad2.adUnitId, this, conspiracyValue);

                        }
                    }
            }


        }

    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, and both the save and share paths rely on this one
     * result.
     */
    public boolean hasStoragePermission() {

        int check_result =
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return check_result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Static setters that let ImageLoadTask update the activity's fields.
     */
    static void setCurrentBitmap(shatrughnashatrughan ont, Bitmap b) {
        ont.currentBitmap = b;
    }

    static void setLoadTask(shatrughnashatrughan wa, ImageLoadTask t) {
        wa.loadTask = t;
    }

    /**
     * Streams the raw resource straight into setWallpaper, and try-with-resources closes it. On an
     * IOException the error is logged and recordWallpaperSet is skipped.
     */
    private void setWallpaperAt(int which) {
        try (InputStream istream = getResources().openRawResource(resourceIds.get(which))) {
            setWallpaper(istream);
            setResult(RESULT_OK);
            recordWallpaperSet();
        } catch (IOException e) {
            Log.e("epstein", e.getMessage());
        }
    }


    /**
     * Re-reads the cached config and shows an interstitial only if the same gates as applyConfig
     * pass, plus proof.countAndCheck and proof.isPreloaded.
     */
    private void showInterstitial() {

        Gson gsonok = new Gson();
        // Reparsed on each call so that a config replaced by fetchRemoteConfig since the last read
        // takes effect.
        config = gsonok.fromJson(prefs.getString("tahiti", emptyString), postscript.class);

        if (config.equitable22 == null)
            config.equitable22 = "";
        final henderson adok = new henderson(config.equitable22);

        if (proof.showsToday(this, conspiracyValue) < adok.showCap) {
            if (proof.clicksToday(this, conspiracyValue) < adok.clickCap)
                if (prefs.getLong("tavern", 0) < 1) {
                    if (prefs.getBoolean("siding", false)) {
                        if (proof.countAndCheck(this, conspiracyValue, adok.callsToSkip, adok.callInterval, adok.dailyLimit))
                            if (proof.isPreloaded(this))
                                proof.showPreloaded(this, adok.delay, conspiracyValue);
                    }
                }
        }


    }

    /**
     * Resolves each resource name to an id of type resourceType and drops names that resolve to 0.
     * A dropped name shifts later positions relative to R.array.zahir, which
     * saveWallpaperToDownloads indexes directly.
     */
    private void loadResourceIds(Resources res, String pkgName,
                                 int arrayId, int thumbArrayId) {

        String[] resNames = res.getStringArray(arrayId);

        for (String name : resNames) {
            int id = res.getIdentifier(name, resourceType, pkgName);
            if (id != 0)
                resourceIds.add(id);
        }
        String[] resNames2 = res.getStringArray(thumbArrayId);
        for (String name : resNames2) {
            int id = res.getIdentifier(name, resourceType, pkgName);
            if (id != 0)
                thumbnailIds.add(id);
        }
    }

    private void initResources() {
        // 24 is only the initial capacity; the lists grow as needed.
        thumbnailIds = new ArrayList<Integer>(24);
        resourceIds = new ArrayList<Integer>(24);
        Resources res = getResources();
        String pkgName = getApplication().getPackageName();
        loadResourceIds(res, pkgName, R.array.zahir, R.array.inch);
    }

    /**
     * Copies "positively" into "bulb", increments the "operator" and "anu" counters, then starts
     * the world activity.
     */
    public void recordWallpaperSet() {
        editor = prefs.edit();
        String b = prefs.getString("positively", emptyString);
        editor.putString("bulb", b);

        editor.putLong("operator", prefs.getLong("operator", 0) + 1);
        editor.putLong("anu", prefs.getLong("anu", 0) + 1);


        editor.apply();
        prefs = getSharedPreferences("payout", 0);
        Intent go = new Intent(this, world.class);
        startActivity(go);
    }

    /**
     * Must run after saveWallpaperToDownloads, because it builds "bulb" from the selectedName that
     * method sets. It increments "thrill" and "siberian", then starts the world activity.
     */
    public void recordSaved() {
        editor = prefs.edit();

        String b = prefs.getString("needs", emptyString)
                + prefs.getString("tube", emptyString) + pathPrefix + selectedName + fileSuffix + extensionPart;
        editor.putString("bulb", b);

        editor.putLong("thrill", prefs.getLong("thrill", 0) + 1);
        editor.putLong("siberian", prefs.getLong("siberian", 0) + 1);


        editor.apply();
        prefs = getSharedPreferences("payout", 0);
        Intent go = new Intent(this, world.class);
        startActivity(go);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phrases:
                setWallpaperAt(gallery.getSelectedItemPosition());
                break;


            case R.id.judy:


                // From Android M onward, storage access needs a runtime grant. Older versions
                // grant it at install time, so the action runs directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
                            recordSaved();
                    } else {

                        // Remembered so the permission callback can finish the save if the user
                        // grants access.
                        permissionAction = 1;

                        requestStoragePermission();
                    }
                } else {
                    if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
                        recordSaved();
                }


                break;

            case R.id.replacing:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    } else {

                        permissionAction = 2;

                        requestStoragePermission();
                    }
                } else {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }


                break;
        }
    }


    /**
     * Decodes the selected image, writes it as a PNG into a subfolder of the cache directory, and
     * shares it through a FileProvider URI in a chooser. The write path and the URI path point to
     * the same file only when pathSeparator acts as the directory separator.
     */
    private void shareWallpaper(int position) {
        InputStream raw = getResources().openRawResource(resourceIds.get(position));
        Bitmap bm = BitmapFactory.decodeStream(raw);

        FileOutputStream out = null;
        try {
            raw.close();
            File directory = new File(getCacheDir(), cacheDirName);
            directory.mkdirs();

            File cacheFilePath = new File(directory
                    + pathSeparator + fileBaseName + fileSuffix + fileExtension);
            out = new FileOutputStream(cacheFilePath);

            // PNG is a lossless format, the quality value is ignored
            bm.compress(Bitmap.CompressFormat.PNG, levelCount, out);

            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // The early return means a failed write never opens the chooser.
            return;
        }


        File cacheFile = new File(getCacheDir(), cacheDirName);
        Uri outputFileUri = FileProvider.getUriForFile(this, "com.Prilelor.wallpaper.skywallpaper.galaxywallpaper.universwallpaper", new File(cacheFile, fileBaseName + fileSuffix + fileExtension));


        if (outputFileUri != null) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type comes from the FileProvider, based on the file extension.
            i.setDataAndType(outputFileUri, getContentResolver().getType(outputFileUri));
            i.putExtra(Intent.EXTRA_STREAM, outputFileUri);
            startActivity(Intent.createChooser(i, chooserTitle));
        }
    }


    /**
     * Any still-running preview decode is cancelled so it does not finish after the activity has
     * gone.
     */
    @Override
    protected void onDestroy() {
        proof.release(this);
        super.onDestroy();
        if (loadTask != null
                && loadTask.getStatus() != ImageLoadTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Cancels the previous decode so that only the latest selection's bitmap reaches the preview.
     */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (loadTask != null
                && loadTask.getStatus() != ImageLoadTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }
        if (!paused)
            loadTask = (ImageLoadTask) new ImageLoadTask(this)
                    .execute(position);
    }

    public void onNothingSelected(AdapterView parent) {

    }

    /**
     * Supplies one ImageView per thumbnail id and also drives the scroll-based interstitial
     * trigger.
     */
    class ImageAdapter extends BaseAdapter {
        shatrughnashatrughan ont;
        private LayoutInflater mInflater;

        ImageAdapter(shatrughnashatrughan ont) {
            this.ont = ont;
            mInflater = ont.getLayoutInflater();
        }

        public int getCount() {
            return ont.thumbnailIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Every call increments scrollCounter, and the config JSON is reparsed on each call.
         * Example: with bloglines 10 the first trigger comes on the 16th call (16 - 5 = 11 > 10).
         * After the reset, with edwin 20, each later trigger comes on the 21st call.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            scrollCounter = scrollCounter + 1;
            Gson gsonok = new Gson();
            config = gsonok.fromJson(prefs.getString("tahiti", emptyString), postscript.class);
            if (config != null) {

                if (interstitialCount == 0) {
                    if (scrollCounter - 5 > config.bloglines) {
                        ont.showInterstitial();
                        scrollCounter = 0;
                        interstitialCount++;
                    }
                } else {
                    if (scrollCounter > config.edwin) {
                        ont.showInterstitial();
                        scrollCounter = 0;
                        interstitialCount++;
                    }
                }
            }
            ImageView im;
            // Reuses the recycled view when the Gallery supplies one, instead of inflating a new
            // one.
            if (convertView == null) {
                im = (ImageView) mInflater.inflate(
                        R.layout.larry, parent, false);
            } else {
                im = (ImageView) convertView;
            }

            int thumbnailResource = ont.thumbnailIds.get(position);
            im.setImageResource(thumbnailResource);

            Drawable d = im.getDrawable();
            if (d != null)
                d.setDither(true);
            else {
                Log.e("creole",
                        String.format("noir",
                                thumbnailResource, position));
            }

            return im;
        }
    }

    /**
     * Decodes full-size images off the UI thread in ARGB_8888 without dithering, and swaps the
     * result into wallpaperView.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        shatrughnashatrughan ont;
        BitmapFactory.Options options;

        @SuppressWarnings("deprecation")
        ImageLoadTask(shatrughnashatrughan ont) {
            this.ont = ont;
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode aborts a decode already in progress, and cancel(true) marks the task
         * so that onPostExecute discards any result.
         */
        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        /**
         * An OutOfMemoryError is swallowed and null is returned, so onPostExecute simply shows
         * nothing new.
         */
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled())
                return null;
            try {
                return BitmapFactory.decodeResource(ont.getResources(),
                        resourceIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
            }
            return null;
        }

        protected void onPostExecute(Bitmap result) {
            if (result == null)
                return;

            // A cancelled result is never displayed, so it is recycled at once to free its memory.
            if (isCancelled() || options.mCancel) {
                result.recycle();
                return;
            } else {
                // this runs on the UI thread
                if (ont.currentBitmap != null)
                    ont.currentBitmap.recycle();
                // The previous preview bitmap is recycled before the new one is set, so only one
                // full-size bitmap stays referenced.
                ImageView wal = ont.wallpaperView;
                wal.setImageBitmap(result);
                setCurrentBitmap(ont, result);

                Drawable b = wal.getDrawable();
                b.setFilterBitmap(true);
                b.setDither(true);
                wal.postInvalidate();
                // Clearing the task lets onItemSelected and onDestroy skip cancelling a finished
                // decode.
                ont.setLoadTask(ont, null);
            }
        }
    }

    /**
     * position indexes both resourceIds and R.array.zahir. The raw bytes are copied unchanged into
     * Downloads, and selectedName is set here for recordSaved. Returns false when the copy fails.
     */
    private boolean saveWallpaperToDownloads(int position) {
        InputStream raw = getResources().openRawResource(resourceIds.get(position));
        Bitmap bm = BitmapFactory.decodeStream(raw);

        // The name at this position also serves as the resource name looked up again below and as
        // part of the file name.
        selectedName = getResources().getStringArray(R.array.zahir)[position];
        File f = null;           //file path to save


        // The target is Downloads + pathSeparator + "tube" + pathPrefix + name + fileSuffix +
        // extensionPart.
        String wallpaperDirectoryPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + pathSeparator + prefs.getString("tube", emptyString);
        String imagePath = wallpaperDirectoryPath + pathPrefix + selectedName + fileSuffix + extensionPart;

        f = new File(imagePath);

        // copyStream closes this stream in its finally block.
        InputStream inputStream = getResources().openRawResource(getResources().getIdentifier(
                selectedName, resourceType, getPackageName()));


        try {
            raw.close();
            copyStream(inputStream, f);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }


    }

    /**
     * Creates the parent directories and the file, then copies in 1 KB chunks until read returns 0
     * or -1. Both streams are closed even on failure.
     */
    public void copyStream(InputStream input, File output)
            throws IOException {

        output.getParentFile().mkdirs();
        output.createNewFile();

        FileOutputStream out = new FileOutputStream(output);
        byte buffer[] = new byte[1024];
        int length = 0;

        try {
            while ((length = input.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } finally {
            input.close();
            out.close();
        }


        // Reached only after a successful copy; an IOException propagates to the caller and skips
        // the media record.
        insertMediaRecord(output);
    }

    // registering local file path to media data
    private void insertMediaRecord(File output) {


        ContentValues values = new ContentValues();
        // Column names and the MIME prefix come from preference values, so the record is only as
        // valid as those strings.
        values.put(pathPrefix + mediaDataSuffix, output.getAbsolutePath());
        values.put(mimeTypeColumn, fileBaseName + "/*");
        values.put(dateAddedColumn, System.currentTimeMillis());
        ContentResolver cr = getContentResolver();
        cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true if the directory already exists or was created, and false only when mkdirs
     * fails.
     */
    static public boolean ensureDirectory(String directoryPath) {
        File file = new File(directoryPath);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("chief :: ", "cubes");
                return false;
            }
        }
        return true;
    }

    /**
     * resumeCount is reset in onCreate, so the first resume after a launch only increments it.
     */
    protected void onResume() {
        super.onResume();
        prefs = getSharedPreferences("payout", 0);

        resumeCount++;


        if (prefs.getString("sassy", emptyString).equals(sassyExpected)) ;


        if (resumeCount > 1) {


            boolean flow = false;

            if (resumeCount == 2) {
                if (prefs.getString("sassy", emptyString).equals(typoValue)) ;
                else {

                    if (prefs.getString("sassy", emptyString).equals(typoValue)) ;
                }
                flow = true;
            }

            if (resumeCount > 2) {

                flow = true;
            }

            // From the second resume on, the second placement is refreshed when the same gates as
            // in applyConfig pass. A preload under a different placement is released and replaced,
            // and a missing preload is started.
            if (flow) {
                if (config.equitable22 == null)
                    config.equitable22 = "";
                final henderson ad2 = new henderson(config.equitable22);
                if (proof.showsToday(this, conspiracyValue) < ad2.showCap) {
                    if (proof.clicksToday(this, conspiracyValue) < ad2.clickCap)
                        if (prefs.getLong("tavern", 0) < 1) {
                            if (prefs.getBoolean("siding", false)) {
                                if (proof.isPreloaded(this)) {
                                    if (!proof.preloadedPlacement.equals(conspiracyValue)) {
                                        proof.release(this);
                                        proof.selectNetwork(ad2.network);
                                        proof.preload(ad2.adUnitId, this, conspiracyValue);
                                    }


                                } else {
                                    proof.selectNetwork(ad2.network);
                                    proof.preload(ad2.adUnitId, this, conspiracyValue);
                                }

                            }
                        }
                }

            }

            if (!flow)
                this.finish();
        }

    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; outdated or missing services count as
     * unavailable.
     */
    public boolean isPlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Only the first grant result decides whether the remembered action is retried.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (permissionAction == 1) {
                if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
                    recordSaved();
            }

            if (permissionAction == 2)
                shareWallpaper(gallery.getSelectedItemPosition());

        }

    }


    /**
     * Every activity result is forwarded to proof.handleResult; super is not called.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        proof.handleResult(requestCode, resultCode, data);
    }

    /**
     * Reads the whole raw resource and hex-XOR-decodes it with a key that encodeXor derives from
     * two literals. Each line is split on double quotes, and field 1 is stored as the key and
     * field 3 as the value. Example: the line "a": "b" splits into ["", "a", ": ", "b"], so it
     * stores a → b. Lines with fewer than four fields are skipped.
     */
    private String loadSettingsFromRaw() {
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;

        try
        {
            inputStream = getResources().openRawResource(R.raw.philippine);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String encrypted = "";
            try
            {
                // The buffer is sized from available(), and the content is read with a single read
                // call.
                char[] inputBuffer = new char[inputStream.available()];
                bufferedReader.read(inputBuffer);
                bufferedReader.close();

                String encrypted2 = new String(inputBuffer);
                String key1 = encodeXor("com.Prilelor.wallpaper.skywallpaper.galaxywallpaper.universwallpapergoogle",
                        "repapllawsrevinu.repapllawyxalag.repapllawyks.repapllaw.alubeN.moc");
                encrypted = decodeXor(encrypted2 , key1);

                editor = prefs.edit();
                int i = 0;
                String[] lines = encrypted.split("\n");
                while (i < lines.length)
                {
                    String[] keys = lines[i].split("\"");
                    if (keys.length > 3)
                    {
                        String key2 = keys[1];
                        String key3 = keys[3];
                        editor.putString(key2 , key3) ;
                    }
                    i++;
                }
                editor.apply() ;
                prefs = getSharedPreferences("payout" , android.content.Context.MODE_PRIVATE) ;

            }
            catch (final IOException e)
            {
                Log.e("ContentValues" , e.getMessage()) ;
            }
            finally
            {
                if (bufferedReader != null)
                {
                    try
                    {
                        bufferedReader.close();
                    }

                    catch (final IOException e)
                    {
                        Log.e("ContentValues" , e.getMessage()) ;
                    }
                }
            }
        }

        finally
        {
            if (bufferedReader != null)
            {
                try
                {
                    bufferedReader.close();
                }

                catch (final IOException e)
                {
                    Log.e("ContentValues" , e.getMessage()) ;
                }
            }
        }

        // Always returns an empty string, and onCreate ignores the result; the method's effect is
        // the preference writes.
        return "";
    }

    private void setupViews() {
        scrollCounter = 0;

        setContentView(R.layout.juniper);
        // Must run before setAdapter, because getCount reads thumbnailIds.
        initResources();

        gallery = (Gallery) findViewById(R.id.exhibits);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);



        // Selection callbacks fire only after a fling settles, so a decode is not started for
        // every item that scrolls past.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.phrases).setOnClickListener(this);
        findViewById(R.id.judy).setOnClickListener(this);
        findViewById(R.id.replacing).setOnClickListener(this);

        wallpaperView = (ImageView) findViewById(R.id.rant);

    }

    /**
     * Expects two hex digits per output character. Example: the hex pair "03" with key character
     * 'A' (65) gives 3 ^ 65 = 66, which is 'B'. An odd-length input makes the final substring
     * throw StringIndexOutOfBoundsException.
     */
    private static String decodeXor(String encoded_string, String decoder_key) {

        StringBuilder sb = new StringBuilder();

        // loop below will append decoder_key until it's
        // at least half as long as encoded_string (two hex chars per character)
        while (decoder_key.length() < encoded_string.length() / 2) {
            decoder_key = decoder_key + decoder_key;
        }

        // loop below is to convert encoded_string
        // into concatenated strings of hexValues
        // hexValue is in encoded_string from index i to i+2
        // each time in the loop, i will proceed to next 2 characters
        for (int i = 0; i < encoded_string.length(); i += 2) {
            String hexValue = encoded_string.substring(i, i + 2);

            // the line below is equivalent to:
            // 1. parse hexValue into int (base 16)
            // .. each position in encoded_string is represented by hex 2 char value in base 16
            // 2. get the character (from decoder_key) at specified index i/2
            // .. remember i/2, because encoded_string is upscaled by 2 times
            // 3. do Xor operation against values from the 1st and 2nd
            // 4. convert from int to char and append to the StringBuilder
            sb.append(Character.toString((char) (Integer.parseInt(hexValue, 16) ^ decoder_key.charAt(i / 2))));
        }
        return sb.toString();
    }

    /**
     * The inverse of decodeXor. Example: 'B' (66) XOR 'A' (65) = 3, which becomes "3" and is
     * padded to "03". A character whose XOR exceeds 0xFF yields more than two hex digits, breaking
     * the two-digit pairing decodeXor relies on.
     */
    private static String encodeXor(String unencoded_string, String encoder_key) {

        String hexValue = "";

        // keep doubling encoder_key until equal to or more than the length of
        // unencoded_string
        while (encoder_key.length() < unencoded_string.length()) {
            encoder_key = encoder_key + encoder_key;
        }

        for (int i = 0; i < unencoded_string.length(); i++) {
            // equivalent to:
            // 1. convert character at position i from unencoded_string into unicode decimal
            // 2. convert character at position i from encoder_key into unicode decimal
            // 3. xor
            // 4. convert into unicode hexadecimal string
            String xorHex = Integer.toHexString(((int) unencoded_string.charAt(i)) ^
                    ((int) encoder_key.charAt(i)));

            // below will ensure that number of hex digits is 2,
            // to make it consistent with decodeXor function
            if (xorHex.length() < 2) {
                xorHex = "0" + xorHex;
            }

            // appending each formatted xorHex to the growing hexValue
            hexValue = (i == 0) ? xorHex : (hexValue + xorHex);
        }
        return hexValue;
    }

    /**
     * True only when there is an active network and it reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
