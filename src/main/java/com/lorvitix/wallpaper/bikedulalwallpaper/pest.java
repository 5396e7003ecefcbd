/*
 * Plain record that Gson fills from the "winery" JSON preference; fields absent from the JSON keep
 * null or 0.
 */
package com.lorvitix.wallpaper.bikedulalwallpaper;

public class pest {

    public String mugs12, mugs31, mugs41, mugs22, ramswaroop, sonny, tactics, mugs42, mugs11, assignment, mugs32, mugs21;
    public long malls, atkins, swift, blaster, judy;
}
