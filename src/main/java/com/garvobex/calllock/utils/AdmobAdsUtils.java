/*
 * Holds one mutable public static string, readable and replaceable anywhere.
 */
package com.garvobex.calllock.utils;

public class AdmobAdsUtils {

    public static String interstitial = "ca-app-pub-0000000000000000/0000000000";

}
