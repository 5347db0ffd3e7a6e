package com.galdalix.browser.utils;

/**
 * The address of the home page, which a desk shows itself instead of loading it.
 */
public class PageTool {

    private static final String HOME_URL = "about:home";

    public static String getHomePageUrl() {
        return HOME_URL;
    }

    public static boolean isHomePageUrl(String url) {
        return HOME_URL.equals(url);
    }
}
