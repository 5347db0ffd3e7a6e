package com.common.tang.activity;

import android.widget.ImageView;
import android.widget.TextView;

import cn.norbelia.browser.R;

/**
 * The splash screen template: shows the app, then goes on to the main screen once the agreement
 * has been accepted, or asks for it first.
 */
public abstract class BaseSplashActivity extends MyBaseAppActivity {

    public ImageView appIcon;
    public TextView appNameTextView;
    /** The disguise mode of the launch: 0 normal, else the calculator. */
    public int mode;

    public abstract void skip();

    public abstract void setAgree(boolean agreed);

    public abstract boolean isAccept();

    public abstract void showAgreementAlert();

    public abstract boolean isVip();

    public abstract void initialAppInfo();

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        appIcon = findViewById(R.id.splash_app_icon);
        appNameTextView = findViewById(R.id.splash_app_name);
        initialAppInfo();
        if (isAccept()) {
            skip();
        } else {
            showAgreementAlert();
        }
    }
}
