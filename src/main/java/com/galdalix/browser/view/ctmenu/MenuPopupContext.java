package com.galdalix.browser.view.ctmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galdalix.browser.activity.MainActivity;
import com.tang.project.utils.GraphicUtils;

/**
 * The long-press popup over a web page: a list of the menu's visible items at the press point.
 * A tap closes it and hands the item to the main screen.
 */
public class MenuPopupContext {

    private final MainActivity mActivity;
    private final PopMenuWindowAdapter mAdapter;
    private PopupWindow mPopup;
    private View mAnchor;

    public MenuPopupContext(MainActivity activity, Menu menu) {
        mActivity = activity;
        mAdapter = new PopMenuWindowAdapter(activity, menu);
    }

    public void createPopup(Activity activity, View anchor) {
        ListView list = new ListView(activity);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            mActivity.onPopMenuItemSelected(mAdapter.getItem(position));
        });
        mPopup = new PopupWindow(list, GraphicUtils.dp2px(180), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mAnchor = anchor;
    }

    public boolean isShowing() {
        return mPopup != null && mPopup.isShowing();
    }

    public void show() {
        mPopup.showAsDropDown(mAnchor);
    }

    public void dismiss() {
        mPopup.dismiss();
    }
}
