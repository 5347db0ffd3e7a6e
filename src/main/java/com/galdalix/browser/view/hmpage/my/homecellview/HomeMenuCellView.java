/*
 * Shows the home cells as a grid of tiles followed by one add tile, and rebuilds every tile from
 * mCells whenever that list changes. Taps, long presses, deletes and the add tile all go to the
 * HomePageController. Edit mode starts here on a long press, which also tells the controller, and
 * ends through resumeEdit. mEdit is shared by all tiles and is read by their click handlers when
 * the tap happens, not when the tiles are built.
 */
package com.galdalix.browser.view.hmpage.my.homecellview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import cn.norbelia.browser.R;

import com.galdalix.browser.view.hmpage.my.HomePageController;
import com.galdalix.browser.view.hmpage.my.homelinkview.GroupDataView;
import com.galdalix.browser.view.hmpage.my.homelinkview.ItemView;
import com.galdalix.browser.view.hmpage.my.homelinkview.LinkItemInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A grid of home cells followed by an add cell. A tap opens the cell's URL, a long press enters
 * the edit mode, where a tap on a cell's cross deletes it; the add cell opens the add-cell screen.
 */
public class HomeMenuCellView extends GridLayout {

    /**
     * Icons are cached in memory and on disk, and a failed load shows the default web icon.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .showImageOnFail(R.drawable.default_web_icon).build();

    private final List<CellItemInfo> mCells = new ArrayList<>();
    private HomePageController mController;
    private boolean mEdit;

    public HomeMenuCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHomePageController(HomePageController controller) {
        mController = controller;
    }

    public void loadData(List<CellItemInfo> cells) {
        // The list is replaced rather than appended to, so after a reload the grid holds only the
        // given cells.
        mCells.clear();
        mCells.addAll(cells);
        notifyDataSetInvalidated();
    }

    public void addCell(CellItemInfo cell) {
        mCells.add(cell);
        notifyDataSetInvalidated();
    }

    /**
     * Removes the cells with the URL of the given one.
     */
    public void deleteCell(CellItemInfo cell) {
        // Cells are compared by URL with TextUtils.equals, so two null URLs match and every cell
        // with that URL goes, not just the first.
        for (Iterator<CellItemInfo> it = mCells.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().url, cell.url)) {
                it.remove();
            }
        }
        notifyDataSetInvalidated();
    }

    /**
     * Lays the tiles out again from the cells.
     */
    public void notifyDataSetInvalidated() {
        // Every change redraws all tiles, and the add tile stays last because it is appended after
        // the loop.
        removeAllViews();
        for (int i = 0; i < mCells.size(); i++) {
            CellItemInfo cell = mCells.get(i);
            ItemView tile = GroupDataView.addTile(this, LinkItemInfo.of(cell));
            // With no icon path, no image load is started for the tile.
            if (!TextUtils.isEmpty(cell.iconPath)) {
                ImageLoader.getInstance().displayImage(cell.iconPath, (ImageView) tile.findViewById(R.id.item_img), OPTIONS);
            }
            tile.setOnClickListener(v -> {
                // In edit mode a tap on a tile opens nothing.
                if (!mEdit) {
                    mController.loadUrl(cell.url);
                }
            });
            // i is the tile's position in this layout, and each rebuild hands out fresh positions
            // after a delete.
            tile.setOnDeleteListener(i, v -> mController.deleteCell(cell));
            tile.setOnLongClickListener(v -> {
                startEdit();
                return true;
            });
            // A rebuild during edit mode keeps the new tiles in edit mode.
            tile.setEdit(mEdit);
        }
        LinkItemInfo add = new LinkItemInfo();
        add.itemTitle = getContext().getString(R.string.hp_mock_cell_add_add);
        ItemView addTile = GroupDataView.addTile(this, add);
        ((ImageView) addTile.findViewById(R.id.item_img)).setImageResource(R.drawable.btn_add);
        addTile.setAdd(true);
        // The add tile has no cell behind it, so null is passed.
        addTile.setOnClickListener(v -> mController.addCell(null));
        addTile.setEdit(mEdit);
    }

    private void startEdit() {
        // Only the first long press tells the controller; later ones during edit mode do nothing.
        if (!mEdit) {
            mController.setEdit(true);
            setTilesEdit(true);
        }
    }

    /**
     * Leaves the edit mode.
     */
    public void resumeEdit() {
        // Unlike startEdit, this does not call the controller's setEdit.
        setTilesEdit(false);
    }

    private void setTilesEdit(boolean edit) {
        mEdit = edit;
        // The cast holds because notifyDataSetInvalidated adds only ItemView tiles.
        for (int i = 0; i < getChildCount(); i++) {
            ((ItemView) getChildAt(i)).setEdit(edit);
        }
    }

    public void relayout() {
        requestLayout();
    }
}
