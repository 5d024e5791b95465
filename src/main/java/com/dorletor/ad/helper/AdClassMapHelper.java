package com.dorletor.ad.helper;

/**
 * Maps a platform name from the ad config to its adapter class, or null for a name it does not
 * know.
 */
public class AdClassMapHelper {

    public static String getBannerFullClassName(String name) {
        return "wandoujia".equals(name) ? "com.dorletor.ad.libwandoujia.WandoujiaBanner" : null;
    }

    public static String getIWFullClassName(String name) {
        return "wandoujia".equals(name) ? "com.dorletor.ad.libwandoujia.WandoujiaOfferWall" : null;
    }
}
