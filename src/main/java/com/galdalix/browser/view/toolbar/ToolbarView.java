package com.galdalix.browser.view.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.norbelia.browser.R;

import com.galdalix.browser.core.SunViewAdapter;
import com.galdalix.browser.core.Tab;
import com.galdalix.browser.evt.EvtDesk;
import com.galdalix.browser.evt.EvtHomeUrl;
import com.galdalix.browser.view.full.FullCtl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The URL toolbar shown over web pages: the address field and its "go" button. Unless the user
 * is typing, the field shows the address of the current desk's page.
 */
public class ToolbarView extends LinearLayout {

    private final Delegate mDelegate = new Delegate();

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.url_go).setOnClickListener(v -> mDelegate.getLocationBar().go());
        mDelegate.getLocationBar().getUrlBar().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mDelegate.getLocationBar().loadSuggestions();
                // typing needs the bars, also in full screen
                if (mDelegate.mFullCtl != null) {
                    mDelegate.mFullCtl.doShowTopAndBot(2);
                }
            } else {
                mDelegate.refresh();
            }
        });
    }

    /** The desks are there: from now on the field follows them. */
    public void bootCompleted() {
        EventBus.getDefault().register(mDelegate);
    }

    public View getView() {
        return this;
    }

    public Delegate getDelegate() {
        return mDelegate;
    }

    /** What the main screen asks of the toolbar. */
    public class Delegate {

        private SunViewAdapter mModel;
        private FullCtl mFullCtl;

        public void setModel(SunViewAdapter model) {
            mModel = model;
            refresh();
        }

        public UrlInputView getLocationBar() {
            return findViewById(R.id.url_input);
        }

        public boolean isUrlFocused() {
            return getLocationBar().getUrlBar().isFocused();
        }

        /** The menu of the address field: the visited addresses matching the typed text. */
        public boolean isLocationBarMenuShowing() {
            return getLocationBar().isMenuShowing();
        }

        public void closeLocationBarMenu() {
            getLocationBar().closeMenu();
        }

        public void setFullCtl(FullCtl fullCtl) {
            mFullCtl = fullCtl;
        }

        public View getTitleRightView() {
            return findViewById(R.id.url_go);
        }

        public void destroy() {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            mModel = null;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvtDesk(EvtDesk evt) {
            refresh();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvtHomeUrl(EvtHomeUrl evt) {
            refresh();
        }

        private void refresh() {
            Tab desk = mModel == null ? null : mModel.getCurrentDesk();
            if (desk != null && !desk.isHomePage() && !isUrlFocused()) {
                getLocationBar().showUrl(desk.getUrl());
            }
        }
    }
}
