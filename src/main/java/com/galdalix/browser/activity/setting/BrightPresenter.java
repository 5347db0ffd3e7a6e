/*
 * Sets a window's brightness override from NightManager. At night it uses a fixed low level;
 * otherwise it clears the override so the system brightness applies again.
 */
package com.galdalix.browser.activity.setting;

import android.view.Window;
import android.view.WindowManager;

import com.galdalix.browser.night.NightManager;

/**
 * Dims the screen of a window while night mode is on.
 */
public class BrightPresenter {

    /**
     * On the window's 0 to 1 brightness scale, this is one fifth of full.
     */
    private static final float NIGHT_BRIGHTNESS = 0.2f;
    private static final BrightPresenter sInstance = new BrightPresenter();

    public static BrightPresenter getInstance() {
        return sInstance;
    }

    public void restoreNightMode(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = NightManager.isNight()
                ? NIGHT_BRIGHTNESS : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        // Changing the params object alone does nothing; setAttributes applies it to the window.
        window.setAttributes(params);
    }
}
