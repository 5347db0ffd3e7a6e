/*
 * A collapsible group of links: a label row with icon, title, description and fold arrow sits
 * above a GroupDataView that holds the group's cells. Tapping the label toggles mFold and hides or
 * shows the data view. loadData fills the label text and passes the group id, cells and touch
 * listener on to the data view.
 */
package com.galdalix.browser.view.hmpage.my.homelinkview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbelia.browser.R;

public class LinkGroupView extends LinearLayout {
    private ImageView mIconView;
    private TextView mTitleView;
    private TextView mDescView;
    private ImageView mFolderView;
    private FrameLayout mLabelView;
    /**
     * True while the cells are hidden; it starts false, so groups open expanded.
     */
    private boolean mFold = false;

    private GroupDataView mDataView;

    public LinkGroupView(Context context) {
       this(context,null);
    }

    public LinkGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIconView = findViewById(R.id.group_label_icon);
        mTitleView = findViewById(R.id.group_label_title);
        mDescView = findViewById(R.id.group_label_desc);
        mFolderView = findViewById(R.id.group_label_folder);
        mLabelView = findViewById(R.id.group_label);
        mLabelView.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if(mFold) {
                    mFold = false;
                    mDataView.setVisibility(View.VISIBLE);
                } else {
                    mFold = true;
                    mDataView.setVisibility(View.GONE);
                }
            }
        });
        // This lookup comes after the label listener is set, but the listener reads mDataView only
        // on a tap, which happens after inflation has finished.
        mDataView = findViewById(R.id.group_data);
    }

    public void loadData(LinkGroupInfo groupInfo, LinkTouchListener touchListener){
        // Group id 1, and any group with null or no cells, loses its label row and so cannot be
        // folded; no code here shows the label again.
        if(groupInfo.groupId == 1 || groupInfo.groupData == null || groupInfo.groupData.size() == 0 ) {
            mLabelView.setVisibility(View.GONE);
        }
        mTitleView.setText(groupInfo.groupName);
        mDescView.setText(groupInfo.groupDesc);
        mDataView.setCellList(groupInfo.groupId, groupInfo.groupData);
        mDataView.setTouchListener(touchListener);
    }
}
