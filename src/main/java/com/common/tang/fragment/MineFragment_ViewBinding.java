/*
 * Connects MineFragment's views to its fields and sends taps on its menu entries, checkboxes,
 * counters and login area to one handler. The constructor looks up each view by id in the given
 * root and assigns the typed fields on the target. For each clickable view it keeps its own
 * reference and installs a debouncing listener that passes the tapped view to
 * target.otherOnClicked, so that method has to tell the entries apart by the view it receives.
 * unbind clears the target's fields, detaches every listener and drops the held views, and a
 * second call throws IllegalStateException.
 */
package com.common.tang.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norbelia.browser.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; once it is null, the binding counts as cleared and unbind refuses to
     * run again.
     */
    private MineFragment target;

    /**
     * The binding keeps its own reference to each clickable view so unbind can remove the listener
     * later, even for views the fragment has no field for.
     */
    private View view7f090118;//计算器
    private View view7f09011e;//口令运算
    private View view7f090382;
    private View view7f09047f;//vip中心
    private View view7f09037e;//问题反馈
    private View view7f090323;//登录
    private View view7f09035e;//联系客服
    private View view7f09037a;//系统设置
    private View view7f09037c;//分享好友
    private View view7f090357;//关于我们
    private View view7f090370;
    private View view7f090380;
    private View view7f09035b;//修改密码
    private View view7f09031c;//收藏
    private View view7f09031f;//下载
    private View view7f090321;//历史
    
    /**
     * Must receive the root of MineFragment's layout. The findRequired helpers throw when an id is
     * absent or the view has the wrong type, so a layout that lacks any of these ids fails here,
     * at bind time, rather than on the first tap.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // The quoted description strings appear only in the exception message when a lookup fails;
        // they play no part in a successful bind.
        target.userNameView = Utils.findRequiredViewAsType(source, R.id.tv_vip_user_name, "field 'userNameView'", TextView.class);
        target.headerImage = Utils.findRequiredViewAsType(source, R.id.iv_header_hit_for_login, "field 'headerImage'", ImageView.class);
        target.vipStateView = Utils.findRequiredViewAsType(source, R.id.tv_vip_state, "field 'vipStateView'", TextView.class);
        target.loginHintTv = Utils.findRequiredViewAsType(source, R.id.text_des, "field 'loginHintTv'", TextView.class);
        target.vipHintView = Utils.findRequiredViewAsType(source, R.id.tv_vip_hint1, "field 'vipHintView'", TextView.class);
        target.vipHintView2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_hint2, "field 'vipHintView2'", TextView.class);

        // The raw view is looked up once and then cast, so the same instance is stored as the
        // typed field, kept for unbind and given the click listener.
        view = Utils.findRequiredView(source, R.id.cb_calculator, "field 'mCbCalculator' and method 'otherOnClicked'");
        target.mCbCalculator = Utils.castView(view, R.id.cb_calculator, "field 'mCbCalculator'", CheckBox.class);
        view7f090118 = view;
        // After a click, DebouncingOnClickListener ignores further clicks on this view or any
        // other debounced view until the main looper re-enables clicks. A rapid double tap
        // therefore reaches otherOnClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same method, so the tapped view p0 is the only thing
                // that tells the fragment which entry was pressed.
                target.otherOnClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cb_password, "field 'mCbPassword' and method 'otherOnClicked'");
        target.mCbPassword = Utils.castView(view, R.id.cb_password, "field 'mCbPassword'", CheckBox.class);
        view7f09011e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.otherOnClicked(p0);
            }
        });

        // The counter labels are bound for display only and get no listener; the tappable areas
        // are the ll_* containers bound further down.
        target.collectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'collectNum'", TextView.class);
        target.downLoadNum = Utils.findRequiredViewAsType(source, R.id.tv_download_num, "field 'downLoadNum'", TextView.class);
        target.historyNum = Utils.findRequiredViewAsType(source, R.id.tv_history_num, "field 'historyNum'", TextView.class);


        view = Utils.findRequiredView(source, R.id.menu_withdraw_privacy, "field 'menuPrivacy' and method 'otherOnClicked'");
        target.menuPrivacy = Utils.castView(view, R.id.menu_withdraw_privacy, "field 'menuPrivacy'", TextView.class);
        view7f090382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.otherOnClicked(p0);
            }
        });


        // From here on, views are bound only for clicks and the fragment has no field for them.
        // The binding's own reference is the only handle unbind has to detach these listeners.
        view = Utils.findRequiredView(source, R.id.rl_vip, "method 'otherOnClicked'");
        view7f09047f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.otherOnClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.menu_suggestion, "method 'otherOnClicked'");
        view7f09037e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.otherOnClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_login, "method 'otherOnClicked'");
        view7f090323 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.otherOnClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_contact_service, "method 'otherOnClicked'");
        view7f09035e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.otherOnClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_setting, "method 'otherOnClicked'");
        view7f09037a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.otherOnClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_share_friend, "method 'otherOnClicked'");
        view7f09037c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.otherOnClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_about_us, "method 'otherOnClicked'");
        view7f090357 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.otherOnClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_list, "method 'otherOnClicked'");
        view7f090370 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.otherOnClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_third, "method 'otherOnClicked'");
        view7f090380 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.otherOnClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_change_password, "method 'otherOnClicked'");
        view7f09035b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.otherOnClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_collect_num, "method 'otherOnClicked'");
        view7f09031c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.otherOnClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_download_num, "method 'otherOnClicked'");
        view7f09031f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.otherOnClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_history_num, "method 'otherOnClicked'");
        view7f090321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.otherOnClicked(p0);
            }
        });
       
    }

    /**
     * Must follow the constructor and may run only once.
     */
    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before any cleanup, so a
        // repeated call stops at the null check instead of touching released views.
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields keeps it from holding the old view hierarchy after
        // unbind.
        target.userNameView = null;
        target.headerImage = null;
        target.vipStateView = null;
        target.loginHintTv = null;
        target.vipHintView = null;
        target.vipHintView2 = null;
        target.mCbCalculator = null;
        target.mCbPassword = null;
        target.collectNum = null;
        target.downLoadNum = null;
        target.historyNum = null;
        target.menuPrivacy = null;

        // Each anonymous listener captures target, so a listener left on its view would keep the
        // fragment reachable through that view. Each view is detached first and then dropped.
        view7f090118.setOnClickListener(null);
        view7f090118 = null;
        view7f09011e.setOnClickListener(null);
        view7f09011e = null;

        view7f090382.setOnClickListener(null);
        view7f090382 = null;

        view7f09047f.setOnClickListener(null);
        view7f09047f = null;
        view7f09037e.setOnClickListener(null);
        view7f09037e = null;
        view7f090323.setOnClickListener(null);
        view7f090323 = null;
        view7f09035e.setOnClickListener(null);
        view7f09035e = null;
        view7f09037a.setOnClickListener(null);
        view7f09037a = null;
        view7f09037c.setOnClickListener(null);
        view7f09037c = null;
        view7f090357.setOnClickListener(null);
        view7f090357 = null;
        view7f090370.setOnClickListener(null);
        view7f090370 = null;
        view7f090380.setOnClickListener(null);
        view7f090380 = null;
        view7f09035b.setOnClickListener(null);
        view7f09035b = null;
        view7f09031c.setOnClickListener(null);
        view7f09031c = null;
        view7f09031f.setOnClickListener(null);
        view7f09031f = null;
        view7f090321.setOnClickListener(null);
        view7f090321 = null;
    }
}
