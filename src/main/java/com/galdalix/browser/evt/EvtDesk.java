package com.galdalix.browser.evt;

/**
 * A change of the desks: 3 another desk became current, 63 a desk's page changed, 1006 a desk
 * closed.
 */
public class EvtDesk {

    private final int mState;

    public EvtDesk(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

    /** No desk change names a special operation. */
    public String getOperate() {
        return null;
    }
}
