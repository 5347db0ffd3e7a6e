package com.galdalix.browser.bkhis.activity;

import com.common.tang.activity.MyBaseAppActivity;

/**
 * The saved pages (bookmarks).
 */
public class ManageBookmarksActivity extends MyBaseAppActivity {

    @Override
    public int thisLayoutResourceId() {
        return 0;
    }
}
