/*
 * Binds PrivateSpaceFragment's tab strip and pager from its root view and clears both on unbind. A
 * missing or wrongly typed view throws during construction, and a second unbind throws
 * IllegalStateException.
 */
package com.common.tang.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norbelia.browser.R;

import com.google.android.material.tabs.TabLayout;

public class PrivateSpaceFragment_ViewBinding implements Unbinder {
    private PrivateSpaceFragment target;

    public PrivateSpaceFragment_ViewBinding(PrivateSpaceFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PrivateSpaceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated call is stopped by the check
        // above.
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
