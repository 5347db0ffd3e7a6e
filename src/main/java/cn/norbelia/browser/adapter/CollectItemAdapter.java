/*
 * Binds saved collection entries to list rows showing title, URL, an icon loaded from the URL, and
 * a checkbox used in edit mode. showCheckBox sets the shared isEdit flag and rebinds every row, so
 * convert decides per row whether the checkbox or the icon is visible. Checkbox taps write the
 * state back into the CollectionBean and notify the listener. checkAll and deleteCollectBean then
 * act on those per-item flags.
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
import com.galdalix.browser.db.orm.entity.CollectionBean;
import com.galdalix.browser.utils.UrlImageLoader;

import java.util.Iterator;
import java.util.List;

public class CollectItemAdapter extends BaseQuickAdapter<CollectionBean, BaseViewHolder> {

    //use a flag to determine whether or not to delete
    private boolean isEdit;
    /**
     * Receives onCheckClick after each checkbox tap; may be null, in which case a tap only updates
     * the item.
     */
    OnItemClickListener itemOnClickedListener;

    public CollectItemAdapter(OnItemClickListener listener) {
        super(R.layout.collect_items);
        itemOnClickedListener = listener;

    }


    /**
     * Runs for each row as it is bound, including recycled rows, so every view property is set on
     * each call rather than left over from a previous item.
     */
    @Override
    protected void convert(BaseViewHolder helper, CollectionBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_url, item.getCollectUrl());
        final CheckBox checkBox = helper.getView(R.id.cb_collect);
        final ImageView imageView = helper.getView(R.id.img_collect);
        final RelativeLayout itemLayout = helper.getView(R.id.rl_right_item);
        // Restores the stored check state, since a recycled checkbox may still show the previous
        // item's state.
        checkBox.setChecked(item.isCheck());
        if (isEdit) {
            checkBox.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        } else {
            checkBox.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
        handlItemOnClick(checkBox, itemLayout, item);
        // A null URL skips the loader and shows the default collection icon; otherwise
        // imageLoadListener sets the loaded drawable, or the same default on error.
        if (item.getCollectUrl() != null) {
            UrlImageLoader.getInstance().loadImage(item.getCollectUrl(), imageView, imageLoadListener);
        } else {
            imageView.setImageResource(R.mipmap.sc_icon_sc);
        }
    }

    private void handlItemOnClick(final CheckBox checkBox, RelativeLayout itemLayout, final CollectionBean item) {
        // A new listener replaces the old one on each bind, so the captured item is always the one
        // currently shown in this row.
        checkBox.setOnClickListener(v -> {
            item.setCheck(checkBox.isChecked());
            //notify the listener that a check state changed
            if (itemOnClickedListener != null) {
                itemOnClickedListener.onCheckClick();
            }
        });
    }

    /**
     * Rebinds all rows so every visible row switches between checkbox and icon.
     */
    public void showCheckBox(boolean status) {
        isEdit = status;
        notifyDataSetChanged();
    }

    /**
     * Null or empty lists return without a refresh; otherwise every item's flag is set, then one
     * full refresh shows the change.
     */
    public void checkAll(boolean checked, List<CollectionBean> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (CollectionBean collectEntity : dataList) {
            collectEntity.setCheck(checked);
        }
        notifyDataSetChanged();
    }

    public void deleteCollectBean(List<CollectionBean> dataList) {
        if (dataList == null) {
            return;
        }
        // Removing through the iterator keeps the loop valid while dataList shrinks; each checked
        // bean is also deleted from storage via delete() and removed from the adapter's own data.
        Iterator<CollectionBean> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            CollectionBean collectEntity = iterator.next();
            if (collectEntity.isCheck()) {
                iterator.remove();
                collectEntity.delete();
                getData().remove(collectEntity);
            }
        }
        notifyDataSetChanged();
        // The toast appears whenever dataList is non-null, even if no item was checked.
        ToastUtils.showShort("\u53D6\u6D88\u6536\u85CF\u6210\u529F");
    }


    public interface OnItemClickListener {
        void onCheckClick();
    }

    /**
     * Shared by all rows; it only touches the ImageView handed back by the loader, so each result
     * lands on whichever view the loader reports.
     */
    UrlImageLoader.OnImageLoadListener imageLoadListener = new UrlImageLoader.OnImageLoadListener() {
        @Override
        public void onError(ImageView view) {
            if (view != null) {
                view.setImageResource(R.mipmap.sc_icon_sc);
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
