package com.galdalix.browser.core;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.norbelia.browser.R;

import com.di.AppDi;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.evt.EvtDesk;
import com.galdalix.browser.evt.EvtHomeUrl;
import com.galdalix.browser.evt.EvtSunViewLifeCur;
import com.galdalix.browser.utils.PageTool;
import com.galdalix.browser.view.hmpage.HomePageView;
import com.galdalix.eg.interfc.ISunView;

import org.greenrobot.eventbus.EventBus;

/**
 * One desk: its own web view and, while it shows the home page, the home page over it.
 */
public class Tab {

    private static int sNextId;

    /** Load flags the main screen sets as it launches a desk. */
    public boolean mStarted, mStoped, mFinished;

    private final int mId = sNextId++;
    private final MainActivity mActivity;
    private final IDeskModel.RunType mLaunchType;
    private final int mParentId;
    private final String mAppId;
    private final FrameLayout mView;
    private final ISunView mSunView;
    private HomePageView mHomeView;
    private boolean mHome;
    /** The first page of the web view was opened from the home page, so back returns there. */
    private boolean mBackToHome;

    Tab(MainActivity activity, IDeskModel.RunType type, int parentId, String appId) {
        mActivity = activity;
        mLaunchType = type;
        mParentId = parentId;
        mAppId = appId;
        mView = new FrameLayout(activity);
        mSunView = AppDi.getInstance().getAppComponent().sunViewFac().createSunView(this);
        mView.addView(mSunView.toView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** What SunViewShower shows while this is the current desk. */
    public View getView() {
        return mView;
    }

    public int getId() {
        return mId;
    }

    public int getParentId() {
        return mParentId;
    }

    public IDeskModel.RunType getLaunchType() {
        return mLaunchType;
    }

    /** The package of the app that opened the desk, or null. */
    String getAppId() {
        return mAppId;
    }

    public ISunView getSunView() {
        return mSunView;
    }

    public boolean isHomePage() {
        return mHome;
    }

    public void loadUrl(String url) {
        if (PageTool.isHomePageUrl(url)) {
            showHome(true);
            return;
        }
        if (mHome) {
            mBackToHome = true;
            showHome(false);
        }
        mSunView.loadUrl(url);
    }

    /** A load that an intent asked for; no flag ({@code transition}) changes how the desk loads. */
    public void loadUrl(String url, int transition) {
        loadUrl(url);
    }

    /** Back is always handled by the desk; see canGoBack. */
    public boolean shouldGoBack() {
        return true;
    }

    public boolean canGoBack() {
        return !mHome && (mSunView.canGoBack() || mBackToHome);
    }

    public void goBack() {
        if (mSunView.canGoBack()) {
            mSunView.goBack();
        } else if (mBackToHome) {
            mBackToHome = false;
            showHome(true);
        }
    }

    public String getTitle() {
        return mHome ? mActivity.getString(R.string.desk_home_title) : mSunView.getTitle();
    }

    public String getUrl() {
        return mHome ? PageTool.getHomePageUrl() : mSunView.getUrl();
    }

    public void onSetNightMode(boolean isNight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ((WebView) mSunView.toView()).getSettings().setForceDark(
                    isNight ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
        }
    }

    /** Hides the bars while full screen is persistent. */
    public void hideTopAndBottom() {
        EventBus.getDefault().post(new EvtSunViewLifeCur(9, mSunView));
    }

    /** Brings the bars back in line with the page. */
    public void resetTopAndBottom() {
        EventBus.getDefault().post(new EvtSunViewLifeCur(8, mSunView));
    }

    /** Called by the web view as a page starts and finishes loading. */
    public void onPageChanged() {
        EventBus.getDefault().post(new EvtDesk(63));
    }

    void destroy() {
        mView.removeAllViews();
        mSunView.destroy();
    }

    private void showHome(boolean home) {
        if (home && mHomeView == null) {
            mHomeView = new HomePageView(mActivity, this);
            mView.addView(mHomeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mHomeView != null) {
            mHomeView.setVisibility(home ? View.VISIBLE : View.GONE);
        }
        mSunView.toView().setVisibility(home ? View.INVISIBLE : View.VISIBLE);
        mHome = home;
        EventBus.getDefault().post(new EvtHomeUrl());
        onPageChanged();
    }
}
