package com.galdalix.browser.evt;

/**
 * Home page requests: 21 edit home layer, 22 edit layer, 33 add cells, 34 focus the URL bar,
 * 35 QR scan, 36 drop the top margin, 37 retry location.
 */
public class EvtHomePageEdit {

    private int mState;
    private boolean mIsHomePage;

    public void setState(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public void setIsHomePage(boolean isHomePage) {
        mIsHomePage = isHomePage;
    }

    public boolean isHomePage() {
        return mIsHomePage;
    }
}
