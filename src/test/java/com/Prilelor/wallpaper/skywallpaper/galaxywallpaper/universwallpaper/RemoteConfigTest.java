package com.Prilelor.wallpaper.skywallpaper.galaxywallpaper.universwallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each test follows a first run against an empty server, which caches the default config. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteConfigTest {
    static final Gson gson = new Gson();
    SharedPreferences payout;
    long yuan;

    @Before
    public void firstRun() throws Exception {
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        payout = Start.launch().get().getSharedPreferences("payout", 0);
        yuan = Long.parseLong(payout.getString("yuan", ""));
    }

    String node() {
        return payout.getString("assistant", "") + payout.getString("yoganand", "");
    }

    /** The cached config, whose values come from the settings. */
    postscript cached() {
        return gson.fromJson(payout.getString("tahiti", ""), postscript.class);
    }

    void serve(long offense, postscript config) {
        lifted node = new lifted();
        node.offense = offense;
        node.ebusiness = config;
        FirebaseDatabase.getInstance().getReference(node()).setValue(node);
    }

    void cache(long offense, postscript config) {
        payout.edit().putString("tahiti", gson.toJson(config)).putLong("mercy", offense).commit();
    }

    lifted served() {
        lifted[] node = new lifted[1];
        FirebaseDatabase.getInstance().getReference(node()).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                node[0] = snapshot.getValue(lifted.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        return node[0];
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
        lifted uploaded = served();
        assertEquals(yuan, uploaded.offense);
        assertEquals(gson.toJson(cached()), gson.toJson(uploaded.ebusiness));
        assertEquals(yuan, payout.getLong("mercy", 0));

        FirebaseDatabase.getInstance().getReference(node()).setValue(null);
        cache(yuan, sidingOff(7));
        Start.launch();

        assertEquals(yuan, served().offense);
        assertEquals(7, cached().bloglines);
        assertFalse(payout.getBoolean("siding", true));
    }

    @Test
    public void sameOffenseAppliesCacheWithoutFetching() throws Exception {
        cache(300, sidingOff(7));
        serve(300, sidingOff(8));
        Start.launch();

        assertEquals(7, cached().bloglines);
        assertFalse(payout.getBoolean("siding", true));
    }

    @Test
    public void otherOffenseFetchesCachesAndAppliesNode() throws Exception {
        serve(yuan + 1, sidingOff(8));
        Start.launch();

        assertEquals(yuan + 1, payout.getLong("mercy", 0));
        assertEquals(8, cached().bloglines);
        assertFalse(payout.getBoolean("siding", true));
    }

    @Test
    public void offense999KeepsCache() throws Exception {
        cache(yuan, sidingOff(7));
        serve(999, sidingOff(8));
        Start.launch();

        assertEquals(yuan, payout.getLong("mercy", 0));
        assertEquals(7, cached().bloglines);
        assertFalse(payout.getBoolean("siding", true));
    }

    @Test
    public void offlineAppliesCacheOnlyFromOffenseYuanUp() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        serve(yuan + 1, sidingOff(8));

        cache(yuan - 1, sidingOff(7));
        Start.launch();
        assertTrue(payout.getBoolean("siding", false));

        cache(yuan, sidingOff(7));
        Start.launch();
        assertFalse(payout.getBoolean("siding", true));
        assertEquals(7, cached().bloglines);
    }

    @Test
    public void applyConfigSetsFlagsAndPlacesAds() throws Exception {
        postscript debug = cached();
        debug.porcelain = payout.getString("arokya", "");
        serve(yuan + 1, debug);
        Start.launch();
        assertTrue(payout.getBoolean("naotau", false));

        postscript ads = cached();
        ads.porcelain = "";
        ads.equitable21 = "admob,unit-21,5,5,0,1,101,0";
        ads.equitable22 = "admob,unit-22,5,5";
        serve(yuan + 2, ads);
        shatrughnashatrughan gallery = (shatrughnashatrughan) Start.launch().get();

        assertFalse(payout.getBoolean("naotau", true));
        assertTrue(payout.getBoolean("siding", false));
        assertEquals(1, proof.meantime(gallery, payout.getString("ucla", "")));
        assertTrue(ShadowLog.getLogsForTag("AdMob").stream().anyMatch(log -> log.msg.endsWith("unit-21")));
        assertTrue(proof.swami(gallery));
        assertTrue(proof.adequacy.isLoaded());
    }
}
