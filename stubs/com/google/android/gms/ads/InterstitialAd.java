// Stand-in for the Google Mobile Ads (AdMob) SDK: a plain interstitial with no network. A load
// succeeds at once; show() logs one line with the unit id and tells the listener that it opened.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
        adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** An interstitial is shown once: afterwards it is no longer loaded. */
    public void show() {
        loaded = false;
        Log.i("AdMob", "interstitial shown: " + adUnitId);
        adListener.onAdOpened();
    }
}
