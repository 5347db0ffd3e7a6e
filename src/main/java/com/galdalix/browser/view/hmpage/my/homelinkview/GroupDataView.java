/*
 * Lays out link tiles in a GridLayout. setCellList rebuilds one group's tiles and reports each
 * tap, with the group id, to the touch listener. The static addTile builds and adds a single tile,
 * and HomeMenuCellView uses it for its own grid as well.
 */
package com.galdalix.browser.view.hmpage.my.homelinkview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridLayout;

import cn.norbelia.browser.R;

import java.util.List;

/**
 * The tiles of one link group, laid out in the grid's columns.
 */
public class GroupDataView extends GridLayout {

    private LinkTouchListener mTouchListener;

    public GroupDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCellList(int groupId, List<LinkItemInfo> links) {
        removeAllViews();
        // A null list leaves the grid empty.
        if (links == null) {
            return;
        }
        for (LinkItemInfo link : links) {
            addTile(this, link).setOnClickListener(v -> {
                // The listener is read when the tap happens, so it may be set after the tiles are
                // built.
                if (mTouchListener != null) {
                    mTouchListener.onLinkTouch(groupId, link);
                }
            });
        }
    }

    public void setTouchListener(LinkTouchListener touchListener) {
        mTouchListener = touchListener;
    }

    /**
     * Adds a tile for the link to the grid, as wide as the grid's other columns.
     */
    public static ItemView addTile(GridLayout grid, LinkItemInfo link) {
        ItemView tile = (ItemView) LayoutInflater.from(grid.getContext()).inflate(R.layout.home_link_item, grid, false);
        tile.init(link);
        // A width of 0 with column weight 1 gives every column an equal share of the grid's width,
        // whatever each tile contains.
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        grid.addView(tile, params);
        return tile;
    }
}
