package com.galdalix.browser.evt;

/**
 * Bookmark state; 1415 is posted whenever the main screen resumes.
 */
public class EvtBookMark {

    private int mState;

    public EvtBookMark setState(int state) {
        mState = state;
        return this;
    }

    public int getState() {
        return mState;
    }
}
