package com.galdalix.browser.activity.capture;

import com.galdalix.browser.activity.MainActivity;

/**
 * Page capture of the main screen.
 */
public class CaptureBitmap {

    private MainActivity mActivity;

    public CaptureBitmap(MainActivity activity) {
        mActivity = activity;
    }

    public void destroy() {
        mActivity = null;
    }
}
