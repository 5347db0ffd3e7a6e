/*
 * Takes a snapshot of the menu's visible items when built, so later visibility changes are not
 * seen, and shows each as a one-line title row; a tap reports the item by its id.
 */
package com.galdalix.browser.view.ctmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the long-press popup: the visible items of its menu.
 */
public class PopMenuWindowAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<MenuItem> mItems = new ArrayList<>();

    public PopMenuWindowAdapter(Context context, Menu menu) {
        mContext = context;
        // Items hidden at build time are left out, so positions count only visible items: with
        // items A, B (hidden), C, position 1 is C.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                mItems.add(menu.getItem(i));
            }
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public PopMenuItem getItem(int position) {
        // Makes a new PopMenuItem on each call, carrying only the menu id.
        return new PopMenuItem(mItems.get(position).getItemId());
    }

    @Override
    public long getItemId(int position) {
        return mItems.get(position).getItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, since every row is the same simple_list_item_1
        // TextView.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(mItems.get(position).getTitle());
        return row;
    }

    /** The chosen item, known by its menu id. */
    public static class PopMenuItem {

        private final int mItemId;

        public PopMenuItem(int itemId) {
            mItemId = itemId;
        }

        public int getItemId() {
            return mItemId;
        }
    }
}
