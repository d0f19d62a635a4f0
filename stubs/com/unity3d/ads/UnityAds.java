// Stand-in for the Unity Ads SDK: plain placements with no network. initialize() reports as ready
// each placement that isReady() was asked about, and isReady() is true for it from then on; show()
// logs one line with the placement id and tells the listener that it started and finished.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { }

    private static IUnityAdsListener listener;
    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener,
                                  boolean testMode) {
        listener = unityAdsListener;
        ready.addAll(asked);
        for (String placementId : new ArrayList<>(asked))
            listener.onUnityAdsReady(placementId);
    }

    public static void show(Activity activity, String placementId) {
        Log.i("UnityAds", "placement shown: " + placementId);
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
