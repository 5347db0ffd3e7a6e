// Stand-in for the thl advert library (ads): no slot has an advert.
package com.thl.thl_advertlibrary.utils;

public class AdvertUtils {

    public static Object searchFirstAdvertByLocation(String location) {
        return null;
    }
}
