package com.galdalix.browser.view.hmpage.my.homelinkview;

/**
 * Told when a link tile of a group is tapped.
 */
public interface LinkTouchListener {
    void onLinkTouch(int groupId, LinkItemInfo link);
}
