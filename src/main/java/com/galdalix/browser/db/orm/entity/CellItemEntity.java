/*
 * A home page cell stored through LitePal, with title, URL, icon path and group sign. existWithUrl
 * checks for any stored cell with exactly that URL.
 */
package com.galdalix.browser.db.orm.entity;

import com.tang.project.bean.BaseLitePalSupport;

import org.litepal.LitePal;

/**
 * A cell of the home page (LitePal entity).
 */
public class CellItemEntity extends BaseLitePalSupport {

    public String idStr;
    public String title;
    public String url;
    public String iconPath;
    public String groupSign;

    public static boolean existWithUrl(String url) {
        return LitePal.where("url = ?", url).findFirst(CellItemEntity.class, false) != null;
    }
}
