package com.galdalix.browser.core;

import cn.norbelia.browser.R;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.evt.EvtDesk;
import com.galdalix.browser.night.NightManager;
import com.galdalix.browser.utils.PageTool;
import com.galdalix.browser.view.SunViewShower;
import com.galdalix.eg.interfc.ISunView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The desks and the current one. Every change of the current desk is shown through SunViewShower
 * and posted as EvtDesk: 3 when another desk became current, 63 when a desk opened in the
 * background, 1006 when a desk closed.
 */
public class SunViewAdapter implements IDeskModel {

    private final MainActivity mActivity;
    private final SunViewShower mShower;
    private final List<Tab> mDesks = new ArrayList<>();
    private int mCurrent = -1;
    private boolean mNightMode = NightManager.isNight();

    public SunViewAdapter(MainActivity activity) {
        mActivity = activity;
        mShower = activity.findViewById(R.id.sunview_holder);
    }

    @Override
    public int getCount() {
        return mDesks.size();
    }

    @Override
    public int index() {
        return mCurrent;
    }

    @Override
    public Tab getDesk(int index) {
        return index >= 0 && index < mDesks.size() ? mDesks.get(index) : null;
    }

    @Override
    public Tab getCurrentDesk() {
        return getDesk(mCurrent);
    }

    public ISunView getCurrentView() {
        Tab desk = getCurrentDesk();
        return desk == null ? null : desk.getSunView();
    }

    @Override
    public Tab createNewDesk(String url, RunType type, int insertIndex, int parentId) {
        return addDesk(url, type, insertIndex, parentId, null);
    }

    public Tab launchUrlInNewDesk(String url, RunType type) {
        return addDesk(url, type, mDesks.size(), -1, null);
    }

    /** Reuses the desk the same app opened before, unless a new desk is asked for. */
    public Tab launchUrlFromExternalApp(String url, String appId, boolean newDesk) {
        for (int i = 0; !newDesk && appId != null && i < mDesks.size(); i++) {
            Tab desk = mDesks.get(i);
            if (appId.equals(desk.getAppId())) {
                switchToDesk(i);
                desk.loadUrl(url);
                return desk;
            }
        }
        return addDesk(url, RunType.FROM_EXTERNAL_APP, mDesks.size(), -1, appId);
    }

    public void switchToDesk(int index) {
        mCurrent = index;
        mShower.setAdapter(this);
        EventBus.getDefault().post(new EvtDesk(3));
    }

    /**
     * When the current desk closes, its parent desk (if {@code toParent}) or else the desk
     * before it becomes current; closing the last desk opens a home desk.
     */
    public void closeDesk(Tab desk, boolean toParent) {
        int i = mDesks.indexOf(desk);
        if (i < 0) {
            return;
        }
        mDesks.remove(i);
        desk.destroy();
        if (mDesks.isEmpty()) {
            mCurrent = -1;
            launchUrlInNewDesk(PageTool.getHomePageUrl(), RunType.FROM_TOOLBAR);
        } else if (i == mCurrent) {
            int next = toParent ? indexOf(desk.getParentId()) : -1;
            if (next < 0) {
                next = Math.max(0, i - 1);
            }
            switchToDesk(next);
        } else if (i < mCurrent) {
            mCurrent--;
        }
        EventBus.getDefault().post(new EvtDesk(1006));
    }

    public void closeDeskByIndex(int index) {
        closeDesk(getDesk(index), true);
    }

    public void closeAllDesks() {
        for (Tab desk : mDesks) {
            desk.destroy();
        }
        mDesks.clear();
        switchToDesk(-1);
    }

    public void onActivityDestroyed() {
        closeAllDesks();
    }

    /** Desks opened from now on start in this night mode. */
    public void setNightMode(boolean isNight) {
        mNightMode = isNight;
    }

    /** Low memory: the desks in the background drop their web caches. */
    void freeInactiveDesks() {
        for (int i = 0; i < mDesks.size(); i++) {
            if (i != mCurrent) {
                mDesks.get(i).getSunView().clearCache(false);
            }
        }
    }

    private int indexOf(int deskId) {
        for (int i = 0; i < mDesks.size(); i++) {
            if (mDesks.get(i).getId() == deskId) {
                return i;
            }
        }
        return -1;
    }

    private Tab addDesk(String url, RunType type, int at, int parentId, String appId) {
        Tab desk = new Tab(mActivity, type, parentId, appId);
        at = Math.max(0, Math.min(at, mDesks.size()));
        mDesks.add(at, desk);
        if (at <= mCurrent) {
            mCurrent++;
        }
        desk.onSetNightMode(mNightMode);
        desk.loadUrl(url);
        if (type == RunType.FROM_LONGPRESS && mCurrent >= 0) {
            EventBus.getDefault().post(new EvtDesk(63));
        } else {
            switchToDesk(at);
        }
        return desk;
    }
}
