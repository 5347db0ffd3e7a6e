package com.galdalix.eg.interfc;

import android.view.View;

/**
 * A web view of one desk as the browser sees it.
 */
public interface ISunView {

    View toView();

    void loadUrl(String url);

    String getUrl();

    String getTitle();

    boolean canGoBack();

    void goBack();

    void stopLoading();

    void findAllAsync(String find);

    void findNext(boolean forward);

    void clearCache(boolean includeDiskFiles);

    void onPause();

    void onResume();

    void destroy();

    /** 0 while the page is not loaded over a secure connection. */
    int getSecurityLevel();

    void onSecurityButtonClicked(ISSlHandler handler);

    /** True while the desk of this view shows the home page. */
    boolean isHomePage();
}
