/*
 * ButterKnife binder for SplashActivity. The constructor looks up each required view under source,
 * checks it against the field's type and assigns it. unbind nulls those four fields and throws if
 * called a second time. The single-argument constructor binds against the window's decor view.
 */
package com.common.tang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norbelia.browser.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.itCalculator = Utils.findRequiredViewAsType(source, R.id.it_calculator, "field 'itCalculator'", RelativeLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.asIvBask = Utils.findRequiredViewAsType(source, R.id.as_iv_bask, "field 'asIvBask'", ImageView.class);
    // This id comes from a different module's R class than the other three.
    target.rlContent = Utils.findRequiredViewAsType(source, com.tang.project.R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itCalculator = null;
    target.etInput = null;
    target.asIvBask = null;
    target.rlContent = null;
  }
}
