package com.galdalix.browser.view.popmenu;

import android.app.Activity;
import android.view.WindowManager;

import com.galdalix.browser.activity.MainActivity;

/**
 * The main menu of the bottom bar.
 */
public class PopMenuImpl {

    private boolean mVisible;

    public PopMenuImpl(MainActivity activity) {
    }

    /** Keeps the screen on while {@code on}. */
    public static void setScreenLight(Activity activity, boolean on) {
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public boolean isVisibility() {
        return mVisible;
    }

    public void show() {
        mVisible = true;
    }

    public void hide() {
        mVisible = false;
    }
}
