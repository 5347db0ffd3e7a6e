/*
 * Lays a page's custom view over the whole window by wrapping it in a black FrameLayout added to
 * the decor view and setting the fullscreen flag; onHideCustomView undoes both and notifies the
 * page's callback. mHolder marks whether a view is showing, so show and hide calls alternate.
 */
package com.galdalix.browser.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.eg.interfc.ISunView;

/**
 * A page's full-screen (custom) view, such as a playing video: it covers the whole window, without
 * the status bar, until the page or the back key ends it.
 */
public class CustomViewController {

    private final MainActivity mActivity;
    private FrameLayout mHolder;
    private WebChromeClient.CustomViewCallback mCallback;
    /**
     * Whether the window was already full screen beforehand, so hiding does not clear a flag that
     * was set before the custom view appeared.
     */
    private boolean mWasFullScreen;

    public CustomViewController(MainActivity activity) {
        mActivity = activity;
    }

    public void onShowCustomView(ISunView view, View customView, WebChromeClient.CustomViewCallback callback) {
        if (mHolder != null) {
            // one at a time
            callback.onCustomViewHidden();
            return;
        }
        mCallback = callback;
        mHolder = new FrameLayout(mActivity);
        mHolder.setBackgroundColor(Color.BLACK);
        mHolder.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mHolder, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Read before the flag is added, otherwise it would always be true.
        mWasFullScreen = (mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public boolean isCustomViewShowing() {
        return mHolder != null;
    }

    public boolean onHideCustomView() {
        if (mHolder == null) {
            return false;
        }
        ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(mHolder);
        // Cleared before the callback runs, so anything it triggers sees isCustomViewShowing
        // return false.
        mHolder = null;
        if (!mWasFullScreen) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        WebChromeClient.CustomViewCallback callback = mCallback;
        mCallback = null;
        callback.onCustomViewHidden();
        return true;
    }
}
