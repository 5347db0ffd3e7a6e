/*
 * Connects a SelectorDialog to its inflated layout. The constructor looks up each required view by
 * id, assigns the two check boxes and three text views to the dialog's fields, and routes clicks
 * on both check boxes and the confirm button to onViewClicked. The three clickable views are kept
 * in fields so that unbind can detach their listeners and clear every reference.
 */
package com.common.tang.dialog.selector;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norbelia.browser.R;

public class SelectorDialog_ViewBinding implements Unbinder {
  private SelectorDialog target;

  private View view7f09011f;

  private View view7f090120;

  private View view7f0900e9;

  public SelectorDialog_ViewBinding(SelectorDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source layout; the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.cb_radio1, "field 'cbOption1' and method 'onViewClicked'");
    target.cbOption1 = Utils.castView(view, R.id.cb_radio1, "field 'cbOption1'", CheckBox.class);
    view7f09011f = view;
    // The debouncing listener filters out rapid repeated clicks, so a double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_radio2, "field 'cbOption2' and method 'onViewClicked'");
    target.cbOption2 = Utils.castView(view, R.id.cb_radio2, "field 'cbOption2'", CheckBox.class);
    view7f090120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_ck_1, "field 'tvOption1'", TextView.class);
    target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_ck_2, "field 'tvOption2'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, com.tang.project.R.id.dialog_title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_my_sure, "method 'onViewClicked'");
    view7f0900e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectorDialog target = this.target;
    // A second unbind call fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbOption1 = null;
    target.cbOption2 = null;
    target.tvOption1 = null;
    target.tvOption2 = null;
    target.titleView = null;

    // Removing the listeners drops the anonymous listeners, which hold the dialog, so the dialog
    // is no longer reachable through these views.
    view7f09011f.setOnClickListener(null);
    view7f09011f = null;
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
    view7f0900e9.setOnClickListener(null);
    view7f0900e9 = null;
  }
}
