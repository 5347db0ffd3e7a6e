package com.galdalix.browser.view.hmpage.my.homecellview;

/**
 * One cell of the home page menus; groupSign says which menu it is in.
 */
public class CellItemInfo {
    public String idStr;
    public String title;
    public String url;
    public String iconPath;
    public String groupSign;

    public String getGroupSign() {
        return groupSign;
    }
}
