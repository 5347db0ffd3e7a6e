/*
 * History page: loads all history entries through DataController into a HistoryItemAdapter. When
 * an EvtCollectEdit turns edit mode on, the adapter shows check boxes and the bottom bar appears,
 * offering select-all, delete and add-to-favourites. historyEntries is the list given to the
 * adapter and to its check, delete and add calls. The fragment reads the entries' check flags to
 * keep the select-all box in step and to refuse an action when nothing is checked. History is
 * loaded only once, when initData builds the list.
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
import cn.norbelia.browser.adapter.HistoryItemAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.common.tang.dialog.MyDialog;
import com.common.tang.fragment.MyBaseFragment;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.entity.HistoryEntity;
import com.galdalix.browser.evt.EvtCollectEdit;
import com.tang.project.listener.OnDialogClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryListFragment extends MyBaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cb_bottom_check_all)
    CheckBox bottomCheckAll;
    @BindView(R.id.ll_bottom_handle)
    LinearLayout handleLinearLayout;

    private HistoryItemAdapter adapter;
    /**
     * Replaced on each load.
     */
    private ArrayList<HistoryEntity> historyEntries = new ArrayList<>();
    /**
     * Set by each edit event; it is only read back inside the event handler.
     */
    private boolean isEdit;

    public HistoryListFragment() {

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
        adapter = new HistoryItemAdapter(new HistoryItemAdapter.OnItemClickListener() {
            @Override
            public void onCheckClick() {
                // Any entry's check change recomputes select-all from the whole list, so
                // unchecking one entry also clears the bottom box.
                bottomCheckAll.setChecked(isCheckAll(historyEntries));
            }
        });
        initRecyclerView(recyclerView, adapter);
        initHistoryData();
    }

    /**
     * True only when the list is non-empty and every entry is checked; the loop stops at the first
     * unchecked entry. For flags [true, true] the result is true; [true, false] and an empty list
     * both give false.
     */
    private boolean isCheckAll(ArrayList<HistoryEntity> historyEntries) {
        boolean isCheck = false;
        if (historyEntries.size() > 0) {
            for (HistoryEntity bean : historyEntries) {
                if (bean.isCheck()) {
                    isCheck = true;
                } else {
                    isCheck = false;
                    break;
                }
            }
        } else {
            isCheck = false;
        }
        return isCheck;
    }

    /**
     * True as soon as one checked entry is found; an empty list gives false.
     */
    private boolean hasCheck(ArrayList<HistoryEntity> historyEntries) {
        boolean isCheck = false;
        if (historyEntries.size() > 0) {
            for (HistoryEntity bean : historyEntries) {
                if (bean.isCheck()) {
                    isCheck = true;
                    break;
                }
            }
        } else {
            isCheck = false;
        }
        return isCheck;
    }


    private void initHistoryData() {
        try {
            // The returned list replaces historyEntries, and the adapter receives that same
            // reference.
            historyEntries = DataController.getInstance().getAllHistory(mContext);
            adapter.replaceData(historyEntries);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @OnClick({R.id.cb_bottom_check_all, R.id.tv_bottom_delete, R.id.tv_bottom_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_bottom_check_all:
                // The box has already toggled when the click arrives, so its new checked state is
                // pushed to every entry.
                adapter.checkAll(bottomCheckAll.isChecked(), historyEntries);
                break;
            case R.id.tv_bottom_delete:
                // Keeps the confirmation dialog from opening when nothing is selected.
                if (!hasCheck(historyEntries)) {
                    ToastUtils.showShort("请选择要删除的历史记录");
                    return;
                }
                MyDialog.newInstance("确定要删除吗？", Gravity.NO_GRAVITY, "删除后记录无法恢复！")
                        .setOutCancel(true)
                        .setCancel("取消", null)
                        .setConfirm("确定", new OnDialogClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Runs only from the confirm button; the cancel button has no
                                // listener and just closes the dialog.
                                adapter.deleteCheckedHistory(historyEntries);
                            }
                        }).show(getChildFragmentManager());
                break;
            case R.id.tv_bottom_add:
                // Adding to favourites needs at least one checked entry but, unlike delete, asks
                // for no confirmation.
                if (!hasCheck(historyEntries)) {
                    ToastUtils.showShort("请选择要收藏的历史记录");
                    return;
                }
                adapter.addCollect(historyEntries);
                break;
        }
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_history_list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtCollect(EvtCollectEdit evtCollect) {
        isEdit = evtCollect.isEdit();
        adapter.showCheckBox(isEdit);
        handleLinearLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }
}
