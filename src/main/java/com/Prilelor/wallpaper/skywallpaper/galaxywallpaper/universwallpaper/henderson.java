package com.Prilelor.wallpaper.skywallpaper.galaxywallpaper.universwallpaper;

/**
 * One ad placement entry of the config, comma-separated in this order: network type name, ad unit
 * id (Unity's is "gameId#placementId"), daily show cap, daily click cap, then countAndCheck's calls
 * to skip, its interval and its limit, and landlords' delay in ms (0 shows the ad at once). Missing
 * parts read as "" and 0, so the empty entry keeps every gate shut.
 */
public class henderson {
    String network;
    String adUnitId;
    Long showCap;
    Long clickCap;
    Long callsToSkip;
    Long callInterval;
    Long dailyLimit;
    Long delay;

    henderson(String entry) {
        String[] parts = entry.split(",");
        network = parts[0].trim();
        adUnitId = parts.length > 1 ? parts[1].trim() : "";
        showCap = number(parts, 2);
        clickCap = number(parts, 3);
        callsToSkip = number(parts, 4);
        callInterval = number(parts, 5);
        dailyLimit = number(parts, 6);
        delay = number(parts, 7);
    }

    private static Long number(String[] parts, int index) {
        return index < parts.length ? Long.parseLong(parts[index].trim()) : 0L;
    }
}
