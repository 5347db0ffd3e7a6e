package com.galdalix.browser.core;

import com.galdalix.browser.evt.EvtSunViewLifeCur;
import com.galdalix.eg.interfc.ISunView;

import org.greenrobot.eventbus.EventBus;

/**
 * Pauses and resumes the current web view with the activity; a resume posts EvtSunViewLifeCur 8
 * so the bars follow the page again.
 */
public class SunViewLifeCtl {

    private static final SunViewLifeCtl sInstance = new SunViewLifeCtl();

    public static SunViewLifeCtl getInstance() {
        return sInstance;
    }

    public void activityPause(ISunView view) {
        if (view != null) {
            view.onPause();
        }
    }

    public void activityResume(ISunView view) {
        if (view != null) {
            view.onResume();
        }
        EventBus.getDefault().post(new EvtSunViewLifeCur(8, view));
    }
}
