/*
 * Base for the app's fragments. On top of BaseAppFragment it adds ButterKnife binding, status-bar
 * styling, RecyclerView setup, activity navigation and a lazily created loading-state overlay.
 * initializeView binds the views, caches the host activity in mContext, sizes an optional top
 * spacer and makes the status bar transparent with dark text; onDestroy releases the binding. The
 * navigation helpers and the overlay use mContext, so they depend on initializeView having run
 * first. Subclasses supply the layout id and may override onLoadRetry to handle the overlay's
 * retry action.
 */
package com.common.tang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.billy.android.loading.Gloading;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tang.project.utils.GraphicUtils;
import com.tang.project.utils.MyUtils;
import com.tang.v.R;
import com.thl.commonframe.base.BaseAppFragment;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

public class MyBaseFragment extends BaseAppFragment {

    protected final String TAG = getClass().getSimpleName();
    public Activity mContext;
    private View spanView;
    protected Unbinder unbinder;
    protected Gloading.Holder mHolder;

    @Override
    public int thisLayoutResourceId() {
        // Subclasses override this to return their real layout id.
        return 0;
    }

    @Override
    public void initializeView() {
        // Binds against rootView inherited from BaseAppFragment, and the Unbinder is kept so
        // onDestroy can release the views.
        unbinder = ButterKnife.bind(this, rootView);
        mContext = getActivity();
        adjustMarginTop();
        StatusBarTransluteUtils.newInstance(mContext).setStatusBarTransparent().setTextBlack(true);
    }


    /**
     * When the layout contains view_top_span, its height becomes the status bar height plus 2 dp.
     * For example, a 72 px status bar on a 3x-density screen gives 72 + 6 = 78 px.
     */
    public void adjustMarginTop() {
        spanView = rootView.findViewById(R.id.view_top_span);
        // Layouts without the spacer are left unchanged.
        if (spanView == null) {
            return;
        }
        int statusBarHeight = GraphicUtils.getStatusBarHeight(getActivity()) + GraphicUtils.dp2px(2.0F);
        ViewGroup.LayoutParams layoutParams = spanView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        spanView.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null when initializeView never ran, so it is checked before use.
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化RecyclerView
     */
    public void initRecyclerView(int spanCount, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Uses 5 as the last argument.
        initRecyclerView(spanCount, recyclerView, adapter, 5);
    }

    public void initRecyclerView(int spanCount, RecyclerView recyclerView, RecyclerView.Adapter adapter, int span) {
        // Items are laid out in spanCount vertical staggered columns.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        MyUtils.optimizeRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    public void initRecyclerView(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        // A single vertical column is used; on a BaseQuickAdapter the empty-state layout is
        // inflated into recyclerView and shown while the list has no items.
        LinearLayoutManager mlayout = new LinearLayoutManager(mContext);
        mlayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mlayout);
        MyUtils.optimizeRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(cn.norbelia.browser.R.layout.donwload_list_empty, recyclerView);
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGoThenKill(clazz, null);
    }

    /**
     * Starts the new activity and then finishes the host, so pressing Back does not return to it.
     */
    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        mContext.finish();
    }

    /**
     * No extras are carried; the result comes back through this fragment's onActivityResult with
     * the same requestCode.
     */
    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(mContext, clazz);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The holder is created on the first call and reused afterwards, so the activity is wrapped
     * and the retry callback registered only once.
     */
    protected void initLoadingStatusViewIfNeed() {
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(mContext).withRetry(new Runnable() {
                @Override
                public void run() {
                    onLoadRetry();
                }
            });
        }
    }

    /**
     * Each show method creates the holder on first use, so they can be called in any order.
     */
    public void showLoading() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoading();
    }

    public void showLoadSuccess() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoadSuccess();
    }

    public void showLoadFailed() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoadFailed();
    }

    public void showEmpty() {
        initLoadingStatusViewIfNeed();
        mHolder.showEmpty();
    }

    /**
     * Empty hook that runs when the user taps retry on the overlay; subclasses override it to
     * reload.
     */
    protected void onLoadRetry() {
    }

}
