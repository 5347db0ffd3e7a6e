/*
 * Binds the activity's tab layout, pager and edit label from a root view and sends clicks on the
 * edit label and the back button to the activity's onClick through debouncing listeners. unbind
 * detaches all of this and can run only once.
 */
package cn.norbelia.browser.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norbelia.browser.R;

import com.google.android.material.tabs.TabLayout;

public class CollectHistoryActivity_ViewBinding implements Unbinder {
  private CollectHistoryActivity target;

  private View view7f09059a;

  private View view7f090294;

  public CollectHistoryActivity_ViewBinding(CollectHistoryActivity target) {
    // This form binds against the window's decor view, so the activity's content view must already
    // be set, or the required-view lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  public CollectHistoryActivity_ViewBinding(final CollectHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The edit label is both a bound field and a click target, so it is looked up once, then cast
    // for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    view7f09059a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is only a click target, so it gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view7f090294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectHistoryActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tvEdit = null;

    // Clearing the listeners stops the views from holding the activity through the click
    // callbacks.
    view7f09059a.setOnClickListener(null);
    view7f09059a = null;
    view7f090294.setOnClickListener(null);
    view7f090294 = null;
  }
}
