package com.galdalix.browser.view.ctmenu;

import android.app.Activity;
import android.view.Menu;
import android.view.View;

import com.galdalix.browser.activity.MainActivity;

/**
 * The long-press popup over a web page.
 */
public class MenuPopupContext {

    private boolean mShowing;

    public MenuPopupContext(MainActivity activity, Menu menu) {
    }

    public void createPopup(Activity activity, View anchor) {
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        mShowing = true;
    }

    public void dismiss() {
        mShowing = false;
    }
}
