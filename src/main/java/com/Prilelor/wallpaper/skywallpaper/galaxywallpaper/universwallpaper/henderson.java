package com.Prilelor.wallpaper.skywallpaper.galaxywallpaper.universwallpaper;

/**
 * One ad placement entry of the config, comma-separated in this order: network type name, ad unit
 * id (Unity's is "gameId#placementId"), daily show cap, daily click cap, then citizen's calls to
 * skip, its interval and its limit, and landlords' delay in ms (0 shows the ad at once). Missing
 * parts read as "" and 0, so the empty entry keeps every gate shut.
 */
public class henderson {
    String cheque;
    String wajidali;
    Long already;
    Long freight;
    Long supervisor;
    Long beta;
    Long strapon;
    Long mysql;

    henderson(String entry) {
        String[] parts = entry.split(",");
        cheque = parts[0].trim();
        wajidali = parts.length > 1 ? parts[1].trim() : "";
        already = number(parts, 2);
        freight = number(parts, 3);
        supervisor = number(parts, 4);
        beta = number(parts, 5);
        strapon = number(parts, 6);
        mysql = number(parts, 7);
    }

    private static Long number(String[] parts, int index) {
        return index < parts.length ? Long.parseLong(parts[index].trim()) : 0L;
    }
}
