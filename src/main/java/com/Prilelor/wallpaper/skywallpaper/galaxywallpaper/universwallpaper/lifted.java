package com.Prilelor.wallpaper.skywallpaper.galaxywallpaper.universwallpaper;

/**
 * The config node on the server: offense is the config's version number, ebusiness the config.
 */
public class lifted {
    public long offense;
    public postscript ebusiness;
}
