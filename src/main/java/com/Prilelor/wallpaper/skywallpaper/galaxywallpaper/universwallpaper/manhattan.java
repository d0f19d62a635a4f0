package com.Prilelor.wallpaper.skywallpaper.galaxywallpaper.universwallpaper;

import android.app.Activity;

/**
 * The screen that world's first button opens when no promoted link applies. Nothing in the app
 * says what it shows, so it is a plain empty screen.
 */
public class manhattan extends Activity {
}
