package com.Prilelor.wallpaper.skywallpaper.galaxywallpaper.universwallpaper;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /** The colour of a wallpaper resource, as the preview must show it. */
    static int colourOf(shatrughnashatrughan gallery, int drawable) {
        return BitmapFactory.decodeResource(gallery.getResources(), drawable).getPixel(0, 0);
    }

    static int previewColour(shatrughnashatrughan gallery) {
        ImageView preview = gallery.findViewById(R.id.rant);
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void startLoadsSettingsFillsGalleryAndShowsSelectedWallpaper() throws Exception {
        shatrughnashatrughan gallery = (shatrughnashatrughan) Start.launch().get();

        SharedPreferences payout = gallery.getSharedPreferences("payout", 0);
        assertEquals("admob", payout.getString("transfers", ""));
        assertEquals(1, payout.getLong("writings", 0));
        assertEquals(0, payout.getLong("operator", -1));
        assertEquals(100, payout.getLong("mercy", 0));
        assertTrue(payout.getString("tahiti", "").contains("\"bloglines\":10"));

        Gallery thumbnails = gallery.findViewById(R.id.exhibits);
        assertEquals(gallery.getResources().getStringArray(R.array.inch).length, thumbnails.getAdapter().getCount());
        assertEquals(0, thumbnails.getSelectedItemPosition());
        ImageView thumbnail = (ImageView) thumbnails.getSelectedView();
        assertEquals(colourOf(gallery, R.drawable.nebula_thumb),
                ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(colourOf(gallery, R.drawable.nebula), previewColour(gallery));
    }
}
