package com.galdalix.browser.activity.setting;

import com.galdalix.browser.view.full.FullSetting;
import com.common.tang.MyApplication;

import javax.inject.Inject;

/**
 * The browser settings: full screen, screen light, page turning and the search engine.
 */
public class BrowserSettings {

    /** How pages turn besides scrolling. */
    public enum TurnPageState {
        NONE,
        VOLUME_KEY;

        public boolean canKey() {
            return this == VOLUME_KEY;
        }
    }

    private static final String SCREEN_LIGHT = "screen_light";
    private static final String TURN_PAGE = "turn_page";
    private static final String SEARCH_ENGINE = "search_engine";

    private final PreferenceManager mPreferences;

    @Inject
    BrowserSettings(PreferenceManager preferences) {
        mPreferences = preferences;
    }

    /** Full screen that hides the bars by itself, as set in FullSetting. */
    public boolean supportAutoFullScreen() {
        FullSetting full = FullSetting.getInstance(MyApplication.getContext());
        return full.isFullMode() && full.isAutoFullScreenMode();
    }

    public boolean isScreenLightAlwaysEnabled() {
        return mPreferences.getPreferences().getBoolean(SCREEN_LIGHT, false);
    }

    public void setScreenLightAlwaysEnabled(boolean enabled) {
        mPreferences.getPreferences().edit().putBoolean(SCREEN_LIGHT, enabled).apply();
    }

    public TurnPageState getTurnPageState() {
        return TurnPageState.valueOf(mPreferences.getPreferences().getString(TURN_PAGE, TurnPageState.NONE.name()));
    }

    public void setTurnPageState(TurnPageState state) {
        mPreferences.getPreferences().edit().putString(TURN_PAGE, state.name()).apply();
    }

    /** The chosen BrowserListBean's name, or null for the first stored engine. */
    public String getSearchEngineName() {
        return mPreferences.getPreferences().getString(SEARCH_ENGINE, null);
    }

    public void setSearchEngineName(String name) {
        mPreferences.getPreferences().edit().putString(SEARCH_ENGINE, name).apply();
    }
}
