/*
 * Holds a long value together with a pest record, as plain public fields.
 */
package com.lorvitix.wallpaper.bikedulalwallpaper;

public class paddy {

    public long bien;
    public pest writing;
}
