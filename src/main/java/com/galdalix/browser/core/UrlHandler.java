package com.galdalix.browser.core;

import android.content.Intent;
import android.net.Uri;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.activity.MainPresenter;
import com.galdalix.eg.interfc.ISunView;

import java.util.Arrays;
import java.util.List;

/**
 * Decides whether a web view loads a URL itself; URLs of other apps' schemes go to those apps.
 */
public class UrlHandler {

    private static final List<String> WEB_SCHEMES =
            Arrays.asList("http", "https", "file", "about", "javascript", "data", "content", "blob");

    private final MainActivity mActivity;

    public UrlHandler(MainActivity activity) {
        mActivity = activity;
    }

    /** True when the URL was taken care of, so the web view must not load it. */
    public boolean shouldOverrideUrlLoading(ISunView view, String url) {
        if (url == null) {
            return false;
        }
        if (MainPresenter.checkRtspScheme(mActivity, url) || MainPresenter.checkAppSchemes(mActivity, url)) {
            return true;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || WEB_SCHEMES.contains(scheme.toLowerCase())) {
            return false;
        }
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (Exception e) {
            return true;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        try {
            mActivity.startActivity(intent);
        } catch (Exception e) {
            // no app takes it: an intent: URL may name a page to show instead
            String fallback = intent.getStringExtra("browser_fallback_url");
            if (fallback != null && view != null) {
                view.loadUrl(fallback);
            }
        }
        return true;
    }
}
