/*
 * Settings screen: it shows the version and an optional filing code, shows or hides the account
 * rows by login state, and sends each menu click to update checks, policy pages, sharing, logout,
 * account cancellation or cache clearing. Logout and cancellation both clear the global user,
 * reset nickname and avatar, re-run initData and post DataOperatMessage(6) on EventBus.
 * onEvent(UserVo) re-runs initData when a user object is posted elsewhere. The cache size is read
 * into the size field before clearing, so the success dialog reports the amount that was freed.
 */
package com.common.tang.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbelia.browser.R;
import cn.norbelia.browser.utils.CacheHelper;

import com.allen.library.SuperTextView;
import com.common.tang.dialog.MyDialog;
import com.common.tang.helper.AppInitialHelper;
import com.common.tang.helper.ShareHelper;
import com.common.tang.helper.UpdateHelper;
import com.common.tang.net.MethodsRequest;
import com.common.tang.net.MethodsRequest_old;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.response.ConfigShareVo;
import com.tang.project.bean.response.UserVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.listener.OnDialogClickListener;
import com.tang.project.message.DataOperatMessage;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.MyUtils;
import com.tang.project.utils.SPUtils;
import com.thl.commonframe.config.AppConfig;
import com.thl.commonframe.utils.CacheDataUtils;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.utils.PackageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends MyBaseAppActivity {

    /**
     * Created in initializeView; goToShare uses it, so that must run first.
     */
    ShareHelper shareHelper = null ;

    @BindView(R.id.menu_cancel_account)
    LinearLayout cancelAccountView ;

    @BindView(R.id.line_cancel_account)
    View lineCancelAccount ;

    @BindView(R.id.tv_logout)
    Button logOutView ;

    @BindView(R.id.menu_clear_cache)
    SuperTextView clearCacheView ;

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("关于我们",true);
        shareHelper = new ShareHelper(SettingActivity.this) ;

        TextView version = findViewById(R.id.tv_version);
        version.setText("版本号：V" + PackageUtil.getVersionName(this));

        TextView beianCodeView=findViewById(R.id.beianid);
        LinearLayout beianRow=findViewById(R.id.beian);

        // The filing row is shown only when both freeTimeModel and its code exist; otherwise it is
        // GONE and its listener below cannot be triggered.
        if(AdvertConfig.freeTimeModel!=null&& AdvertConfig.freeTimeModel.getF_BeianCode()!=null){
            beianCodeView.setText(AdvertConfig.freeTimeModel.getF_BeianCode());
        }else {
            beianRow.setVisibility(View.GONE);
        }
        beianRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fhad_WebPageActivity.openActivity(mContext, AdvertConfig.freeTimeModel.getF_BeianUrl(), "应用备案");
            }
        });
    }


    /**
     * Runs after login-state changes as well as at setup. The logout button, the cancel row and
     * its divider always change visibility together, following MyUtils.isLogin().
     */
    @Override
    public void initData() {
        if (MyUtils.isLogin()) {
            logOutView.setVisibility(View.VISIBLE);
            cancelAccountView.setVisibility(View.VISIBLE);
            lineCancelAccount.setVisibility(View.VISIBLE);
        } else {
            logOutView.setVisibility(View.GONE);
            cancelAccountView.setVisibility(View.GONE);
            lineCancelAccount.setVisibility(View.GONE);
        }
        // This also stores the measured text in size, which clearCache later reports.
        setCacheSize();
    }


    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_setting;
    }


    /**
     * Stays 0 unless setAppIconId is called; goToShare passes it to the share dialog.
     */
    public int appIconId ;

    public void setAppIconId(int appIconId) {
        this.appIconId = appIconId;
    }


    /**
     * The generated SettingActivity_ViewBinding routes clicks on all eight ids here through
     * debouncing listeners.
     */
    @OnClick({R.id.menu_about_me, R.id.tv_logout,
            R.id.menu_update, R.id.menu_share_friend, R.id.menu_clear_cache, R.id.menu_cancel_account
    ,R.id.user_private_about,R.id.user_agreement_about})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_about_me:
                startActivity(new Intent(this,AboutUsActivity.class));
                break;
            case R.id.menu_update:

                // The helper is not stored, so any update check has to start from its constructor.
                new UpdateHelper(this, getSupportFragmentManager(), true) ;
                break;
            case R.id.user_private_about:
                Fhad_WebPageActivity.openActivity(this, AppConfig.url_private, "隐私政策");
                break;
            case R.id.user_agreement_about:
                Fhad_WebPageActivity.openActivity(this, AppConfig.url_agreement, "用户协议");
                break;
            case R.id.menu_share_friend:
                goToShare();
                break;
            case R.id.tv_logout:
                //退出成功
                logOutForOld() ;
                MyUtils.showToast(this, getString(com.tang.v.R.string.mine_logout_hint));
                break;

            case R.id.menu_cancel_account:
                // The button slots are swapped. The cancel slot carries the "确定" label and runs
                // cancelAccount. The confirm slot carries "取消" and has no listener.
                MyDialog.newInstance("确定要注销登录吗？", Gravity.NO_GRAVITY
                        , "注销登陆后将删除您所有的账户信息！")
                        .setOutCancel(true)
                        .setCancel("确定",new OnDialogClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelAccount(mContext) ;
                            }
                        })
                        .setConfirm("取消",null)
                        .show(getSupportFragmentManager()) ;
                break;
            //缓存清理
            case R.id.menu_clear_cache:
                clearCache();

                break;

        }
    }


    /**
     * 分享
     */
    public void goToShare(){
        // A successful response replaces GlobalInfo.configShareVo. onComplete opens the dialog
        // after onNext, so an unsuccessful response leaves the dialog using whatever config was
        // already global.
        MethodsRequest.getShare(new BaseObserver<BaseEntity<ConfigShareVo>>(this) {
            @Override
            public void onNext(BaseEntity<ConfigShareVo> response) {
                if (MyUtils.isResponseSuccess(response)) {
                    GlobalInfo.configShareVo = response.getData();
                }
            }
            @Override
            public void onComplete() {
                super.onComplete();
                shareHelper.showShareDialog(true,appIconId);
            }
        });
    }


    /**
     * The saved login is removed before the request, so local credentials are gone even if the
     * server call does not succeed.
     */
    private void cancelAccount(final Context context) {
        SPUtils.remove(context, "login_info");

        MethodsRequest.cancelAccount(new BaseObserver<BaseEntity<UserVo>>() {
            @Override
            public void onNext(BaseEntity response) {
                if (MyUtils.isResponseSuccess(response)) {
                    doCancelAccount(response);
                }
            }
        });
    }

    /**
     * The response's user data replaces the global user, and the false login flag is set before
     * saving. initData then hides the account rows.
     */
    private void doCancelAccount(BaseEntity response) {
        GlobalInfo.userInfo = (UserVo) response.getData();
        MyUtils.setLoginFlag(false);
        MyUtils.saveUserToLocal(mContext);

        initData();

        MyUtils.setNickName("");
        MyUtils.setHeaderImagePath("");

        // This posts the same message as logOutForOld, so subscribers see cancellation and logout
        // the same way.
        EventBus.getDefault().post(new DataOperatMessage(6));

        MyUtils.showToast(mContext, "注销成功！");

    }

    /**
     * 注销
     * @param context
     */
    private void cancelAccountForOld(final Context context) {
        // The local login is cleared first. Any response then leads to a full local logout; the
        // response's success is not checked.
        SPUtils.remove(context, "login_info");

        MethodsRequest_old.cancelAccount(new BaseObserver<BaseEntity>() {
            @Override
            public void onNext(BaseEntity response) {
                logOutForOld() ;
            }
        });
    }

    /**
     * 退出登录
     */
    private void logOutForOld () {
        // The flag has to be cleared before initData so that MyUtils.isLogin() reports false and
        // the account rows hide. appStartRequest repeats the app-start request with no user.
        MyUtils.setLoginFlag(false);

        GlobalInfo.userInfo = null ;
        AppInitialHelper.appStartRequest(mContext);
        initData();

        MyUtils.setNickName("");
        MyUtils.setHeaderImagePath("");

        EventBus.getDefault().post(new DataOperatMessage(6));
    }

    /**
     * This runs on the main thread, so initData can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserVo userInfo) {
        initData();
    }





    /**
     * The last measured cache size text; null until setCacheSize succeeds.
     */
    String size = null ;

    /**
     * 设置缓存大小
     */
    private void setCacheSize() {
        // On any exception the label keeps its previous text and size keeps its last value.
        try {
            size = CacheDataUtils.getTotalCacheSize(mContext);
            clearCacheView.setRightString(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
                // The Boolean result is ignored, so the dialog appears on every emission. It shows
                // the size measured before clearing, and setCacheSize then measures again for the
                // label.
                CacheHelper.getInstance().clearCache(mContext)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean s) throws Exception {
                                MyDialog.newInstance("清除缓存", Gravity.NO_GRAVITY
                                        , "成功清除缓存"+size).setOutCancel(true)
                                        .setCancel("",null)
                                        .setConfirm("确定", null)
                                        .show(getSupportFragmentManager());
                                setCacheSize() ;
                            }
                        })  ;
    }

}
