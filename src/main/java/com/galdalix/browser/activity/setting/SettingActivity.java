package com.galdalix.browser.activity.setting;

import com.common.tang.activity.MyBaseAppActivity;

/**
 * The browser settings screen.
 */
public class SettingActivity extends MyBaseAppActivity {

    @Override
    public int thisLayoutResourceId() {
        return 0;
    }
}
