package com.galdalix.browser.view.scroller;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.eg.interfc.ISunView;

/**
 * Turns pages with the volume keys.
 */
public class PageScrollView extends FrameLayout {

    public PageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(MainActivity activity) {
    }

    public void pageDownOrUp(ISunView view, boolean down) {
        if (view == null) {
            return;
        }
        WebView webView = (WebView) view.toView();
        if (down) {
            webView.pageDown(false);
        } else {
            webView.pageUp(false);
        }
    }

    public void orientationChanged(int orientation) {
    }

    public void checkShowing() {
    }

    public void destroy() {
    }
}
