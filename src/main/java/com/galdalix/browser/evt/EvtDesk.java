package com.galdalix.browser.evt;

/**
 * A change of the desks: 3 another desk became current, 63 a desk's page changed, 1006 a desk
 * closed. {@code operate} names a special operation, or is null.
 */
public class EvtDesk {

    private final int mState;
    private final String mOperate;

    public EvtDesk(int state, String operate) {
        mState = state;
        mOperate = operate;
    }

    public int getState() {
        return mState;
    }

    public String getOperate() {
        return mOperate;
    }
}
