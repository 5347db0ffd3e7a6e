/*
 * A ListView adapter that shows each AddCellsItemInfo as a row with an icon, a title, a
 * description and an add button. The button reflects the item's added flag. Clicking it marks the
 * item added, builds a CellItemInfo from the item's id, name, link and icon, passes it to addCell
 * on the home page data model, and shows a toast naming the item.
 */
package com.galdalix.browser.view.hmpage.my.addhomecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.norbelia.browser.R;

import com.galdalix.browser.view.hmpage.my.HomePageController;
import com.galdalix.browser.view.hmpage.my.homecellview.CellItemInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.changeskin.SkinManager;

import java.util.List;

public class AddCellAdapter extends BaseAdapter{
	Context mContext;
	/**
	 * Shared by all instances: images are cached in memory and on disk, and the default web icon
	 * is shown when loading fails.
	 */
	static DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.showImageOnFail(R.drawable.default_web_icon).build();


	public AddCellAdapter(Context context, List<AddCellsItemInfo> list){
		super();
		mContext = context;
		mAddList = list;
	}
	@Override
	public int getCount() {
		return mAddList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAddList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift if the list is reordered.
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Disabling every row turns off list-level clicks, so the commit button is the only tap
		// target.
		return false;
	}

	List<AddCellsItemInfo> mAddList;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null){
			view = LayoutInflater.from(mContext).inflate(R.layout.homepage_addcell_item, null);
			// The skin is injected only when a row is first inflated; recycled rows keep what they
			// were given then.
			SkinManager.getInstance().injectSkin(view);
		}
		AddCellsItemInfo info = mAddList.get(position);
		TextView commitTV = view.findViewById(R.id.hp_add_cell_item_commit);
		((TextView) view.findViewById(R.id.hp_add_cell_item_title)).setText(info.menuName);
		((TextView) view.findViewById(R.id.hp_add_cell_item_desc)).setText(info.describe);
		ImageView iv = view.findViewById(R.id.hp_add_cell_item_icon);
		ImageLoader.getInstance().displayImage(info.menuIcon, iv, options);

		// Both branches set the enabled state and the text, because a recycled row may still show
		// another item's state.
		if(info.added){
			commitTV.setEnabled(false);
			commitTV.setText(R.string.hp_mock_cell_add_added);
		}else{
			commitTV.setEnabled(true);
			commitTV.setText(R.string.hp_mock_cell_add_add);
		}
		commitTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextView self = (TextView) v;
				self.setText(R.string.hp_mock_cell_add_added);
				// Flags the backing item so that a later getView for this position draws it as
				// added and disabled.
				mAddList.get(position).added = true;
				String toastValue = mContext.getResources().getString(R.string.hp_mock_cell_add_added);
				CellItemInfo itemInfo = new CellItemInfo();
				itemInfo.idStr = info.idStr;
				itemInfo.title = info.menuName;
				itemInfo.url = info.link;
				itemInfo.iconPath = info.menuIcon;
				HomePageController.getInstance().getDataModel().addCell(itemInfo);
				// The toast text is the item name in quotes followed by the localized added
				// string, for example "News" plus that string.
				Toast.makeText(mContext, "\""+info.menuName+"\""+toastValue, Toast.LENGTH_SHORT).show();
				
			}
		});

		return view;
	}

}
