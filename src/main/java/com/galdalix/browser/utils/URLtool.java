package com.galdalix.browser.utils;

import android.util.Patterns;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Tells typed addresses from search words and makes addresses loadable.
 */
public class URLtool {

    private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*:.*");

    /** An address: it has a scheme, or it reads as a host name or IP address with an optional path. */
    public static boolean isUrl(String text) {
        String s = text.trim();
        if (s.isEmpty() || s.contains(" ")) {
            return false;
        }
        if (s.contains("://") || s.startsWith("about:") || s.startsWith("javascript:")) {
            return true;
        }
        return Patterns.WEB_URL.matcher(s).matches();
    }

    /** Adds http:// to an address without a scheme and lower-cases the scheme. */
    public static String fixUrl(String url) {
        String s = url.trim();
        int colon = s.indexOf(':');
        if (!SCHEME.matcher(s).matches() || (colon > 0 && s.substring(colon + 1).matches("\\d+(/.*)?"))) {
            return "http://" + s;
        }
        return s.substring(0, colon).toLowerCase(Locale.ROOT) + s.substring(colon);
    }
}
