package com.galdalix.browser.view.hmpage.my.addhomecell;

import java.util.List;

/**
 * One of the server's menu groups: its sign (a home page menu) and the cells it offers.
 */
public class AddGroupCells {

    private String groupSign;
    private List<AddCellsItemInfo> data;

    public String getGroupSign() {
        return groupSign;
    }

    public List<AddCellsItemInfo> getData() {
        return data;
    }
}
