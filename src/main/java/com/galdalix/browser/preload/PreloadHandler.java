package com.galdalix.browser.preload;

import com.galdalix.browser.core.SunViewAdapter;

/**
 * Prepares the desks still to be opened: they start in the night mode last switched to.
 */
public class PreloadHandler {

    private SunViewAdapter mAdapter;

    public PreloadHandler(SunViewAdapter adapter) {
        mAdapter = adapter;
    }

    public void doNextNightMode(boolean isNight) {
        if (mAdapter != null) {
            mAdapter.setNightMode(isNight);
        }
    }

    public void destroy() {
        mAdapter = null;
    }
}
