package com.galdalix.browser.view.hmpage;

import android.view.View;

/**
 * What shows the home page: it opens the URLs the home page asks for.
 */
public interface HomeBase {

    /**
     * from and title are the view and title the URL comes from, when known; the home page passes
     * only the URL.
     */
    void loadUrl(View from, String title, String url);
}
