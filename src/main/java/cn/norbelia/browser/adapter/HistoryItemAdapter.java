/*
 * Binds browsing-history entries to the same row layout as the collection list, with the same
 * edit-mode switch between checkbox and URL-loaded icon. Checkbox taps store the state on the
 * HistoryEntity and notify the listener. Checked entries then drive two bulk actions:
 * deleteCheckedHistory removes them from the given list, the adapter and the DataController store,
 * while addCollect copies them into collections without removing anything from history.
 */
package cn.norbelia.browser.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.norbelia.browser.R;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.entity.HistoryEntity;
import com.galdalix.browser.db.orm.entity.CollectionBean;
import com.galdalix.browser.utils.UrlImageLoader;
import com.tang.project.message.DataOperatMessage;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class HistoryItemAdapter extends BaseQuickAdapter<HistoryEntity, BaseViewHolder> {

    //use a flag to determine whether or not to delete
    private boolean isEdit;
    /**
     * Optional; null means taps update the entity without any callback.
     */
    OnItemClickListener itemOnClickedListener;

    public HistoryItemAdapter(OnItemClickListener listener) {
        super(R.layout.collect_items);
        itemOnClickedListener = listener;

    }


    /**
     * Every property is reset on each bind because rows are recycled and may still carry another
     * entry's state.
     */
    @Override
    protected void convert(BaseViewHolder helper, HistoryEntity item) {
        helper.setText(R.id.tv_title, item.mTitle);
        helper.setText(R.id.tv_url, item.mUrl);

        final CheckBox checkBox = helper.getView(R.id.cb_collect);
        final ImageView imageView = helper.getView(R.id.img_collect);
        final RelativeLayout itemLayout = helper.getView(R.id.rl_right_item);
        checkBox.setChecked(item.isCheck());
        if (isEdit) {
            checkBox.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        } else {
            checkBox.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
        handlItemOnClick(checkBox, itemLayout, item);
        // Falls back to the history icon when mUrl is null, and imageLoadListener uses the same
        // icon if loading fails.
        if (item.mUrl != null) {
            UrlImageLoader.getInstance().loadImage(item.mUrl, imageView, imageLoadListener);
        } else {
            imageView.setImageResource(R.mipmap.ls_icon_ls);
        }
    }

    private void handlItemOnClick(final CheckBox checkBox, RelativeLayout itemLayout, final HistoryEntity item) {
        // Rebinding replaces this listener, so it always writes to the entity currently bound to
        // the row.
        checkBox.setOnClickListener(v -> {
            item.setCheck(checkBox.isChecked());
            //notify the listener that a check state changed
            if (itemOnClickedListener != null) {
                itemOnClickedListener.onCheckClick();
            }
        });
    }

    public void showCheckBox(boolean status) {
        isEdit = status;
        notifyDataSetChanged();
    }

    /**
     * Returns early on null or empty input without a refresh; otherwise sets every flag, then
     * refreshes once.
     */
    public void checkAll(boolean checked, ArrayList<HistoryEntity> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (HistoryEntity historyEntity : dataList) {
            historyEntity.setCheck(checked);
        }
        notifyDataSetChanged();
    }

    public void deleteCheckedHistory(ArrayList<HistoryEntity> dataList) {
        if (dataList == null) {
            return;
        }
        // Iterator removal lets the loop delete from dataList while walking it; the store deletion
        // uses mContext from the base adapter and the entity's mId.
        Iterator<HistoryEntity> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            HistoryEntity historyEntity = iterator.next();
            if (historyEntity.isCheck()) {
                iterator.remove();
                DataController.getInstance().deleteHistoryItem(mContext, historyEntity.mId);

                getData().remove(historyEntity);
            }
        }
        // Runs, with its toast, even when nothing was checked.
        notifyDataSetChanged();
        ToastUtils.showShort("\u5220\u9664\u6210\u529F");
    }


    public interface OnItemClickListener {
        void onCheckClick();
    }

    /**
     * Only checked entries are copied, and existWithUrl skips any whose URL is already collected.
     * Each added entry posts its own DataOperatMessage(2), so three new collections send three
     * events. Check flags stay set and the history list is not modified.
     */
    public void addCollect(ArrayList<HistoryEntity> dataList) {
        if (dataList == null) {
            return;
        }
        for (HistoryEntity historyEntity : dataList) {
            if (historyEntity.isCheck() && !CollectionBean.existWithUrl(historyEntity.mUrl)) {   //只收藏和网址不同的
                CollectionBean.addOrUpdate(new CollectionBean(historyEntity.mTitle, historyEntity.mUrl));
                EventBus.getDefault().post(new DataOperatMessage(2));
            }
        }
        // Shown even if every checked entry was skipped or none was checked.
        ToastUtils.showShort("\u6536\u85CF\u6210\u529F");
    }


    UrlImageLoader.OnImageLoadListener imageLoadListener = new UrlImageLoader.OnImageLoadListener() {
        @Override
        public void onError(ImageView view) {
            if (view != null) {
                view.setImageResource(R.mipmap.ls_icon_ls);
            }
        }

        @Override
        public void onImageLoad(ImageView view, Drawable drawable) {
            if (view != null) {
                view.setImageDrawable(drawable);
            }
        }
    };
}
