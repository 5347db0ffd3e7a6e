package com.galdalix.browser.view.hmpage.my.addhomecell;

/**
 * A cell the server offers for the home page; added says whether the home page has it.
 */
public class AddCellsItemInfo {
    public String menuName;
    public String describe;
    public String menuIcon;
    public String link;
    public String idStr;
    public boolean added;
}
