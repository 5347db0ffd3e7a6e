/*
 * Keeps one desk manager per MainActivity in a static field. Its view is built on the first show
 * and then toggled by visibility together with the activity's pop mask. The rows are rebuilt from
 * the SunViewAdapter on each show and after each close, and every row carries its index for
 * switching or closing. destroy detaches the view and clears the shared instance only if the
 * instance is this object.
 */
package com.galdalix.browser.view.tab;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.norbelia.browser.R;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.core.SunViewAdapter;
import com.galdalix.browser.core.Tab;

/**
 * The desk manager: the list of the desks over the screen's mask, where a desk is switched to or
 * closed and a new one opened. A tap on the mask closes it.
 */
public class DeskPresenter {

    /** One manager per main screen, whichever of its callers creates it. */
    private static DeskPresenter sInstance;

    private final MainActivity mActivity;
    private ViewGroup mView;
    private ViewGroup mList;

    private DeskPresenter(MainActivity activity) {
        mActivity = activity;
    }

    public static DeskPresenter createDeskManager(MainActivity activity) {
        // A different activity gets a new manager, so the shared instance does not keep an earlier
        // activity's views.
        if (sInstance == null || sInstance.mActivity != activity) {
            sInstance = new DeskPresenter(activity);
        }
        return sInstance;
    }

    public boolean isShowing() {
        return mView != null && mView.getVisibility() == View.VISIBLE;
    }

    public void showOrHideDeskManagerUi(boolean anim) {
        if (isShowing()) {
            hide();
        } else {
            show();
        }
    }

    public void hideDeskManagerUi(boolean anim) {
        hide();
    }

    public void closeDeskManagerUi(boolean anim) {
        hide();
    }

    public void destroy() {
        // The view exists only after a first show, so before that destroy has nothing to remove.
        if (mView != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
            mView = null;
        }
        // Destroying an older manager leaves a newer one's instance in place.
        if (sInstance == this) {
            sInstance = null;
        }
    }

    private void show() {
        if (mView == null) {
            ViewGroup main = mActivity.findViewById(R.id.mainlayout);
            mView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.desk_manager, main, false);
            ((FrameLayout.LayoutParams) mView.getLayoutParams()).bottomMargin = mActivity.getBottomHeight();
            main.addView(mView);
            mList = mView.findViewById(R.id.desk_list);
            mView.findViewById(R.id.desk_new).setOnClickListener(v -> {
                // The manager closes before the presenter opens the new desk.
                hide();
                mActivity.getMainPresenter().onNewDesk();
            });
        }
        // The rows are rebuilt on every show, so the titles and the current-desk mark match the
        // model.
        refresh();
        mView.setVisibility(View.VISIBLE);
        mActivity.setPopMaskView(true);
        // The mask's click listener is set again on each show, replacing any earlier listener.
        mActivity.findViewById(R.id.pop_mask).setOnClickListener(v -> hide());
    }

    private void hide() {
        // Hiding an already hidden manager does nothing, so the mask is cleared only when this
        // manager had set it.
        if (isShowing()) {
            mView.setVisibility(View.GONE);
            mActivity.setPopMaskView(false);
        }
    }

    /** One row a desk, the current one marked; the rows are made anew after each change. */
    private void refresh() {
        mList.removeAllViews();
        SunViewAdapter model = mActivity.getModel();
        for (int i = 0; i < model.getCount(); i++) {
            // A copy of i fixed for this row's lambdas.
            int index = i;
            Tab desk = model.getDesk(i);
            View row = LayoutInflater.from(mActivity).inflate(R.layout.desk_item, mList, false);
            ((TextView) row.findViewById(R.id.desk_title)).setText(
                    TextUtils.isEmpty(desk.getTitle()) ? desk.getUrl() : desk.getTitle());
            // The current desk's row gets a light blue background, and the other rows stay
            // transparent.
            row.setBackgroundColor(i == model.index() ? 0xFFE3EDFD : Color.TRANSPARENT);
            row.setOnClickListener(v -> {
                hide();
                model.switchToDesk(index);
            });
            row.findViewById(R.id.desk_close).setOnClickListener(v -> {
                // Closing shifts the index of every later desk, so the rows are rebuilt at once;
                // otherwise old rows would point at the wrong desks.
                model.closeDeskByIndex(index);
                refresh();
            });
            mList.addView(row);
        }
    }
}
