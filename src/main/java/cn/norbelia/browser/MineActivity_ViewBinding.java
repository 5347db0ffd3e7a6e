/*
 * Connects MineActivity's view fields and click handling to the inflated layout. The constructor
 * finds each view by id, casts and stores the six field targets, and gives fourteen clickable
 * views a debouncing listener that forwards to otherOnClicked. Each clickable view is also kept in
 * a private field, so unbind can later detach its listener and drop both the activity's references
 * and its own. Binding must happen after the layout exists, and unbind can run only once.
 */
package cn.norbelia.browser;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MineActivity target;

  /**
   * Each View field below holds one clicked view only so unbind can remove its listener; none is
   * read anywhere else.
   */
  private View menuCancelAccountView;

  private View tvLogoutView;

  private View imageVipView;

  private View menuSuggestionView;

  private View menuSettingView;

  private View llLoginView;

  private View menuFunctionOnOffView;

  private View menuMyDownloadView;

  private View menuNativeVideoView;

  private View menuMyLikeView;

  private View menuContactServiceView;

  private View menuShareFriendView;

  private View menuAboutUsView;

  private View menuUpdateView;

  public MineActivity_ViewBinding(MineActivity target) {
    // Searches the whole window decor view, so the activity's content must already be set or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails fast when the id is missing, and its description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.menu_cancel_account, "field 'cancelAccountView' and method 'otherOnClicked'");
    // The same View is cast to TextView for the field and also kept untyped for unbind; a view of
    // another type makes castView fail.
    target.cancelAccountView = Utils.castView(view, R.id.menu_cancel_account, "field 'cancelAccountView'", TextView.class);
    menuCancelAccountView = view;
    // The listener captures the final target, so the activity stays reachable from this view until
    // unbind clears it; the debouncing base ignores repeat taps arriving in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    // The logout button follows the same pattern, bound both as the logOutView field and as a
    // click source.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'logOutView' and method 'otherOnClicked'");
    target.logOutView = Utils.castView(view, R.id.tv_logout, "field 'logOutView'", Button.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    // These four views are only assigned to fields and get no listener, so the binder keeps no
    // view reference for them.
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.tv_vip_user_name, "field 'userNameView'", TextView.class);
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.iv_header_hit_for_login, "field 'headerImage'", ImageView.class);
    target.vipStateView = Utils.findRequiredViewAsType(source, R.id.tv_vip_state, "field 'vipStateView'", TextView.class);
    target.loginHintTv = Utils.findRequiredViewAsType(source, R.id.text_des, "field 'loginHintTv'", TextView.class);
    // From here on the views are click sources only, with no activity field; all forward to the
    // single otherOnClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.image_vip, "method 'otherOnClicked'");
    imageVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_suggestion, "method 'otherOnClicked'");
    menuSuggestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_setting, "method 'otherOnClicked'");
    menuSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login, "method 'otherOnClicked'");
    llLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_function_on_off, "method 'otherOnClicked'");
    menuFunctionOnOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_my_download, "method 'otherOnClicked'");
    menuMyDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_native_video, "method 'otherOnClicked'");
    menuNativeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_my_like, "method 'otherOnClicked'");
    menuMyLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_contact_service, "method 'otherOnClicked'");
    menuContactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_share_friend, "method 'otherOnClicked'");
    menuShareFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_about_us, "method 'otherOnClicked'");
    menuAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_update, "method 'otherOnClicked'");
    menuUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOnClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    // Fails on a second call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binder no longer holds the activity even if a later step throws.
    this.target = null;

    // Lets the activity drop its view references; any later use of these fields sees null.
    target.cancelAccountView = null;
    target.logOutView = null;
    target.userNameView = null;
    target.headerImage = null;
    target.vipStateView = null;
    target.loginHintTv = null;

    // Removing each listener breaks the view-to-activity link that the anonymous listeners
    // created; the binder then drops its own reference.
    menuCancelAccountView.setOnClickListener(null);
    menuCancelAccountView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    imageVipView.setOnClickListener(null);
    imageVipView = null;
    menuSuggestionView.setOnClickListener(null);
    menuSuggestionView = null;
    menuSettingView.setOnClickListener(null);
    menuSettingView = null;
    llLoginView.setOnClickListener(null);
    llLoginView = null;
    menuFunctionOnOffView.setOnClickListener(null);
    menuFunctionOnOffView = null;
    menuMyDownloadView.setOnClickListener(null);
    menuMyDownloadView = null;
    menuNativeVideoView.setOnClickListener(null);
    menuNativeVideoView = null;
    menuMyLikeView.setOnClickListener(null);
    menuMyLikeView = null;
    menuContactServiceView.setOnClickListener(null);
    menuContactServiceView = null;
    menuShareFriendView.setOnClickListener(null);
    menuShareFriendView = null;
    menuAboutUsView.setOnClickListener(null);
    menuAboutUsView = null;
    menuUpdateView.setOnClickListener(null);
    menuUpdateView = null;
  }
}
