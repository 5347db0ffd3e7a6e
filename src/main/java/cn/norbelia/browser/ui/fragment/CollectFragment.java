/*
 * Favourites page: loads every CollectionBean through LitePal into a CollectItemAdapter. When an
 * EvtCollectEdit turns edit mode on, the adapter shows check boxes and the bottom bar appears,
 * offering select-all and delete. collectionBeans is the list given to the adapter and to its
 * check-all and delete calls. The fragment reads the items' check flags to keep the select-all box
 * in step and to refuse a delete when nothing is checked. A DataOperatMessage of type 1 or 2
 * reloads the list from the database.
 */
package cn.norbelia.browser.ui.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbelia.browser.R;
import cn.norbelia.browser.adapter.CollectItemAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.common.tang.dialog.MyDialog;
import com.common.tang.fragment.MyBaseFragment;
import com.galdalix.browser.db.orm.entity.CollectionBean;
import com.galdalix.browser.evt.EvtCollectEdit;
import com.tang.project.listener.OnDialogClickListener;
import com.tang.project.message.DataOperatMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class CollectFragment extends MyBaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cb_bottom_check_all)
    CheckBox bottomCheckAll;
    @BindView(R.id.ll_bottom_handle)
    LinearLayout handleLinearLayout;

    private CollectItemAdapter adapter;
    /**
     * Replaced by a new list on each load rather than cleared, so code that held the old reference
     * keeps the old list.
     */
    private List<CollectionBean> collectionBeans = new ArrayList<>();
    /**
     * Set by each edit event; it is only read back inside the event handler.
     */
    private boolean isEdit;

    public CollectFragment() {

    }

    @Override
    public void initializeView() {
        super.initializeView();
        initPubTitleBar("", "", false);
    }

    @Override
    public void initData() {
        initialRecyclerView();
    }

    private void initialRecyclerView() {
        adapter = new CollectItemAdapter(new CollectItemAdapter.OnItemClickListener() {
            @Override
            public void onCheckClick() {
                // Any item's check change recomputes select-all from the whole list, so unchecking
                // one item also clears the bottom box.
                bottomCheckAll.setChecked(isCheckAll(collectionBeans));
            }
        });
        initRecyclerView(recyclerView, adapter);
        initCollectData();
    }

    /**
     * True only when the list is non-empty and every bean is checked; the loop stops at the first
     * unchecked bean. For flags [true, false, true] the result is false, and an empty list also
     * gives false.
     */
    private boolean isCheckAll(List<CollectionBean> collectionBeans) {
        boolean isCheck = false;
        if (collectionBeans.size() > 0) {
            for (CollectionBean bean : collectionBeans) {
                if (bean.isCheck()) {
                    isCheck = true;
                } else {
                    isCheck = false;
                    break;
                }
            }
        }else{
            isCheck = false;
        }
        return isCheck;
    }

    /**
     * True as soon as one checked bean is found; an empty list, or one with no checked bean, gives
     * false.
     */
    private boolean hasCheck(List<CollectionBean> collectionBeans) {
        boolean isCheck = false;
        if (collectionBeans.size() > 0) {
            for (CollectionBean bean : collectionBeans) {
                if (bean.isCheck()) {
                    isCheck = true;
                    break;
                }
            }
        }else{
            isCheck = false;
        }
        return isCheck;
    }


    private void initCollectData() {
        try {
            // false turns off eager loading of associated models, and with no ids given, every row
            // of the table is returned.
            collectionBeans = LitePal.findAll(CollectionBean.class, false);
            adapter.replaceData(collectionBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @OnClick({R.id.cb_bottom_check_all, R.id.tv_bottom_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_bottom_check_all:
                // The box's checked state has already flipped when the click arrives, so that new
                // value is applied to every item.
                adapter.checkAll(bottomCheckAll.isChecked(), collectionBeans);
                break;
            case R.id.tv_bottom_delete:
                // Stops the confirmation dialog from opening when nothing is selected.
                if (!hasCheck(collectionBeans)) {
                    ToastUtils.showShort("请选择要删除的收藏");
                    return;
                }
                MyDialog.newInstance("确定要取消收藏吗？", Gravity.NO_GRAVITY, "取消收藏后数据无法恢复！")
                        .setOutCancel(true)
                        .setCancel("取消", null)
                        .setConfirm("确定", new OnDialogClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Deletion runs only from the confirm button; the cancel button
                                // has no listener and just closes the dialog.
                                adapter.deleteCollectBean(collectionBeans);
                            }
                        }).show(getChildFragmentManager());
                break;
        }
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_collect;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtCollect(EvtCollectEdit evtCollect) {
        isEdit = evtCollect.isEdit();
        adapter.showCheckBox(isEdit);
        handleLinearLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHistory(DataOperatMessage message) {
        // Only message types 1 and 2 reload from the database; any other type is ignored.
        if (message.getType() == 2 || message.getType() == 1) {
            initCollectData();
        }
    }
}
