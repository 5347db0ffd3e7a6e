package com.galdalix.browser.view.ctmenu;

/**
 * Items of the long-press popup.
 */
public class PopMenuWindowAdapter {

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
