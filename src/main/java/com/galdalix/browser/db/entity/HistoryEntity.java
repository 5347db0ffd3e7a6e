package com.galdalix.browser.db.entity;

/**
 * One visited page of the history store. The check flag is the list's selection and is not stored.
 */
public class HistoryEntity {

    public long mId;
    public String mTitle;
    public String mUrl;
    private boolean isCheck;

    public HistoryEntity(long id, String title, String url) {
        mId = id;
        mTitle = title;
        mUrl = url;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
