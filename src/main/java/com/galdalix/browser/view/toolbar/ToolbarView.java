package com.galdalix.browser.view.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.norbelia.browser.R;

import com.galdalix.browser.core.SunViewAdapter;
import com.galdalix.browser.view.full.FullCtl;

/**
 * The URL toolbar shown over web pages.
 */
public class ToolbarView extends LinearLayout {

    private final Delegate mDelegate = new Delegate();

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bootCompleted() {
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
        }

        public UrlInputView getLocationBar() {
            return findViewById(R.id.url_input);
        }

        public boolean isUrlFocused() {
            return getLocationBar().getUrlBar().isFocused();
        }

        public boolean isLocationBarMenuShowing() {
            return false;
        }

        public void closeLocationBarMenu() {
        }

        public void setFullCtl(FullCtl fullCtl) {
            mFullCtl = fullCtl;
        }

        public View getTitleRightView() {
            return null;
        }

        public void destroy() {
            mModel = null;
        }
    }
}
