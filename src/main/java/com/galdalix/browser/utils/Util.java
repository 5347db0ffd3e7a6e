package com.galdalix.browser.utils;

import android.content.Context;

import com.tang.project.utils.SPUtils;

/**
 * The app-center tile's "new" red dot, shown until it has been seen once.
 */
public class Util {

    private static final String KEY_RED_SHOWN = "app_center_red_shown";

    public static boolean shouShowRedIcon(Context context) {
        return !(Boolean) SPUtils.get(context, KEY_RED_SHOWN, false);
    }

    public static void setRedHasShow(Context context, boolean shown) {
        SPUtils.put(context, KEY_RED_SHOWN, shown);
    }
}
