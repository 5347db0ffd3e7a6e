package com.galdalix.browser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;

import cn.norbelia.browser.R;

import com.galdalix.browser.core.DeskStateSaver;
import com.galdalix.browser.core.IDeskModel;
import com.galdalix.browser.core.IntentHandler;
import com.galdalix.browser.core.SunViewAdapter;
import com.galdalix.browser.utils.PageTool;

/**
 * Launch presenter of the main screen: once the screen is built it opens the first desk (or the
 * saved ones), readies back handling and the long-press anchor, and passes the launch intent
 * and later VIEW intents to IntentHandler.
 */
class MainLaunchPresenter {

    private final MainActivity mActivity;
    private IntentHandler mIntentHandler;

    MainLaunchPresenter(MainActivity activity) {
        mActivity = activity;
    }

    void onMainUiLoaded(Bundle savedState) {
        mActivity.mMenuAnchor = mActivity.findViewById(R.id.menu_anchor);
        mIntentHandler = new IntentHandler(mActivity);
        SunViewAdapter model = mActivity.getModel();
        DeskStateSaver.restore(savedState, model);
        if (model.getCount() == 0) {
            model.launchUrlInNewDesk(PageTool.getHomePageUrl(), IDeskModel.RunType.FROM_TOOLBAR);
        }
        mActivity.uiInited = true;
        // the launch intent takes the same way as the intents that come later
        mActivity.onNewIntent(mActivity.getIntent());
    }

    void onNewIntent(Intent intent) {
        if (mIntentHandler != null) {
            mIntentHandler.onNewIntent(intent);
        }
    }

    void onPause() {
        CookieManager.getInstance().flush();
    }

    void onResume() {
        // nothing of its own to resume: the current web view is resumed by SunViewLifeCtl
    }

    void onDestroy() {
        mIntentHandler = null;
    }

    void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // the file chooser result (400) is MainPresenter's; none is this presenter's
    }
}
