package android.app.wallpaper;

/**
 * Empty stand-in for an SDK 36 class that Robolectric 4.18.1's wallpaper shadow refers to; without
 * it any WallpaperManager use on SDK 35 fails with NoClassDefFoundError.
 */
public class WallpaperDescription {
}
