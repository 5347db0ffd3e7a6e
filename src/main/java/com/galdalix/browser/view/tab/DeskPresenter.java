package com.galdalix.browser.view.tab;

import com.galdalix.browser.activity.MainActivity;

/**
 * The desk manager.
 */
public class DeskPresenter {

    private boolean mShowing;

    public static DeskPresenter createDeskManager(MainActivity activity) {
        return new DeskPresenter();
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void showOrHideDeskManagerUi(boolean anim) {
        mShowing = !mShowing;
    }

    public void hideDeskManagerUi(boolean anim) {
        mShowing = false;
    }

    public void closeDeskManagerUi(boolean anim) {
        mShowing = false;
    }

    public void destroy() {
        mShowing = false;
    }
}
