/*
 * Shows three private-content pages (videos, photos and files), each a child fragment in a
 * ViewPager linked to a TabLayout. initData fills the title and fragment lists in the same order,
 * attaches an adapter over the fragment list and then writes the tab labels. The lists are
 * index-aligned, so pager position i, tab i and titles.get(i) all refer to the same page.
 */
package com.common.tang.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.norbelia.browser.R;

import com.google.android.material.tabs.TabLayout;
import com.shengmi.picmanager.ui.fragment.PicFragment;
import com.shengmi.picmanager.ui.fragment.PrivateDocFragment;
import com.shengmi.picmanager.ui.fragment.VideoFragment;

import java.util.ArrayList;
import java.util.List;

public class PrivateSpaceFragment extends MyBaseFragment {
    @BindView(R.id.tb_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private MyFragmentPagerAdapter pagerAdapter;

    protected int type = 12;

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_private_space;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        initPubTitleBar("私密文件", "", false);
    }

    @Override
    public void initData() {
        initialSortAndPager();
    }

    private void initialSortAndPager() {
        initialTabAndPages();
    }

    /**
     * Appends to the field lists without clearing them, so it depends on running only once per
     * instance; a second run would add three more pages.
     */
    private void initialTabAndPages() {
        titles.add("视频");
        titles.add("照片");
        titles.add("文件");

        fragments.add(new VideoFragment());
        tabLayout.addTab(tabLayout.newTab());

        fragments.add(new PicFragment());
        tabLayout.addTab(tabLayout.newTab());

        fragments.add(new PrivateDocFragment());
        tabLayout.addTab(tabLayout.newTab());

        tabLayout.setupWithViewPager(viewPager, false);
        // The child fragment manager ties the pages to this fragment's lifecycle. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED and the
        // others stay at STARTED.
        pagerAdapter = new MyFragmentPagerAdapter(fragments, getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        // One page is kept on each side. With three pages, selecting the middle one keeps all
        // three alive.
        viewPager.setOffscreenPageLimit(1);

        // The adapter has no page titles, so this loop, run after setAdapter, is the only place
        // the tabs get their text. getTabAt returns null past the last tab, so titles must not
        // outnumber the tabs.
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.getTabAt(i).setText(titles.get(i));
        }
        viewPager.setCurrentItem(0);
    }

    /**
     * Shares the outer fragment's list instance, so getCount and getItem always reflect that list.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public MyFragmentPagerAdapter(List<Fragment> fragments, FragmentManager fm, int behavior) {
            super(fm, behavior);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
