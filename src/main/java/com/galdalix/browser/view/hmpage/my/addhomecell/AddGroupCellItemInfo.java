/*
 * A serializable group of addable cells: its id, name, icon, a groupBASE64 string, a description
 * and its list of AddCellItemInfo entries.
 */
package com.galdalix.browser.view.hmpage.my.addhomecell;

import java.io.Serializable;
import java.util.List;

public class AddGroupCellItemInfo implements Serializable {
	public AddGroupCellItemInfo(){

	}
	public String groupId;
	public String groupName;
	public String groupIcon;
	public String groupBASE64;
	public String groupDesc;
	public List<AddCellItemInfo> groupData;
}
