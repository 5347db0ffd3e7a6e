/*
 * Shows the about screen with the shared title bar and a back button. The version line is the
 * installed package's version name after the prefix 版本号：V.
 */
package com.common.tang.activity;

import android.widget.TextView;

import cn.norbelia.browser.R;

import com.thl.utils.PackageUtil;

/**
 * The app's icon, name and version.
 */
public class AboutUsActivity extends MyBaseAppActivity {

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        initPubTitleBar("关于我们", true);
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本号：V" + PackageUtil.getVersionName(this));
    }
}
