package com.Prilelor.wallpaper.skywallpaper.galaxywallpaper.universwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * Pre-ad screen: shows the "media" text for "tasting" milliseconds, then returns RESULT_OK so that
 * the caller shows its ad. Left early, it returns RESULT_CANCELED and the ad stays unshown.
 */
public class landlords extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landlords);
        ((TextView) findViewById(R.id.media)).setText(getIntent().getStringExtra("media"));
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!isFinishing()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, getIntent().getLongExtra("tasting", 0));
    }
}
