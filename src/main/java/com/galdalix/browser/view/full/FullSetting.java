package com.galdalix.browser.view.full;

import android.content.Context;

import com.thl.commonframe.config.PreferenceConfig;

/**
 * The saved full-screen settings.
 */
public class FullSetting {

    private static FullSetting sInstance;

    public static FullSetting getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FullSetting();
        }
        return sInstance;
    }

    public boolean isFullMode() {
        return PreferenceConfig.getKeyValue("full_mode", boolean.class);
    }

    public boolean isAutoFullScreenMode() {
        return PreferenceConfig.getKeyValue("full_auto", boolean.class);
    }

    public boolean isFullScreenOrientationMode() {
        return PreferenceConfig.getKeyValue("full_orientation", boolean.class);
    }

    public void setFullScreenOrientationMode(boolean on) {
        PreferenceConfig.setKeyValue("full_orientation", on);
    }
}
