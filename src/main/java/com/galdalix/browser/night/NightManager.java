/*
 * Stores the night-mode flag under one preference key and, on each change, posts an EvtSkinChanged
 * on the default EventBus so subscribers can restyle; isNight reads the flag back.
 */
package com.galdalix.browser.night;

import com.thl.commonframe.config.PreferenceConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * Night mode: kept in the settings and announced with EvtSkinChanged.
 */
public class NightManager {

    private static final String KEY = "night_mode";

    public static boolean isNight() {
        return PreferenceConfig.getKeyValue(KEY, boolean.class);
    }

    public static void setNight(boolean isNight) {
        PreferenceConfig.setKeyValue(KEY, isNight);
        EventBus.getDefault().post(new EvtSkinChanged(isNight));
    }

    public static class EvtSkinChanged {

        /**
         * Immutable: the mode an event announces is fixed when it is built.
         */
        private final boolean mIsNight;

        public EvtSkinChanged(boolean isNight) {
            mIsNight = isNight;
        }

        public boolean getIsNight() {
            return mIsNight;
        }
    }
}
