package com.galdalix.eg.erpage;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbelia.browser.R;

/**
 * The page shown over a desk's web view when its page failed to load. One view serves every
 * desk, since only the current desk is on screen.
 */
public class ErrView extends LinearLayout {

    private static ErrView sView;
    private WebView mFailed;

    private ErrView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        TextView text = new TextView(context);
        text.setText(R.string.err_page_text);
        addView(text);
        Button retry = new Button(context);
        retry.setText(R.string.err_page_retry);
        retry.setOnClickListener(v -> mFailed.reload());
        addView(retry);
    }

    /** Covers the failed web view (a child of its desk's container) until its next page starts. */
    public static void show(WebView failed) {
        ViewGroup parent = (ViewGroup) failed.getParent();
        if (parent == null) {
            return;
        }
        if (sView == null) {
            sView = new ErrView(failed.getContext());
        }
        detach();
        sView.mFailed = failed;
        parent.addView(sView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void hide(WebView view) {
        if (sView != null && sView.mFailed == view) {
            detach();
            sView.mFailed = null;
        }
    }

    public static void release() {
        if (sView != null) {
            detach();
        }
        sView = null;
    }

    private static void detach() {
        if (sView.getParent() != null) {
            ((ViewGroup) sView.getParent()).removeView(sView);
        }
    }
}
