/*
 * A home-link tile that shows a link's icon and title and switches between a normal look and an
 * edit look. init fills the tile and clears the add flag, while setEdit shows or hides the delete
 * cross and the red-dot badge. A tile marked as the add tile is hidden while editing and shown
 * again afterwards. The delete cross is tagged with an id so that one shared listener can tell
 * tiles apart.
 */
package com.galdalix.browser.view.hmpage.my.homelinkview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbelia.browser.R;

import com.galdalix.browser.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ItemView extends RelativeLayout {

    /**
     * Raw title from init; setEdit compares it with the app-center title.
     */
    private String mTitle;
    private String mUrl;
    private boolean mIsAdd;
    private boolean mIsEdit;

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemView(Context context) {
        super(context);
    }

    /**
     * Looks up its child views on each call, so it must run after the tile's layout is inflated.
     * It resets the badge drawables and text color before deciding visibility.
     */
    public void setEdit(boolean isEdit) {
        View cross = findViewById(R.id.cross_icon);
        ImageView newIcon = findViewById(R.id.new_icon);
        TextView numIcon = findViewById(R.id.update_appnum);
        numIcon.setVisibility(View.INVISIBLE);
        newIcon.setImageResource(R.drawable.home_red_dot_middle);
        numIcon.setBackgroundResource(R.drawable.home_red_dot_big);
        numIcon.setTextColor(this.getContext().getResources().getColor(com.tang.v.R.color.white));
        mIsEdit = isEdit;
        if (mIsEdit) {
            cross.setVisibility(View.VISIBLE);
            if (newIcon.getVisibility() == View.VISIBLE) {
                newIcon.setVisibility(View.INVISIBLE);
            }
            if (numIcon.getVisibility() == View.VISIBLE) {
                numIcon.setVisibility(View.INVISIBLE);
            }
            if (mIsAdd) {
                setVisibility(View.GONE);
            }
        } else {
            cross.setVisibility(View.INVISIBLE);
            // Only a tile whose raw title equals the app-center string can show the red dot.
            // Showing it records through Util that it has been shown, so what later calls display
            // depends on what Util then reports.
            String appCenterTitle = getContext().getString(R.string.homepage_appcenter_title);
            if (mTitle != null && mTitle.equals(appCenterTitle) ) {
                if (Util.shouShowRedIcon(getContext())) {
                    newIcon.setVisibility(View.VISIBLE);
                    Util.setRedHasShow(getContext(), true);
                    numIcon.setVisibility(View.INVISIBLE);
                } else {
                    newIcon.setVisibility(View.INVISIBLE);
                    numIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                newIcon.setVisibility(View.INVISIBLE);
                numIcon.setVisibility(View.INVISIBLE);

            }
            // Leaving edit mode brings back the add tile that was hidden above.
            if (mIsAdd) {
                setVisibility(View.VISIBLE);
            }
        }

    }



    public void init(LinkItemInfo linkItemInfo) {
        TextView title = findViewById(R.id.item_title);
        ImageView logo = findViewById(R.id.item_img);
        // A link without an icon gets the default website logo; one with an icon shows that icon.
        if (TextUtils.isEmpty(linkItemInfo.itemIcon)) {
            logo.setImageResource(R.drawable.logo_default_website);
        } else {
            ImageLoader.getInstance().displayImage(linkItemInfo.itemIcon, logo);
        }

        // The label shows the filtered title while mTitle keeps the raw one, so the match in
        // setEdit uses unfiltered text. filterTitle returns its input unchanged, and being public
        // and non-final it can be overridden.
        String titleStr = filterTitle(linkItemInfo.itemTitle);
        mTitle = linkItemInfo.itemTitle;
        mUrl = linkItemInfo.itemUrl;
        title.setText(titleStr);
        // Every init makes the tile a normal link, so setAdd(true) has to come after init to mark
        // the add tile.
        mIsAdd = false;
    }

    public void setOnDeleteListener(int id, OnClickListener listener) {
        ImageView delete = findViewById(R.id.cross_icon);
        // The tag carries the id so one shared listener can tell which tile's cross was tapped.
        delete.setTag(id);
        delete.setOnClickListener(listener);
    }

    public String filterTitle(String title) {
        return title;
    }

    public boolean isAdd() {
        return mIsAdd;
    }

    public void setAdd(boolean add) {
        mIsAdd = add;
    }
}
