package com.galdalix.browser.view.full;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galdalix.browser.core.SunViewAdapter;
import com.galdalix.browser.core.Tab;

/**
 * Shows and hides the top and bottom bars for full screen. Persistent mode hides the status bar
 * and, on web pages, both bars, so the page takes the whole screen; automatic mode lets the bars
 * leave while the page is dragged up and come back when it is dragged down. Turning the screen to
 * landscape turns persistent mode on until it is turned back.
 */
public class FullCtl {

    private final Window mWindow;
    private final ViewGroup mTopbar;
    private final ViewGroup mContent;
    private final ViewGroup mBottom;
    private SunViewAdapter mAdapter;
    private boolean mPersistent;
    private boolean mAuto;

    public FullCtl(Window window, ViewGroup topbarLayout, ViewGroup contentLayout, ViewGroup bottomLayout,
                   SunViewAdapter adapter) {
        mWindow = window;
        mTopbar = topbarLayout;
        mContent = contentLayout;
        mBottom = bottomLayout;
        mAdapter = adapter;
    }

    public boolean getPersistentMode() {
        return mPersistent;
    }

    public void setPersistentMode(boolean persistent, boolean anim) {
        mPersistent = persistent;
        mAuto = false;
        if (persistent) {
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Tab desk = mAdapter.getCurrentDesk();
            if (desk != null && !desk.isHomePage()) {
                doHideTopAndBot();
            } else {
                doShowTopAndBot(0);
            }
        } else {
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            showBarsAgain();
        }
    }

    /** Starts automatic full screen with the bars shown. */
    public void startAutoFullScreen() {
        mPersistent = false;
        mAuto = true;
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        showBarsAgain();
    }

    /** {@code reason} says who asked: 0 a mode change, 1 the home page, 2 typing, 3 the menu key. */
    public void doShowTopAndBot(int reason) {
        mTopbar.setVisibility(View.VISIBLE);
        mBottom.setVisibility(View.VISIBLE);
    }

    /** The page takes the room of the bars. */
    public void doHideTopAndBot() {
        mTopbar.setVisibility(View.GONE);
        mBottom.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mContent.getLayoutParams();
        params.topMargin = 0;
        params.bottomMargin = 0;
        mContent.setLayoutParams(params);
    }

    /** In automatic mode a web page dragged up hides the bars, dragged down shows them. */
    public void onPageDrag(boolean up) {
        Tab desk = mAdapter.getCurrentDesk();
        if (!mAuto || desk == null || desk.isHomePage()) {
            return;
        }
        if (up) {
            doHideTopAndBot();
        } else {
            doShowTopAndBot(0);
        }
    }

    public void orientationChanged(int orientation) {
        FullSetting setting = FullSetting.getInstance(null);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !mPersistent) {
            setting.setFullScreenOrientationMode(true);
            setPersistentMode(true, false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT && setting.isFullScreenOrientationMode()) {
            setting.setFullScreenOrientationMode(false);
            if (setting.isFullMode() && setting.isAutoFullScreenMode()) {
                startAutoFullScreen();
            } else {
                setPersistentMode(setting.isFullMode(), false);
            }
        }
    }

    public void destroy() {
        mAdapter = null;
    }

    /** The bars come back; the main screen sets the content's margins for the page again. */
    private void showBarsAgain() {
        doShowTopAndBot(0);
        Tab desk = mAdapter.getCurrentDesk();
        if (desk != null) {
            desk.resetTopAndBottom();
        }
    }
}
