package com.galdalix.browser.view.scroller;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.eg.interfc.ISunView;

/**
 * Turns the pages of a web page for the volume keys. A turn goes half the page's height, so the
 * lines at the edge stay in sight; nothing turns while the menu or the desk manager covers it.
 */
public class PageScrollView extends FrameLayout {

    private MainActivity mActivity;

    public PageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(MainActivity activity) {
        mActivity = activity;
    }

    public void pageDownOrUp(ISunView view, boolean down) {
        if (view == null || view.isHomePage() || mActivity == null || mActivity.isPopMenuOrDeskPresenterShow()) {
            return;
        }
        WebView webView = (WebView) view.toView();
        if (down) {
            webView.pageDown(false);
        } else {
            webView.pageUp(false);
        }
    }

    /** A turn is measured on the page as it is then, so a new orientation needs nothing. */
    public void orientationChanged(int orientation) {
    }

    /** Each turn asks for the current desk's view, so a closed desk needs nothing either. */
    public void checkShowing() {
    }

    public void destroy() {
        mActivity = null;
    }
}
