/*
 * Checks how a start reconciles the cached config under "tahiti", whose version is "mercy", with
 * the node on the in-memory server. A missing node is filled from the cache at version yuan. An
 * equal offense, or offense 999, keeps the cache. Any other offense is fetched and cached.
 * Offline, the cache applies only from version yuan up. Applying a config must clear "siding" when
 * queer is 0, set "naotau" from porcelain and place the ads.
 */
package com.Prilelor.wallpaper.skywallpaper.galaxywallpaper.universwallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each test follows a first run against an empty server, which caches the default config. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    SharedPreferences payout;
    long yuan;

    @Before
    public void firstRun() throws Exception {
        Remote.clear();
        payout = Start.launch().get().getSharedPreferences("payout", 0);
        // yuan is the default config's version, parsed from the settings.
        yuan = Long.parseLong(payout.getString("yuan", ""));
    }

    postscript cached() {
        return Remote.cached(payout);
    }

    /** A config that, once applied, clears "siding": no launch's random level is 0 or below. */
    postscript sidingOff(long bloglines) {
        postscript config = cached();
        config.queer = 0;
        config.bloglines = bloglines;
        return config;
    }

    @Test
    public void missingNodeGetsDefaultsAndCacheIsApplied() throws Exception {
        // The first run uploaded the defaults at version yuan and cached them under the same
        // version.
        lifted uploaded = Remote.served(payout);
        assertEquals(yuan, uploaded.offense);
        assertEquals(Remote.gson.toJson(cached()), Remote.gson.toJson(uploaded.ebusiness));
        assertEquals(yuan, payout.getLong("mercy", 0));

        // With the node gone, the start uploads again at version yuan, yet applies the edited
        // cache (bloglines 7) rather than defaults.
        FirebaseDatabase.getInstance().getReference(Remote.node(payout)).setValue(null);
        Remote.cache(payout, yuan, sidingOff(7));
        Start.launch();

        assertEquals(yuan, Remote.served(payout).offense);
        assertEquals(7, cached().bloglines);
        assertFalse(payout.getBoolean("siding", true));
    }

    @Test
    public void sameOffenseAppliesCacheWithoutFetching() throws Exception {
        // At equal versions (300) the server's 8 is never fetched, so the cached 7 stays.
        Remote.cache(payout, 300, sidingOff(7));
        Remote.serve(payout, 300, sidingOff(8));
        Start.launch();

        assertEquals(7, cached().bloglines);
        assertFalse(payout.getBoolean("siding", true));
    }

    @Test
    public void otherOffenseFetchesCachesAndAppliesNode() throws Exception {
        Remote.serve(payout, yuan + 1, sidingOff(8));
        Start.launch();

        assertEquals(yuan + 1, payout.getLong("mercy", 0));
        assertEquals(8, cached().bloglines);
        assertFalse(payout.getBoolean("siding", true));
    }

    @Test
    public void offense999KeepsCache() throws Exception {
        Remote.cache(payout, yuan, sidingOff(7));
        // Offense 999 on the server is not fetched; both the version and the cache stay.
        Remote.serve(payout, 999, sidingOff(8));
        Start.launch();

        assertEquals(yuan, payout.getLong("mercy", 0));
        assertEquals(7, cached().bloglines);
        assertFalse(payout.getBoolean("siding", true));
    }

    @Test
    public void offlineAppliesCacheOnlyFromOffenseYuanUp() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the start work offline.
        shadowOf(network).setActiveNetworkInfo(null);
        Remote.serve(payout, yuan + 1, sidingOff(8));

        // A cache below yuan is not applied, so "siding" stays on.
        Remote.cache(payout, yuan - 1, sidingOff(7));
        Start.launch();
        assertTrue(payout.getBoolean("siding", false));

        Remote.cache(payout, yuan, sidingOff(7));
        Start.launch();
        assertFalse(payout.getBoolean("siding", true));
        assertEquals(7, cached().bloglines);
    }

    @Test
    public void applyConfigSetsFlagsAndPlacesAds() throws Exception {
        postscript debug = cached();
        // A porcelain equal to the "arokya" setting turns on "naotau", and an empty one turns it
        // off again.
        debug.porcelain = payout.getString("arokya", "");
        Remote.launchWith(payout, debug);
        assertTrue(payout.getBoolean("naotau", false));

        postscript ads = cached();
        ads.porcelain = "";
        String admob = payout.getString("transfers", "");
        ads.equitable21 = admob + ",unit-21,5,5,0,1,101,0";
        // Only four fields: henderson reads the rest as 0, yet the placement must still be
        // preloaded.
        ads.equitable22 = admob + ",unit-22,5,5";
        shatrughnashatrughan gallery = (shatrughnashatrughan) Remote.launchWith(payout, ads).get();

        assertFalse(payout.getBoolean("naotau", true));
        // queer keeps its default here, so "siding" stays on.
        assertTrue(payout.getBoolean("siding", false));
        assertEquals(1, proof.showsToday(gallery, payout.getString("ucla", "")));
        assertTrue(ShadowLog.getLogsForTag("AdMob").stream().anyMatch(log -> log.msg.endsWith("unit-21")));
        assertTrue(proof.isPreloaded(gallery));
        assertTrue(proof.admobInterstitialAlt.isLoaded());
    }
}
