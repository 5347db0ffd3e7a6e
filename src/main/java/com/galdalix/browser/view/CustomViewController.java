package com.galdalix.browser.view;

import android.view.View;
import android.webkit.WebChromeClient;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.eg.interfc.ISunView;

/**
 * A page's full-screen (custom) view, such as a video.
 */
public class CustomViewController {

    private WebChromeClient.CustomViewCallback mCallback;

    public CustomViewController(MainActivity activity) {
    }

    public void onShowCustomView(ISunView view, View customView, WebChromeClient.CustomViewCallback callback) {
        mCallback = callback;
    }

    public boolean isCustomViewShowing() {
        return mCallback != null;
    }

    public boolean onHideCustomView() {
        if (mCallback == null) {
            return false;
        }
        mCallback.onCustomViewHidden();
        mCallback = null;
        return true;
    }
}
