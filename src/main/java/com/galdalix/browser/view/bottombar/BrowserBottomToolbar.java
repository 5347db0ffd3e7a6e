package com.galdalix.browser.view.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bottom bar shown on web pages.
 */
public class BrowserBottomToolbar extends LinearLayout {

    public BrowserBottomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bootCompleted() {
    }

    public boolean isPopMenuVisibile() {
        return false;
    }

    public boolean isShowSettings() {
        return false;
    }

    public void refreshFullMenu() {
    }

    public void hidePopMenu() {
    }

    public void hidePopMenuNoAnimation() {
    }

    public void onSettings() {
    }

    public void destroy() {
    }
}
