/*
 * Singleton that builds one SunView per Tab. setParentActivity must run before createSunView,
 * because each view is built with the activity stored at that time.
 */
package com.galdalix.eg;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.core.Tab;
import com.galdalix.eg.interfc.ISunView;
import com.galdalix.eg.interfc.ISunViewFac;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates each desk's SunView for the main screen it was last given.
 */
@Singleton
public class SunViewFac implements ISunViewFac {

    private MainActivity mActivity;

    @Inject
    SunViewFac() {
    }

    @Override
    public void setParentActivity(MainActivity activity) {
        mActivity = activity;
    }

    @Override
    public ISunView createSunView(Tab tab) {
        return new SunView(mActivity, tab);
    }
}
