/*
 * Callback for a menu-list load: it receives the group list on success, or a plain failure signal.
 */
package com.galdalix.browser.view.hmpage.my.addhomecell;

import java.util.List;

public interface NewCellListListener {
	public void onNewCellList(List<AddGroupCells> groups);
	public void onFailed();
}
