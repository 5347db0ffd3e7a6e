package com.galdalix.browser.evt;

import com.galdalix.eg.interfc.ISunView;

/**
 * The bars of the current web view: 8 reset them to the page, 9 hide them.
 */
public class EvtSunViewLifeCur {

    private final int mState;
    private final ISunView mSunView;

    public EvtSunViewLifeCur(int state, ISunView sunView) {
        mState = state;
        mSunView = sunView;
    }

    public int getState() {
        return mState;
    }

    public ISunView getSunView() {
        return mSunView;
    }
}
