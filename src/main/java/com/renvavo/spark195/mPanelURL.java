/*
 * Holds the panel API base, ending in a slash, and three public mutable feature flags.
 */
package com.renvavo.spark195;

public class mPanelURL {
    public static String mApiUrl = "https://panel.example/";
    public static boolean mSportguide = true;
    public static boolean mToday_top_tv = true;
    public static boolean mToday_all_tv = true;



}
