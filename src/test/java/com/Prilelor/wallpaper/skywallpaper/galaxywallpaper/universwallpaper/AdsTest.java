/*
 * Drives the app's ad placements end to end under Robolectric. Each test edits the cached config's
 * placement entries and serves them under a higher offense through Remote.launchWith, so the next
 * start fetches and applies them. Outcomes are read from the log tag that each network writes to
 * and from proof's daily counters. browseToAd is the path that the three network tests share: a
 * start ad shown at once, then a browsing ad that is preloaded and shown later. The rest covers
 * the landlords pre-ad screen, the counters before settings load, and the show, click, "tavern",
 * queer and frequency gates.
 */
package com.Prilelor.wallpaper.skywallpaper.galaxywallpaper.universwallpaper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each test follows a first run against an empty server, which caches the default config. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The app's "payout" preferences: the tests read setting values from them and edit the cached
     * config and counters in them directly.
     */
    SharedPreferences payout;

    /**
     * The server lives in the JVM across tests, so it is emptied first. The first start then finds
     * no node and caches the default config, which each test edits from.
     */
    @Before
    public void firstRun() throws Exception {
        Remote.clear();
        payout = Start.launch().get().getSharedPreferences("payout", 0);
    }

    /**
     * For a plain id such as "admob-21", indexOf('#') is -1 and substring(0) keeps the whole id.
     * For "game#unity-21" only "unity-21" is matched against the log ends.
     */
    static boolean shown(String tag, String unit) {
        // Unity's unit id is "gameId#placementId", and its placement is what is shown
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.endsWith(unit.substring(unit.indexOf('#') + 1)));
    }

    /**
     * Serves a config whose start placement (equitable21) and browsing placement (equitable22) use the
     * network that the settings name under networkKey. The start ad is shown at once, the browsing ad
     * is preloaded and shown once browsing passes bloglines binds.
     */
    ActivityController<? extends Activity> browseToAd(String networkKey, String startUnit, String browsingUnit,
                                                      String tag) throws Exception {
        // The network name is read from the settings rather than written as a literal, so the
        // entry carries exactly the name that the app compares against.
        String network = payout.getString(networkKey, "");
        postscript config = Remote.cached(payout);
        // With bloglines at 0, the three selections below are enough to reach the browsing ad.
        config.bloglines = 0;
        // In henderson's order: 5 shows, 5 clicks, 0 calls skipped, interval 1, limit 101 and
        // delay 0. countAndCheck then passes each call, and the ad shows without the landlords
        // screen.
        config.equitable21 = network + "," + startUnit + ",5,5,0,1,101,0";
        config.equitable22 = network + "," + browsingUnit + ",5,5,0,1,101,0";
        ActivityController<? extends Activity> controller = Remote.launchWith(payout, config);
        shatrughnashatrughan gallery = (shatrughnashatrughan) controller.get();
        // Right after the start, the start ad has shown and the browsing ad is only loaded.
        assertTrue(shown(tag, startUnit));
        assertTrue(proof.isPreloaded(gallery));
        assertFalse(shown(tag, browsingUnit));

        Gallery thumbnails = gallery.findViewById(R.id.exhibits);
        for (int position = 1; position <= 3; position++) {
            // position % 3 selects 1, 2, then 0, so each step differs from the previous selection
            // and fires a new selection event. Idling the main looper delivers it.
            thumbnails.setSelection(position % 3);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown(tag, browsingUnit));
        // After one browsing show, the "conspiracy" placement's count is 1.
        assertEquals(1, proof.showsToday(gallery, payout.getString("conspiracy", "")));
        return controller;
    }

    @Test
    public void admobShowsLoadedAndPreloadedAdsAndReleasesThem() throws Exception {
        ActivityController<? extends Activity> controller = browseToAd("transfers", "admob-21", "admob-22", "AdMob");
        // The start ad is counted under the "ucla" placement.
        assertEquals(1, proof.showsToday(controller.get(), payout.getString("ucla", "")));

        // Destroying the gallery must drop the preloaded AdMob interstitial, leaving the static
        // field null.
        controller.pause().stop().destroy();
        assertNull(proof.admobInterstitialAlt);
    }

    @Test
    public void facebookShowsLoadedAndPreloadedAdsAndReleasesThem() throws Exception {
        ActivityController<? extends Activity> controller = browseToAd("ayog", "facebook-21", "facebook-22",
                "AudienceNetwork");

        controller.pause().stop().destroy();
        assertFalse(proof.isPreloaded(controller.get()));
    }

    @Test
    public void unityShowsLoadedAndPreloadedPlacements() throws Exception {
        Activity gallery = browseToAd("hdtv", "game#unity-21", "game#unity-22", "UnityAds").get();
        // each finished view counts under its own placement
        assertEquals(1, proof.clicksToday(gallery, payout.getString("ucla", "")));
        assertEquals(1, proof.clicksToday(gallery, payout.getString("conspiracy", "")));
    }

    @Test
    public void returningToGalleryPreloadsAgain() throws Exception {
        ActivityController<? extends Activity> controller = browseToAd("transfers", "again-21", "again-22", "AdMob");
        InterstitialAd shownAd = proof.admobInterstitialAlt;

        // A pause and resume must replace the interstitial that was shown with a fresh one that is
        // already loaded.
        controller.pause().resume();
        assertNotSame(shownAd, proof.admobInterstitialAlt);
        assertTrue(proof.admobInterstitialAlt.isLoaded());
    }

    @Test
    public void preAdScreenShowsTextThenLetsAdShowOrLeftEarlyCancelsIt() throws Exception {
        postscript config = Remote.cached(payout);
        // A delay of 1500 ms makes the start open the landlords screen for result instead of
        // showing the ad.
        config.equitable21 = payout.getString("transfers", "") + ",waited,5,5,0,1,101,1500";
        Remote.launchWith(payout, config);

        // In the first round the delay runs out (RESULT_OK); in the second a back press leaves
        // early (RESULT_CANCELED).
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            // Clears the first round's "waited" log so that it cannot satisfy the second round's
            // check.
            ShadowLog.reset();
            shatrughnashatrughan gallery = (shatrughnashatrughan) Start.launch().get();
            ShadowActivity.IntentForResult request = shadowOf(gallery).getNextStartedActivityForResult();
            // Robolectric records a started activity but does not run it, so landlords is built
            // from the recorded intent.
            landlords waiting = Robolectric.buildActivity(landlords.class, request.intent).setup().get();
            assertEquals(payout.getString("favored", ""), ((TextView) waiting.findViewById(R.id.media)).getText().toString());
            if (result == Activity.RESULT_CANCELED)
                waiting.onBackPressed();
            // Before the delay, only the back press has finished the screen.
            assertEquals(result == Activity.RESULT_CANCELED, waiting.isFinishing());
            // On the cancelled round the handler finds the screen finishing and leaves the back
            // press's RESULT_CANCELED in place.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            assertTrue(waiting.isFinishing());
            assertEquals(result, shadowOf(waiting).getResultCode());
            // The ad waits for the gallery to receive the result.
            assertFalse(shown("AdMob", "waited"));

            shadowOf(gallery).receiveResult(request.intent, result, null);
            assertEquals(result == Activity.RESULT_OK, shown("AdMob", "waited"));
        }
    }

    @Test
    public void countersWorkAfterSettingsWithoutANumericRequestCode() throws Exception {
        Activity gallery = Start.launch().get();
        // as at a process's first start, before loadSettings() has loaded the settings
        Field loaded = proof.class.getDeclaredField("facebookAdType");
        Field separator = proof.class.getDeclaredField("dateSeparator");
        loaded.setAccessible(true);
        separator.setAccessible(true);
        loaded.set(null, null);
        separator.set(null, null);
        // Without "prom" and with "agnikumara" empty, loadSettings throws NumberFormatException
        // partway. The counters must still answer 0 instead of failing.
        payout.edit().remove("prom").putString("agnikumara", "").commit();
        try {
            assertThrows(NumberFormatException.class, () -> proof.loadSettings(gallery));
            assertEquals(0, proof.showsToday(gallery, "any"));
            assertEquals(0, proof.clicksToday(gallery, "any"));
        } finally {
            // the next start loads the settings again
            loaded.set(null, null);
        }
    }

    /** Serves this start placement and tells whether starting the app showed its AdMob ad. */
    boolean startShows(postscript config, String entry) throws Exception {
        config.equitable21 = payout.getString("transfers", "") + "," + entry;
        // Only this start's logs may decide the answer.
        ShadowLog.reset();
        Remote.launchWith(payout, config);
        return shown("AdMob", entry.split(",")[0]);
    }

    @Test
    public void gatesCapsAndFrequencyRules() throws Exception {
        postscript config = Remote.cached(payout);
        // The "daily" entry has a show cap of 1: the first start shows it, and the second finds
        // "ucla" already at 1 today.
        assertTrue(startShows(config, "daily,1,5,0,1,101,0"));
        assertFalse(startShows(config, "daily,1,5,0,1,101,0"));
        // A click cap of 0, a limit of 0, "tavern" at 1 and queer at 0 each keep the ad unshown on
        // their own. The other fields stay open.
        assertFalse(startShows(config, "clicked,5,0,0,1,101,0"));
        assertFalse(startShows(config, "limited,5,5,0,1,0,0"));
        payout.edit().putLong("tavern", 1).commit();
        assertFalse(startShows(config, "rated,5,5,0,1,101,0"));
        payout.edit().putLong("tavern", 0).commit();
        config.queer = 0;
        assertFalse(startShows(config, "unlucky,5,5,0,1,101,0"));

        // countAndCheck: skip 2 calls, then every 3rd, while the "sesame" value is under the limit
        Activity gallery = Start.launch().get();
        boolean[] answers = new boolean[9];
        for (int call = 0; call < 9; call++) {
            // Setting "sesameruled" to 1 before call 6 reaches the limit of 1. Calls 0-1 are
            // skipped, calls 2 and 5 pass, and call 8, the next third call, answers false.
            if (call == 6)
                payout.edit().putLong("sesameruled", 1).commit();
            answers[call] = proof.countAndCheck(gallery, "ruled", 2L, 3L, 1L);
        }
        assertArrayEquals(new boolean[]{false, false, true, false, false, true, false, false, false}, answers);

        // An unknown network makes preload do nothing visible. Once "naotau" is on, it shows the
        // "events" text as a toast.
        proof.selectNetwork("nosuch");
        proof.preload("unit", gallery, "ruled");
        assertNull(ShadowToast.getLatestToast());
        payout.edit().putBoolean("naotau", true).commit();
        proof.preload("unit", gallery, "ruled");
        assertEquals(payout.getString("events", ""), ShadowToast.getTextOfLatestToast());
    }
}
