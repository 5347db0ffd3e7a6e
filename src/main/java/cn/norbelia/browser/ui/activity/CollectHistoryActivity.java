/*
 * Screen with two tabs, favourites and history, each backed by a fragment inside a ViewPager.
 * initializeView reads the starting page from the intent extra "pager_pos", and
 * initialTabAndPages, run from initData, builds the titles, fragments and adapter and then selects
 * that page. The edit label toggles between "编辑" and "取消" and posts an EvtCollectEdit on the
 * default EventBus; both fragments handle it by showing or hiding their check boxes and bottom
 * bar.
 */
package cn.norbelia.browser.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbelia.browser.R;
import cn.norbelia.browser.ui.fragment.CollectFragment;
import cn.norbelia.browser.ui.fragment.HistoryListFragment;

import com.common.tang.activity.MyBaseAppActivity;
import com.common.tang.config.MyConstant;
import com.google.android.material.tabs.TabLayout;
import com.galdalix.browser.evt.EvtCollectEdit;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectHistoryActivity extends MyBaseAppActivity {
    @BindView(R.id.tb_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_edit)
    TextView tvEdit;

    /**
     * Starting tab index. It stays 0 when the intent has no extras bundle at all, but falls back
     * to MyConstant.COLLECT_PAGE_POS when a bundle exists without the key.
     */
    private int pagerPos;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private MyFragmentPagerAdapter pagerAdapter;


    @Override
    public void initializeView() {
        super.initializeView();
        StatusBarTransluteUtils
                .newInstance(mContext)
                .setStatusBarTransparent()
                .setTextBlack(true);

        if (getIntent().getExtras() != null) {
            pagerPos = getIntent().getExtras().getInt("pager_pos", MyConstant.COLLECT_PAGE_POS);
        }
    }

    @Override
    public void initData() {
        initialTabAndPages();
    }


    private void initialTabAndPages() {
        // titles and fragments are filled in the same order, so index 0 is favourites and index 1
        // is history; the label loop below depends on this pairing.
        titles.add("收藏");
        titles.add("历史");

        fragments.add(new CollectFragment());
        tabLayout.addTab(tabLayout.newTab());
        fragments.add(new HistoryListFragment());
        tabLayout.addTab(tabLayout.newTab());
        // autoRefresh is false, so the tabs are not rebuilt automatically when the adapter's data
        // set changes.
        tabLayout.setupWithViewPager(viewPager, false);

        pagerAdapter = new MyFragmentPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The adapter supplies no page titles, so each tab's label is set here by index. If titles
        // ever held more entries than there are tabs, getTabAt would return null and setText would
        // throw.
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(titles.get(i));
        }
        // Applied after the adapter is set; a pagerPos beyond the last page is clamped to it by
        // ViewPager.
        viewPager.setCurrentItem(pagerPos);
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    @OnClick({R.id.img_back, R.id.tv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_edit:
                // The label is read before it is toggled. So when it read "编辑", edit mode has just
                // been entered and true is posted; when it read "取消", false is posted and edit
                // mode ends.
                String text = tvEdit.getText().toString();
                if (text.equals("编辑")) {
                    tvEdit.setText("取消");
                } else {
                    tvEdit.setText("编辑");
                }
                EventBus.getDefault().post(new EvtCollectEdit(text.equals("编辑")));
                break;
        }
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_collect_history;
    }

    /**
     * It holds the activity's own fragments list, not a copy.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        /**
         * Stores the activity's own fragments list, so the pages and getCount follow whatever that
         * list holds.
         */
        public MyFragmentPagerAdapter(List<Fragment> fragments, FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            // i comes from the pager and stays within 0 to getCount() - 1.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}
