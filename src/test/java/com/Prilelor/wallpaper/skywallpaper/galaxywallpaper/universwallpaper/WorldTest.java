/*
 * Robolectric tests for the world screen, which each test reaches as the app does: it clicks
 * R.id.phrases in the gallery activity and builds world from the intent the gallery started.
 * Expected texts, links and flags are read from the gallery's "payout" preferences rather than
 * written into the test. A test that needs other settings takes Remote.cached(payout), edits
 * fields and relaunches the gallery through launchWith before opening world. Each test then clicks
 * world's buttons and checks which activity starts, which ad logs as shown, and whether the screen
 * finishes, either at once or after a pause and resume.
 */
package com.Prilelor.wallpaper.skywallpaper.galaxywallpaper.universwallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** world opens as the app opens it: after a wallpaper is set in the gallery. */
@RunWith(RobolectricTestRunner.class)
public class WorldTest {
    /**
     * Holds the expected strings; it is taken from the first gallery and not refreshed by
     * launchWith.
     */
    SharedPreferences payout;
    shatrughnashatrughan gallery;

    /**
     * Runs before each test, so every test starts with a newly launched gallery and its fields
     * replaced.
     */
    @Before
    public void firstRun() throws Exception {
        // Remote is cleared before the gallery starts, so its state cannot carry over from an
        // earlier test.
        Remote.clear();
        gallery = (shatrughnashatrughan) Start.launch().get();
        payout = gallery.getSharedPreferences("payout", 0);
    }

    /**
     * Depends on the gallery in the field, so it must follow firstRun or launchWith; setup() takes
     * world through create, start and resume, and the controller is returned so a test can pause
     * and resume it later.
     */
    ActivityController<world> setWallpaper() {
        gallery.findViewById(R.id.phrases).performClick();
        return Robolectric.buildActivity(world.class, shadowOf(gallery).getNextStartedActivity()).setup();
    }

    /**
     * Replaces only gallery; later setWallpaper calls click in the relaunched gallery.
     */
    void launchWith(postscript config) throws Exception {
        gallery = (shatrughnashatrughan) Remote.launchWith(payout, config).get();
    }

    /**
     * The cast fails with ClassCastException if the id names a view that is not a TextView.
     */
    static String text(world screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsResultWithRatingPromptUntilAnAdWasShownToday() throws Exception {
        world first = setWallpaper().get();
        assertEquals(payout.getString("turnaround", null), text(first, R.id.param));
        assertEquals(payout.getString("positively", null), text(first, R.id.khushal));
        assertEquals(payout.getString("fences", null), text(first, R.id.competence));
        // On the first screen of a launch both silva and veera are visible.
        assertEquals(View.VISIBLE, first.findViewById(R.id.silva).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.veera).getVisibility());

        // a second wallpaper this launch is more than alan: the second button goes and the first is centred
        world second = setWallpaper().get();
        assertEquals(View.GONE, second.findViewById(R.id.veera).getVisibility());
        RelativeLayout.LayoutParams fotos = (RelativeLayout.LayoutParams) second.findViewById(R.id.fotos).getLayoutParams();
        assertEquals(0, fotos.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(RelativeLayout.TRUE, fotos.getRule(RelativeLayout.CENTER_IN_PARENT));

        // The config starts from the cached values; only equitable21 is changed before
        // relaunching.
        postscript config = Remote.cached(payout);
        config.equitable21 = payout.getString("transfers", "") + ",today,5,5,0,1,101,0";
        launchWith(config);
        world afterAd = setWallpaper().get();
        // After that relaunch the competence text switches from "fences" to "dispersion" and silva
        // is hidden.
        assertEquals(payout.getString("dispersion", null), text(afterAd, R.id.competence));
        assertEquals(View.GONE, afterAd.findViewById(R.id.silva).getVisibility());
    }

    @Test
    public void rateOpensStoreAppThenManhattanAndReturnStays() throws Exception {
        // The package manager is taught that the store package can handle a VIEW of the page, so
        // the rate click can resolve to the store app.
        String store = payout.getString("abdulkhaaliq", "");
        String page = payout.getString("mania", "") + gallery.getPackageName();
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.name = "StorePage";
        storeApp.activityInfo.packageName = store;
        storeApp.activityInfo.applicationInfo = new ApplicationInfo();
        storeApp.activityInfo.applicationInfo.packageName = store;
        shadowOf(gallery.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), storeApp);
        ActivityController<world> controller = setWallpaper();
        world screen = controller.get();

        screen.findViewById(R.id.fotos).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(store, opened.getComponent().getPackageName());
        assertEquals(page, opened.getDataString());
        // The first rate click also stores 1 under "tavern", which the second click depends on.
        assertEquals(1, payout.getLong("tavern", 0));

        // The same button now leads to manhattan, and manhattan does not finish when it is set up.
        screen.findViewById(R.id.fotos).performClick();
        opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(manhattan.class.getName(), opened.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(manhattan.class, opened).setup().get().isFinishing());

        // Here pausing and resuming leaves world open; the next test expects the opposite.
        controller.pause().resume();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void rateOpensWebPageThenPromotedLinkAndReturnCloses() throws Exception {
        postscript config = Remote.cached(payout);
        // With beck set to the upper-cased "seal" value, rate opens a web page instead of the
        // store app.
        config.beck = payout.getString("seal", "").toUpperCase();
        launchWith(config);
        ActivityController<world> controller = setWallpaper();
        world screen = controller.get();

        screen.findViewById(R.id.fotos).performClick();
        assertEquals(payout.getString("arithmetic", "") + gallery.getPackageName(),
                shadowOf(screen).getNextStartedActivity().getDataString());

        screen.findViewById(R.id.fotos).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(payout.getString("cutting", "") + payout.getString("pranit", ""), link.getDataString());
        // Every bit of the parsed flags must be set on the link, while other bits may also be set;
        // for example, flags 0x10000000 pass against 0x10080000, because the AND gives back
        // 0x10000000.
        int flags = Integer.parseInt(payout.getString("embryo", ""));
        assertEquals(flags, link.getFlags() & flags);

        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void secondButtonShowsPreloadedAdElseCloses() throws Exception {
        postscript config = Remote.cached(payout);
        String admob = payout.getString("transfers", "");
        // Both placements use the "transfers" value as their AdMob key, and world-31 is expected
        // to show as soon as world opens.
        config.equitable31 = admob + ",world-31,5,5,0,1,101,0";
        config.equitable32 = admob + ",world-32,5,5,0,1,101,0";
        launchWith(config);
        world screen = setWallpaper().get();
        assertTrue(AdsTest.shown("AdMob", "world-31"));
        assertEquals(payout.getString("dispersion", null), text(screen, R.id.competence));

        // The first veera click shows world-32 and leaves world open; a second click finishes it.
        screen.findViewById(R.id.veera).performClick();
        assertTrue(AdsTest.shown("AdMob", "world-32"));
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.veera).performClick();
        assertTrue(screen.isFinishing());

        // A newly opened world closes at once when padmesh is clicked.
        world closing = setWallpaper().get();
        closing.findViewById(R.id.padmesh).performClick();
        assertTrue(closing.isFinishing());
    }
}
