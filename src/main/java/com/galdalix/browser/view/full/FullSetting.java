package com.galdalix.browser.view.full;

import android.content.Context;

import com.thl.commonframe.config.PreferenceConfig;

/**
 * The saved full-screen settings: full screen on, and whether it is the automatic kind (the bars
 * leave as the page scrolls) rather than the persistent one; besides, whether full screen is on
 * only because the screen was turned to landscape.
 */
public class FullSetting {

    private static FullSetting sInstance;

    /** The settings live in the app's preferences, so the context may be null. */
    public static FullSetting getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FullSetting();
        }
        return sInstance;
    }

    public boolean isFullMode() {
        return PreferenceConfig.getKeyValue("full_mode", boolean.class);
    }

    public void setFullMode(boolean on) {
        PreferenceConfig.setKeyValue("full_mode", on);
    }

    public boolean isAutoFullScreenMode() {
        return PreferenceConfig.getKeyValue("full_auto", boolean.class);
    }

    public void setAutoFullScreenMode(boolean on) {
        PreferenceConfig.setKeyValue("full_auto", on);
    }

    public boolean isFullScreenOrientationMode() {
        return PreferenceConfig.getKeyValue("full_orientation", boolean.class);
    }

    public void setFullScreenOrientationMode(boolean on) {
        PreferenceConfig.setKeyValue("full_orientation", on);
    }
}
