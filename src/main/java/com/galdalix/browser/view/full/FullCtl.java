package com.galdalix.browser.view.full;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.galdalix.browser.core.SunViewAdapter;

/**
 * Shows and hides the bars in full-screen mode.
 */
public class FullCtl {

    private final ViewGroup mTopbar;
    private final ViewGroup mBottom;
    private boolean mPersistent;

    public FullCtl(Window window, ViewGroup topbarLayout, ViewGroup contentLayout, ViewGroup bottomLayout,
                   SunViewAdapter adapter) {
        mTopbar = topbarLayout;
        mBottom = bottomLayout;
    }

    public boolean getPersistentMode() {
        return mPersistent;
    }

    public void setPersistentMode(boolean persistent, boolean anim) {
        mPersistent = persistent;
    }

    public void doShowTopAndBot(int reason) {
        mTopbar.setVisibility(View.VISIBLE);
        mBottom.setVisibility(View.VISIBLE);
    }

    public void doHideTopAndBot() {
        mTopbar.setVisibility(View.GONE);
        mBottom.setVisibility(View.GONE);
    }

    public void orientationChanged(int orientation) {
    }

    public void closeAutoFullScreen() {
        mPersistent = false;
    }

    public void destroy() {
    }
}
