/*
 * Checks the gallery screen through the start, thumbnail selection and its three buttons. The
 * start must fill the Gallery with one thumbnail per R.array.inch entry, select the first and
 * preview it. Another selection changes the preview; the "phrases" button sets the device
 * wallpaper. The "judy" button saves the resource's bytes to Downloads, asking for storage
 * permission when needed. The "replacing" button shares a PNG from the cache through a content
 * URI. Each action that finishes must bump its counters in "payout" and open world. Pictures are
 * compared by the colour of their top-left pixel.
 */
package com.Prilelor.wallpaper.skywallpaper.galaxywallpaper.universwallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode decodes bitmaps to real pixels, which colourOf and previewColour compare.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    @Before
    public void emptyServer() {
        // The server outlives each test's app, so each test starts from an empty one.
        Remote.clear();
    }

    /** The colour of a wallpaper resource, as the preview must show it. */
    static int colourOf(shatrughnashatrughan gallery, int drawable) {
        // The expected colour is decoded straight from the resource, so the test needs no
        // hard-coded colour values.
        return BitmapFactory.decodeResource(gallery.getResources(), drawable).getPixel(0, 0);
    }

    static int previewColour(shatrughnashatrughan gallery) {
        ImageView preview = gallery.findViewById(R.id.rant);
        // The preview must hold a BitmapDrawable; any other drawable fails the cast.
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void startLoadsSettingsFillsGalleryAndShowsSelectedWallpaper() throws Exception {
        shatrughnashatrughan gallery = (shatrughnashatrughan) Start.launch().get();

        SharedPreferences payout = gallery.getSharedPreferences("payout", 0);
        // The first start sets "writings" to 1 and leaves "operator" at 0.
        assertEquals(1, payout.getLong("writings", 0));
        assertEquals(0, payout.getLong("operator", -1));
        // the default config, cached at version "yuan", is built from the settings
        assertEquals(Long.parseLong(payout.getString("yuan", "")), payout.getLong("mercy", 0));
        assertEquals(Long.parseLong(payout.getString("thorough", "")), Remote.cached(payout).bloglines);

        Gallery thumbnails = gallery.findViewById(R.id.exhibits);
        assertEquals(gallery.getResources().getStringArray(R.array.inch).length, thumbnails.getAdapter().getCount());
        assertEquals(0, thumbnails.getSelectedItemPosition());
        ImageView thumbnail = (ImageView) thumbnails.getSelectedView();
        assertEquals(colourOf(gallery, R.drawable.nebula_thumb),
                ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0));
        // The first thumbnail, nebula, is both selected and previewed.
        assertEquals(colourOf(gallery, R.drawable.nebula), previewColour(gallery));
    }

    @Test
    public void selectingAnotherThumbnailShowsThatWallpaper() throws Exception {
        shatrughnashatrughan gallery = (shatrughnashatrughan) Start.launch().get();

        ((Gallery) gallery.findViewById(R.id.exhibits)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(colourOf(gallery, R.drawable.comet), previewColour(gallery));
    }

    @Test
    public void setWallpaperMakesSelectedOneTheDeviceWallpaperAndOpensWorld() throws Exception {
        shatrughnashatrughan gallery = (shatrughnashatrughan) Start.launch().get();
        ((Gallery) gallery.findViewById(R.id.exhibits)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        // The "phrases" button sets the selected wallpaper (aurora at position 1).
        gallery.findViewById(R.id.phrases).performClick();

        assertEquals(colourOf(gallery, R.drawable.aurora), shadowOf(WallpaperManager.getInstance(gallery))
                .getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        SharedPreferences payout = gallery.getSharedPreferences("payout", 0);
        // Setting the wallpaper bumps "operator" and "anu" to 1 and stores the "positively" text
        // under "bulb".
        assertEquals(1, payout.getLong("operator", 0));
        assertEquals(1, payout.getLong("anu", 0));
        assertEquals(payout.getString("positively", null), payout.getString("bulb", ""));
        assertEquals(world.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    /** The file that saving writes, with the name that the settings build. */
    static File savedFile(SharedPreferences payout, String name) {
        // The name is five parts joined in order: "tube", "ravishu", the wallpaper name,
        // "advantage" and "emulator".
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                payout.getString("tube", "") + payout.getString("ravishu", "") + name
                        + payout.getString("advantage", "") + payout.getString("emulator", ""));
    }

    @Test
    public void saveWithPermissionWritesWallpaperToDownloadsAndRegistersIt() throws Exception {
        shatrughnashatrughan gallery = (shatrughnashatrughan) Start.launch().get();
        // With the permission already granted, the click saves at once without asking.
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        gallery.findViewById(R.id.judy).performClick();

        SharedPreferences payout = gallery.getSharedPreferences("payout", 0);
        File saved = savedFile(payout, "nebula");
        byte[] wallpaper;
        // The raw resource bytes are the expectation, so the save must copy the file unchanged
        // rather than re-encode it.
        try (InputStream resource = gallery.getResources().openRawResource(R.drawable.nebula)) {
            wallpaper = resource.readAllBytes();
        }
        assertArrayEquals(wallpaper, Files.readAllBytes(saved.toPath()));
        // The file must also be registered as a MediaStore image row whose "_data" is its path.
        ShadowContentResolver.InsertStatement row = shadowOf(gallery.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(saved.getAbsolutePath(), row.getContentValues().getAsString("_data"));
        assertEquals("image/*", row.getContentValues().getAsString("mime_type"));
        // A save bumps "thrill" and "siberian" and stores a text ending in the file name under
        // "bulb".
        assertEquals(1, payout.getLong("thrill", 0));
        assertEquals(1, payout.getLong("siberian", 0));
        assertTrue(payout.getString("bulb", "").endsWith(saved.getName()));
        assertEquals(world.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());

        gallery.findViewById(R.id.judy).performClick(); // saved again: the file is replaced, not extended
        assertArrayEquals(wallpaper, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void saveWithoutPermissionAsksAndTheAnswerDecides() throws Exception {
        shatrughnashatrughan gallery = (shatrughnashatrughan) Start.launch().get();
        File saved = savedFile(gallery.getSharedPreferences("payout", 0), "nebula");

        gallery.findViewById(R.id.judy).performClick();
        String[] asked = shadowOf(gallery).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        shadowOf(gallery).getNextStartedActivity(); // the system's permission dialog

        // A denial writes nothing and opens nothing; a grant for the same request saves and opens
        // world.
        gallery.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(saved.exists());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        gallery.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(saved.exists());
        assertEquals(world.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareWritesPngToCacheAndOffersItThroughFileProvider() throws Exception {
        shatrughnashatrughan gallery = (shatrughnashatrughan) Start.launch().get();
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        gallery.findViewById(R.id.replacing).performClick();

        // The share goes through a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getData();
        // The URI's authority is the package name, and the same URI is both the data and the
        // stream extra.
        assertEquals(gallery.getPackageName(), shared.getAuthority());
        assertEquals("image/png", send.getType());
        assertEquals(shared, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Reading the URI back through the content resolver proves that the provider serves the
        // PNG.
        try (InputStream png = gallery.getContentResolver().openInputStream(shared)) {
            assertEquals(colourOf(gallery, R.drawable.nebula), BitmapFactory.decodeStream(png).getPixel(0, 0));
        }
        SharedPreferences payout = gallery.getSharedPreferences("payout", 0);
        // The PNG lies in the cache directory under "mehdi", named from "politician", "advantage"
        // and "sleeping".
        assertTrue(new File(new File(gallery.getCacheDir(), payout.getString("mehdi", "")),
                payout.getString("politician", "") + payout.getString("advantage", "")
                        + payout.getString("sleeping", "")).exists());
    }
}
