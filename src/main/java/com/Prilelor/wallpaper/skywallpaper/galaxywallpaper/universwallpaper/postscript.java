package com.Prilelor.wallpaper.skywallpaper.galaxywallpaper.universwallpaper;

/**
 * The app's config, cached as JSON under "tahiti" and kept on the server inside lifted. Gson and
 * the database map it by field name. Each equitable entry is one ad placement, read by henderson.
 */
public class postscript {
    public long queer;
    public long leopard;
    public long bloglines;
    public long edwin;
    public long alan;
    public String yashpal;
    public String beck;
    public String shine;
    public String porcelain;
    public String equitable11;
    public String equitable12;
    public String equitable21;
    public String equitable22;
    public String equitable31;
    public String equitable32;
    public String equitable41;
    public String equitable42;
}
