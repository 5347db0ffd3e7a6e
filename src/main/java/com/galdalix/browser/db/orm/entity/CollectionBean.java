package com.galdalix.browser.db.orm.entity;

import com.tang.project.bean.BaseLitePalSupport;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

/**
 * A saved favourite (LitePal entity). The check flag is the list's selection and is not stored.
 */
public class CollectionBean extends BaseLitePalSupport {

    private String title;
    private String collectUrl;
    @Column(ignore = true)
    private boolean isCheck;

    public CollectionBean() {
    }

    public CollectionBean(String title, String collectUrl) {
        this.title = title;
        this.collectUrl = collectUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getCollectUrl() {
        return collectUrl;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public static boolean existWithUrl(String url) {
        return LitePal.where("collectUrl = ?", url).findFirst(CollectionBean.class, false) != null;
    }

    /** Saves the favourite, or gives the saved one with the same URL the new title. */
    public static void addOrUpdate(CollectionBean bean) {
        CollectionBean saved = LitePal.where("collectUrl = ?", bean.collectUrl).findFirst(CollectionBean.class, false);
        if (saved == null) {
            bean.save();
        } else {
            saved.title = bean.title;
            saved.save();
        }
    }
}
