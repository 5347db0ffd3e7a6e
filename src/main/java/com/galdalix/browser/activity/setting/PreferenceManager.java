/*
 * Returns the private browser_settings file from the application context on each call. Dagger
 * builds this class for BrowserSettings through the @Inject constructor.
 */
package com.galdalix.browser.activity.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.tang.MyApplication;

import javax.inject.Inject;

/**
 * The browser's own settings file.
 */
public class PreferenceManager {

    @Inject
    PreferenceManager() {
    }

    SharedPreferences getPreferences() {
        return MyApplication.getContext().getSharedPreferences("browser_settings", Context.MODE_PRIVATE);
    }
}
