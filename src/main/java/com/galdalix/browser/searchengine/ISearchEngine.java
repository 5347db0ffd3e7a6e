package com.galdalix.browser.searchengine;

import android.os.Bundle;

import com.galdalix.browser.activity.MainActivity;

/**
 * A search engine the browser opens searches with.
 */
public interface ISearchEngine {

    /**
     * Opens the results of {@code query}, or {@code query} itself when it is an address. The
     * extra may hold "create_new_tab" (a new desk rather than the current one) and "packageName"
     * (the app that asked; this app when missing). {@code extraData} is not used.
     */
    void startSearch(MainActivity activity, String query, Bundle extra, String extraData);
}
