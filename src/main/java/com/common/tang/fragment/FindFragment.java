/*
 * Hosts a WebView with a progress indicator that loads a fixed page. initializeView makes the
 * status bar transparent, and initData hands the view, page address and context to WebUtils, whose
 * callbacks here do nothing. onDestroy clears the WebView's cache only while the host activity is
 * still alive.
 */
package com.common.tang.fragment;

import butterknife.BindView;

import cn.norbelia.browser.R;

import com.common.tang.web.ProgressWebView;
import com.common.tang.web.WebUtils;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

public class FindFragment extends MyBaseFragment {
    @BindView(R.id.web_view)
    ProgressWebView webView;
    private String url = "https://iring.diyring.cc/friend/YOUR_PARTNER_ID?albumno=316533";

    @Override
    public void initializeView() {
        super.initializeView();
        StatusBarTransluteUtils.newInstance(mContext).setStatusBarTransparent().setTextBlack(false);
    }

    /**
     * Exposes the bound WebView to callers outside the fragment.
     */
    public ProgressWebView getWebView() {
        return webView;
    }

    @Override
    public void initData() {
        initialSortAndPager();
        WebUtils.setWebInfo(webView, url, mContext, new WebUtils.OnfinishListener() {
            @Override
            public void finish() {
            }

            @Override
            public void onReceivedTitle(String title) {

            }
        });
    }

    private void initialSortAndPager() {
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_find;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is cleared only when the activity is neither finishing nor destroyed, and any
        // exception from clearing is printed rather than rethrown.
        if(mContext.isFinishing() || mContext.isDestroyed()){

        }else {
            try {
                if (webView != null)
                    webView.clearCache(true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
