package com.common.tang.activity;

/**
 * The "mine" screen's settings: the settings screen under its own title.
 */
public class MoreSettingActivity extends SettingActivity {

    @Override
    public void initializeView() {
        super.initializeView();
        initPubTitleBar("设置", true);
    }
}
