/*
 * Holds the icon, title and URL of one link tile.
 */
package com.galdalix.browser.view.hmpage.my.homelinkview;

import com.galdalix.browser.view.hmpage.my.homecellview.CellItemInfo;

/**
 * One link tile: its icon path, title and URL.
 */
public class LinkItemInfo {
    public String itemIcon;
    public String itemTitle;
    public String itemUrl;

    /**
     * Copies the icon path, title and URL from the cell; its idStr and groupSign are not carried
     * over.
     */
    public static LinkItemInfo of(CellItemInfo cell) {
        LinkItemInfo link = new LinkItemInfo();
        link.itemIcon = cell.iconPath;
        link.itemTitle = cell.title;
        link.itemUrl = cell.url;
        return link;
    }
}
