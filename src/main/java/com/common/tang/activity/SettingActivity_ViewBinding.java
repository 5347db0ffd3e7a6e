/*
 * ButterKnife binder for SettingActivity. The constructor finds each required view under source
 * and assigns the four view fields. It stores each clickable view so that unbind can detach its
 * listener later. All eight click listeners are debounced and forward to target.onClick, which
 * switches on the view id. unbind can run only once: it nulls the target's fields, removes every
 * listener and throws if called again.
 */
package com.common.tang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norbelia.browser.R;

import com.allen.library.SuperTextView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind uses it to detect a second call.
   */
  private SettingActivity target;

  /**
   * Each of these fields keeps one clickable view so unbind can remove its listener.
   */
  private View view7f09035a;

  private View view7f0905b0;

  private View view7f09035c;

  private View view7f09037c;

  private View view7f090381;

  private View view7f090356;

  private View view7f090600;

  private View view7f0905fc;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description names the field and method
    // for that error.
    view = Utils.findRequiredView(source, R.id.menu_cancel_account, "field 'cancelAccountView' and method 'onClick'");
    target.cancelAccountView = Utils.castView(view, R.id.menu_cancel_account, "field 'cancelAccountView'", LinearLayout.class);
    view7f09035a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'logOutView' and method 'onClick'");
    target.logOutView = Utils.castView(view, R.id.tv_logout, "field 'logOutView'", Button.class);
    view7f0905b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets no click listener, so it needs no stored view field.
    target.lineCancelAccount = Utils.findRequiredView(source, R.id.line_cancel_account, "field 'lineCancelAccount'");
    view = Utils.findRequiredView(source, R.id.menu_clear_cache, "field 'clearCacheView' and method 'onClick'");
    target.clearCacheView = Utils.castView(view, R.id.menu_clear_cache, "field 'clearCacheView'", SuperTextView.class);
    view7f09035c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next four ids are bound only for clicks and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.menu_share_friend, "method 'onClick'");
    view7f09037c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_update, "method 'onClick'");
    view7f090381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_about_me, "method 'onClick'");
    view7f090356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_private_about, "method 'onClick'");
    view7f090600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement_about, "method 'onClick'");
    view7f0905fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind, since the fields below are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelAccountView = null;
    target.logOutView = null;
    target.lineCancelAccount = null;
    target.clearCacheView = null;

    // Removing listeners drops the anonymous classes that hold the activity.
    view7f09035a.setOnClickListener(null);
    view7f09035a = null;
    view7f0905b0.setOnClickListener(null);
    view7f0905b0 = null;
    view7f09035c.setOnClickListener(null);
    view7f09035c = null;
    view7f09037c.setOnClickListener(null);
    view7f09037c = null;
    view7f090381.setOnClickListener(null);
    view7f090381 = null;
    view7f090356.setOnClickListener(null);
    view7f090356 = null;
    view7f090600.setOnClickListener(null);
    view7f090600 = null;
    view7f0905fc.setOnClickListener(null);
    view7f0905fc = null;
  }
}
