/*
 * Wires the buttons of the inflated bottom bar to the MainActivity that hosts it. Once
 * bootCompleted has registered it, it listens for EvtDesk on the main thread to keep the desk
 * button's count in step with the desk model. The menu queries, hide and refresh calls go to the
 * activity's PopMenuImpl, and destroy unregisters from the EventBus.
 */
package com.galdalix.browser.view.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.norbelia.browser.R;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.core.Tab;
import com.galdalix.browser.evt.EvtDesk;
import com.galdalix.browser.utils.PageTool;
import com.galdalix.browser.view.popmenu.PopMenuImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The bottom bar shown on web pages: back, forward, home, the desks (with their number) and the
 * main menu, which is the one of the tab bar's menu button.
 */
public class BrowserBottomToolbar extends LinearLayout {

    private MainActivity mActivity;
    private Button mDesks;

    public BrowserBottomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The context must be the MainActivity itself; any other context, such as a wrapper, makes
        // this cast fail.
        mActivity = (MainActivity) getContext();
        mDesks = findViewById(R.id.bottom_desks);
        findViewById(R.id.bottom_back).setOnClickListener(v -> mActivity.onBackPressed());
        findViewById(R.id.bottom_forward).setOnClickListener(v -> {
            Tab desk = mActivity.getCurrentDesk();
            // Forward works only through the desk view's WebView history, and only when it has a
            // forward entry.
            WebView web = desk == null ? null : (WebView) desk.getSunView().toView();
            if (web != null && web.canGoForward()) {
                web.goForward();
            }
        });
        findViewById(R.id.bottom_home).setOnClickListener(v -> {
            Tab desk = mActivity.getCurrentDesk();
            if (desk != null) {
                // Home loads the home address into the current desk rather than opening a new one.
                desk.loadUrl(PageTool.getHomePageUrl());
            }
        });
        mDesks.setOnClickListener(v -> mActivity.showDeskPresenter());
        findViewById(R.id.bottom_menu).setOnClickListener(v -> onSettings());
    }

    /** The desks are there: from now on the desk button counts them. */
    public void bootCompleted() {
        EventBus.getDefault().register(this);
        // Called once directly so the count is right before the first event; the event argument is
        // unused, so null is fine.
        onEvtDesk(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtDesk(EvtDesk evt) {
        mDesks.setText(getContext().getString(R.string.desk_count, mActivity.getModel().getCount()));
    }

    public boolean isPopMenuVisibile() {
        return menu().isVisibility();
    }

    public boolean isShowSettings() {
        return menu().isVisibility();
    }

    /** Brings the menu's full screen entry in line with the mode. */
    public void refreshFullMenu() {
        menu().refresh();
    }

    public void hidePopMenu() {
        menu().hide();
    }

    public void hidePopMenuNoAnimation() {
        menu().hide();
    }

    public void onSettings() {
        mActivity.onSettings();
    }

    public void destroy() {
        // Guarded because registration happens only in bootCompleted, which may not have run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private PopMenuImpl menu() {
        return mActivity.getPopMenuManager();
    }
}
