/*
 * A screen that lists addable home-page cells for one menu group. initData reads the hideNav extra
 * and asks the home page data model for the menu list, and the answer comes back through
 * onNewCellList or onFailed. On success the activity picks the group whose sign matches the menu
 * or nav index, and marks items whose link already exists as a stored cell. It shows those items
 * in a list with dividers. A missing or empty group, or a failure, shows the empty view instead.
 */
package com.galdalix.browser.view.hmpage.my.addhomecell;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.norbelia.browser.R;

import com.common.tang.activity.MyBaseAppActivity;
import com.common.tang.config.MyConstant;
import com.galdalix.browser.db.orm.entity.CellItemEntity;
import com.galdalix.browser.view.EmptyRecyclerView;
import com.galdalix.browser.view.hmpage.my.HomePageController;
import com.galdalix.browser.view.itemdecoration.RecycleViewDivider;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import java.util.List;

public class HomePageAddexActivity extends MyBaseAppActivity implements NewCellListListener {

	AddGroupCells menuGroup;
	/**
	 * Static, so the value outlives instances; initData overwrites it from the intent each time,
	 * with true as the default.
	 */
	static boolean hideNav = true;

	@Override
	public int thisLayoutResourceId() {
		return R.layout.homepage_addexcell_layout;
	}

	@Override
	public void onNewCellList(List<AddGroupCells> groups) {
		for (int i = 0; i < groups.size(); i++) {
			// When hideNav is true the MENU_INDEX group is picked, otherwise the MENU_NAV_INDEX
			// group; the first match wins.
			if (hideNav) {
				if (groups.get(i).getGroupSign().equals(MyConstant.MENU_INDEX)) {
					menuGroup = groups.get(i);
					break;
				}
			} else {
				if (groups.get(i).getGroupSign().equals(MyConstant.MENU_NAV_INDEX)) {
					menuGroup = groups.get(i);
					break;
				}
			}
		}
		View emptyView = findViewById(R.id.ll_empty);
		EmptyRecyclerView itemList = findViewById(R.id.hp_cell_add_list);
		itemList.setLayoutManager(new LinearLayoutManager(this));
		// menuGroup stays null when no group matched, and that case falls through to the empty
		// view.
		if (menuGroup == null || menuGroup.getData() == null || menuGroup.getData().size() == 0) {
			itemList.setEmptyView(emptyView);
			return;
		}
		itemList.setAdapter(new AddCellRecycleAdapter(this, rebuildCellItems(menuGroup.getData(), menuGroup), menuGroup.getGroupSign()));
		itemList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.divide_gray_color)));
	}
	
	private static List<AddCellsItemInfo> rebuildCellItems(List<AddCellsItemInfo> items, AddGroupCells group){
		for(AddCellsItemInfo item : items){
			// Items already stored as cells, matched by link, start in the added state, so the
			// adapter shows a remove button for them; the list is changed in place and returned.
			if(CellItemEntity.existWithUrl(item.link))
				item.added = true;
		}
		return items;
	}

	@Override
	public void onFailed() {
		View emptyView = findViewById(R.id.ll_empty);
		EmptyRecyclerView itemList = findViewById(R.id.hp_cell_add_list);
		itemList.setLayoutManager(new LinearLayoutManager(this));
		// Same empty-view setup as for a missing group, so a load failure looks like an empty
		// list.
		itemList.setEmptyView(emptyView);
	}

	@Override
	public void initData() {
		super.initData();
		hideNav = getIntent().getBooleanExtra("hideNav", true);
		HomePageController.getInstance().getDataModel().getMenuList(this, this);
	}

	@Override
	public void initializeView() {
		super.initializeView();
		super.initPubTitleBar(getString(R.string.homepage_add_title), true);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
    }
	private static final float MIN_SCALE = 0.75f;
    private static final float MIN_ALPHA = 0.75f;

}
