// Stand-in for the Facebook Audience Network SDK: a plain interstitial with no network. A load
// succeeds at once; show() logs one line with the placement id and tells the listener that it was
// displayed.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loaded = true;
        adListener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** An interstitial is shown once: afterwards it is no longer loaded. */
    public void show() {
        loaded = false;
        Log.i("AudienceNetwork", "interstitial shown: " + placementId);
        adListener.onInterstitialDisplayed(this);
    }

    public void destroy() {
        loaded = false;
    }
}
