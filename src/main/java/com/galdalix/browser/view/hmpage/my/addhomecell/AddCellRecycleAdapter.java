/*
 * A RecyclerView adapter over an AddCellsItemInfo list in which a tap on a whole row toggles that
 * item in or out of the home page. Each bind draws the title, the description, an optional icon
 * and an add or remove button chosen by the item's added flag. It also installs a click listener
 * that flips the flag, swaps the button image, and calls addCell or deleteCell on the home page
 * data model. The call carries a CellItemInfo with the item's id, name, link and icon and this
 * adapter's group sign. A toast then names the item along with a localized added or cancelled
 * string.
 */
package com.galdalix.browser.view.hmpage.my.addhomecell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.norbelia.browser.R;

import com.galdalix.browser.view.RoundRectImageView;
import com.galdalix.browser.view.hmpage.my.HomePageController;
import com.galdalix.browser.view.hmpage.my.homecellview.CellItemInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AddCellRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	Context mContext;

	static DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .showImageOnFail(R.drawable.default_web_icon).build();

	public AddCellRecycleAdapter(Context context, List<AddCellsItemInfo> list, String groupSign) {
		super();
		mContext = context;
		mAddList = list;
		// Copied into every CellItemInfo built here, so the data model receives the group each
		// cell belongs to.
		this.groupSign = groupSign;
	}

	List<AddCellsItemInfo> mAddList;
	String groupSign;

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Inflated with a null parent, so the layout_ attributes on the item's root element are
		// not applied.
		View vw = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_addcell_recycle_item, null);
		return new CellViewHolder(vw);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		AddCellsItemInfo info = mAddList.get(position);
		((CellViewHolder)holder).draw(info, this.groupSign);
	}

	@Override
	public int getItemCount() {
		return mAddList.size();
	}

	class CellViewHolder extends RecyclerView.ViewHolder {
		private RoundRectImageView icon;
		private TextView title;
		private TextView desc;
		private ImageView commitIcon;
		public CellViewHolder(@NonNull View itemView) {
			super(itemView);
			// Child views are looked up once per holder and reused across binds.
			commitIcon = itemView.findViewById(R.id.hp_add_cell_item_commit);
			title = itemView.findViewById(R.id.hp_add_cell_item_title);
			desc = itemView.findViewById(R.id.hp_add_cell_item_desc);
			icon = itemView.findViewById(R.id.hp_add_cell_item_icon);
		}

		public void draw(AddCellsItemInfo info, String groupSign) {
			title.setText(info.menuName);
			desc.setText(info.describe);
			// An empty or null icon URL skips the image request entirely.
			if (!TextUtils.isEmpty(info.menuIcon)) {
				ImageLoader.getInstance().displayImage(info.menuIcon, icon, options);
			}
			// Both images are set explicitly because holders are recycled across items.
			if(info.added){
				commitIcon.setImageResource(R.drawable.btn_remove);
			}else{
				commitIcon.setImageResource(R.drawable.btn_add);
			}
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The flag is flipped first, so the branch below acts on the new state: an
					// item that was not added becomes added and is sent to addCell.
					info.added = !info.added;
					String toastValue;
					CellItemInfo itemInfo;
					if (info.added) {
						commitIcon.setImageResource(R.drawable.btn_remove);
						toastValue = mContext.getResources().getString(R.string.hp_mock_cell_add_added);
						itemInfo = new CellItemInfo();
						itemInfo.idStr = info.idStr;
						itemInfo.title = info.menuName;
						itemInfo.url = info.link;
						itemInfo.iconPath = info.menuIcon;
						itemInfo.groupSign = groupSign;
						HomePageController.getInstance().getDataModel().addCell(itemInfo);
						Toast.makeText(mContext, "\"" + info.menuName + "\"" + toastValue, Toast.LENGTH_SHORT).show();
					} else {
						// The removal path fills the same fields as the add path, so deleteCell
						// receives the same id, link and group sign that addCell got.
						commitIcon.setImageResource(R.drawable.btn_add);
						itemInfo = new CellItemInfo();
						itemInfo.idStr = info.idStr;
						itemInfo.title = info.menuName;
						itemInfo.url = info.link;
						itemInfo.iconPath = info.menuIcon;
						itemInfo.groupSign = groupSign;
						toastValue = mContext.getResources().getString(R.string.hp_mock_cell_add_cancel);
						HomePageController.getInstance().getDataModel().deleteCell(itemInfo);
                        Toast.makeText(mContext, "\"" + info.menuName + "\"" + toastValue, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}
}
