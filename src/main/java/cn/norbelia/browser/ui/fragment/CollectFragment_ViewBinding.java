/*
 * Binds the favourites fragment's list, bottom bar and select-all box from the fragment's root
 * view. Clicks on the select-all box and the delete button go to the fragment's onClick through
 * debouncing listeners. unbind clears everything and may run only once.
 */
package cn.norbelia.browser.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norbelia.browser.R;

public class CollectFragment_ViewBinding implements Unbinder {
  private CollectFragment target;

  private View view7f090117;

  private View view7f09058a;

  /**
   * Only this two-argument form exists, so the caller must supply the fragment's inflated root
   * view.
   */
  public CollectFragment_ViewBinding(final CollectFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.handleLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_handle, "field 'handleLinearLayout'", LinearLayout.class);
    // The select-all box is both a bound field and a click target, so it is looked up once, then
    // cast for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.cb_bottom_check_all, "field 'bottomCheckAll' and method 'onClick'");
    target.bottomCheckAll = Utils.castView(view, R.id.cb_bottom_check_all, "field 'bottomCheckAll'", CheckBox.class);
    view7f090117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete button is only a click target and gets no field on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_bottom_delete, "method 'onClick'");
    view7f09058a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.handleLinearLayout = null;
    target.bottomCheckAll = null;

    // Removing the listeners stops the views from holding the fragment through the click
    // callbacks.
    view7f090117.setOnClickListener(null);
    view7f090117 = null;
    view7f09058a.setOnClickListener(null);
    view7f09058a = null;
  }
}
