/*
 * Drives the profile screen: it fills bound views with login, VIP, history, collection and
 * download data, and routes taps to other screens, the lock settings or the privacy-withdrawal
 * flow. initData runs showNumLockSetting, updateUIInfo and setCollectNum once. EventBus
 * subscribers on the main thread rerun updateUIInfo or setCollectNum, or refresh the download
 * count, when a matching message arrives. The two lock flags mirror stored preferences and are
 * reread on every onResume, so the click handler's toggles act on the last stored state.
 * Withdrawing consent passes through two dialogs, a progress dialog and mhandler, and ends in
 * clearing the app's user data.
 */
package com.common.tang.fragment;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import apache.rio.kluas_base.utils.SPUtils;
import apache.rio.kluas_base.utils.SizeUtil;
import apache.rio.kluas_update.utils.DisguiseMode;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbelia.browser.R;
import cn.norbelia.browser.config.UmengConstant;
import cn.norbelia.browser.ui.activity.CollectHistoryActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.common.tang.activity.AdviceActivity;
import com.common.tang.activity.LoginActivity;
import com.common.tang.activity.ServerContactActivity;
import com.common.tang.activity.SettingActivity;
import com.common.tang.activity.VipUpdateActivity2;
import com.common.tang.config.MyConstant;
import com.common.tang.dialog.MyDialog;
import com.common.tang.dialog.VipDialog;
import com.common.tang.helper.ShareHelper;
import com.common.tang.net.MethodsRequest;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.orm.entity.CollectionBean;
import com.mydown.core.TasksManager;
import com.mydown.ui.DownloadListActivity;
import com.shengmi.picmanager.ui.ChangePwdActivity;
import com.shengmi.picmanager.ui.SetCalculatorActivity;
import com.shengmi.picmanager.widget.dialog.DialogHelper;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.response.ConfigShareVo;
import com.tang.project.bean.response.UserVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.listener.OnDialogClickListener;
import com.tang.project.message.DataOperatMessage;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.DateUtils;
import com.tang.project.utils.MyUtils;
import com.thl.commonframe.config.AppConfig;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import java.util.List;

/**
 * @function: 我的
 */
public class MineFragment extends MyBaseFragment {
    /**
     * Built in initializeView and used only in goToShare's onComplete, so it is null until the
     * view has been initialized.
     */
    ShareHelper shareHelper = null;

    @BindView(R.id.tv_vip_user_name)
    TextView userNameView;
    @BindView(R.id.text_des)
    TextView loginHintTv;
    @BindView(R.id.iv_header_hit_for_login)
    ImageView headerImage;
    @BindView(R.id.tv_vip_hint1)
    TextView vipHintView;
    @BindView(R.id.tv_vip_hint2)
    TextView vipHintView2;
    @BindView(R.id.tv_vip_state)
    TextView vipStateView;
    @BindView(R.id.tv_history_num)
    TextView historyNum;
    @BindView(R.id.tv_collect_num)
    TextView collectNum;
    @BindView(R.id.tv_download_num)
    TextView downLoadNum;
    @BindView(R.id.menu_withdraw_privacy)
    TextView menuPrivacy;

    /**
     * Mirrors whether the stored "is_disguise" mode is nonzero. The cb_calculator case reads it to
     * choose between leaving calculator mode and offering to enter it.
     */
    private boolean mIsCalculatorChecked = false;
    /**
     * Kept in a field so onDestroy can dismiss it if it is still showing.
     */
    private AlertDialog aliasDialog;

    /**
     * 安全
     */
    @BindView(R.id.cb_calculator)
    CheckBox mCbCalculator;
    @BindView(R.id.cb_password)
    CheckBox mCbPassword;


    /**
     * Mirrors the stored show-password flag read in showNumLockSetting.
     */
    private boolean mIsShowPsd = false;

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        initPubTitleBar("","",false,"");
        //沉浸状态栏
        StatusBarTransluteUtils.newInstance(mContext)
                .setStatusBarTransparent()
                .setTextBlack(true);
        shareHelper = new ShareHelper(mContext);
        // The privacy-withdraw menu entry stays visible only when the stored "Accept_Agreement"
        // flag is true; otherwise it is hidden.
        boolean agreement = PreferenceConfig.getKeyValue("Accept_Agreement", boolean.class);
        if (!agreement){
            menuPrivacy.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the lock preferences each time the fragment returns, because ChangePwdActivity
        // or SetCalculatorActivity may have changed them while it was paused.
        showNumLockSetting();
    }

    @Override
    public void initData() {
        showNumLockSetting();
        updateUIInfo();
        setCollectNum();
    }

    /**
     * History count comes from DataController and collection count from all CollectionBean rows.
     * Any exception is printed and leaves the previous text in place.
     */
    private void setCollectNum() {
        try {
            historyNum.setText(DataController.getInstance().getAllHistory(mContext).size() + "");
            // The false argument asks LitePal not to eagerly load associated rows; only the row
            // count is needed.
            List<CollectionBean> collectionBeans = LitePal.findAll(CollectionBean.class, false);
            collectNum.setText(collectionBeans.size() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only mCbPassword is given a checked state here; the calculator state lives solely in
     * mIsCalculatorChecked.
     */
    private void showNumLockSetting() {
        mIsShowPsd = SPUtils.getIsShowPwd(mContext);
        mCbPassword.setChecked(mIsShowPsd);
        // Calculator mode is on while a disguise mode is stored.
        mIsCalculatorChecked = (int) SPUtils.get(mContext, "is_disguise", 0) != 0;
    }


    @OnClick({R.id.menu_about_us, R.id.menu_contact_service,
            R.id.menu_share_friend, R.id.menu_setting, R.id.menu_list,
            R.id.menu_third, R.id.menu_change_password, R.id.menu_suggestion,
            R.id.cb_calculator, R.id.cb_password, R.id.ll_history_num, R.id.ll_collect_num,
             R.id.ll_login,R.id.ll_download_num, R.id.menu_withdraw_privacy, R.id.rl_vip
    })
    public void otherOnClicked(View view) {
        // A fresh Bundle per click. Only the download, collection and history cases pass it, and
        // the latter two put "pager_pos" so CollectHistoryActivity opens on the matching page.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Two different SettingActivity classes are used: this case opens the one in
            // com.common.tang, while menu_setting opens the browser settings one.
            case R.id.menu_about_us:
                MyUtils.startActivity(mContext, SettingActivity.class);
                break;
            case R.id.menu_contact_service:
                startActivity(new Intent(mContext, ServerContactActivity.class));
                break;
            case R.id.menu_share_friend:
                goToShare();
                break;
            case R.id.menu_setting:
                MyUtils.startActivity(mContext, com.galdalix.browser.activity.setting.SettingActivity.class);
                break;
            case R.id.ll_download_num:
                MyUtils.startActivity(mContext, DownloadListActivity.class, bundle);
                break;
            case R.id.ll_collect_num:
                bundle.putInt("pager_pos", MyConstant.COLLECT_PAGE_POS);
                MyUtils.startActivity(mContext, CollectHistoryActivity.class, bundle);
                break;
            case R.id.ll_login:
                // Opens the login screen only when logged out; a tap while logged in does nothing.
                if (!MyUtils.isLogin())
                    startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.ll_history_num:
                bundle.putInt("pager_pos", MyConstant.HISTORY_PAGE_POS);
                MyUtils.startActivity(mContext, CollectHistoryActivity.class, bundle);
                break;
            case R.id.menu_list:
                Fhad_WebPageActivity.openActivity(mContext, AppConfig.url_list, "隐私-收集清单");
                break;
            case R.id.menu_third:
                Fhad_WebPageActivity.openActivity(mContext, AppConfig.url_third, "隐私-三方共享");
                break;
            case R.id.menu_change_password:
                changePassWord();
                break;
            case R.id.menu_suggestion:
                startActivity(new Intent(mContext, AdviceActivity.class));
                break;
            case R.id.cb_calculator:
                // With calculator mode stored, it resets the alias to 0 and clears the flag;
                // otherwise it asks first via showAliasDialog. Either way the checkbox is forced
                // unchecked right after, so the mode is tracked by the flag and the stored value,
                // not the box.
                if (mIsCalculatorChecked) {
                    Toast.makeText(mContext, "退出", Toast.LENGTH_SHORT).show();
                    DisguiseMode.setAlias(mContext, 0);
                    mIsCalculatorChecked = false;
                } else {
                    showAliasDialog();
                }
                mCbCalculator.setChecked(false);
                UmengConstant.addBuriedPoint("计算器模式-开关");
                break;
            case R.id.cb_password:
                // Turning the password off clears both the show flag and the stored password.
                // Turning it on goes through checkShowPwdNotify, which also blanks the password
                // before opening ChangePwdActivity.
                if (mIsShowPsd) {
                    SPUtils.setShowPwd(mContext, false);
                    mIsShowPsd = false;
                    SPUtils.setPassword(mContext, "");
                } else {
                    checkShowPwdNotify(true);
                }
                break;
            case R.id.menu_withdraw_privacy:

                // First of two confirmations; its confirm button only leads on to ensureWithDraw.
                MyDialog.newInstance("撤回同意", Gravity.NO_GRAVITY, "若您撤回对内容中心隐私政策的同意，我们将会停止收集您的个人信息，并按照适用法律法规的期限内删除该应用所收集的个人信息，若您撤回同意，则视为您不同意我们继续向您提供基于收集数据的基础服务，是否确定撤回同意？", true).setOutCancel(true).setCancel("取消", null).setConfirm("确认", new OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        //撤回隐私协议
                        ensureWithDraw();
                    }
                }).show(getChildFragmentManager());
                break;
        }
    }


    private void ensureWithDraw(){
        // The second dialog places the "确定" label and initiateClearUserData in the cancel slot,
        // while the confirm slot labelled "取消" has no listener, so only the "确定" button proceeds
        // to clearing.
        MyDialog.newInstance("无法继续使用应用", Gravity.NO_GRAVITY, "由于您不同意我们继续向您提供基于收集数据的基础服务，您将无法使用内容中心，是否确定撤回对内容中心隐私政策的同意？").setOutCancel(true).setCancel("确定", new OnDialogClickListener() {
            @Override
            public void onClick(View view) {
                //二次确认
                //清空用户数据
                initiateClearUserData();
            }
        }).setConfirm("取消", null).show(getChildFragmentManager());

    }

    /**
     * Timeline: the progress dialog shows, after 1000 ms it is dismissed with a toast, then
     * message 101 is sent with another 1000 ms delay. Clearing therefore starts about 2 s after
     * the tap.
     */
    private void initiateClearUserData() {
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("清除中，请稍后。。。");
        progressDialog.show();
        mhandler.postDelayed(()->{
            progressDialog.dismiss();
            ToastUtils.showShort("已清除用户数据");
            mhandler.sendEmptyMessageDelayed(101,1000);
        },1000);

    }

    /**
     * Created with the fragment on the thread that constructs it. Only what == 101 triggers
     * ActivityManager.clearApplicationUserData, which wipes the app's data; every message is
     * reported as handled.
     */
    private Handler mhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what==101) {
                ActivityManager am= (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                am.clearApplicationUserData();
            }
            return true;
        }
    });

    /**
     * Confirm opens VipUpdateActivity2, and the calculator checkbox is reset to unchecked as soon
     * as the dialog is shown.
     */
    private void showVipDialog() {
        VipDialog.newInstance(R.mipmap.mine_vip, "当前功能VIP专用功能\n是否加入VIP，开启您\n的数据隐私保护？").setOutCancel(true).setConfirm("立即加入", new OnDialogClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.startActivity(mContext, VipUpdateActivity2.class);
            }
        }).show(getChildFragmentManager());
        mCbCalculator.setChecked(false);
    }

    /**
     * Always blanks the stored password before opening ChangePwdActivity. It is called with true
     * from the password toggle and with false from the calculator dialog's OK button.
     */
    private void checkShowPwdNotify(boolean isShowNumLock) {
        SPUtils.setPassword(mContext, "");
        ChangePwdActivity.start(mContext, true, isShowNumLock);
    }

    private void changePassWord() {
        // A stored mode of 0 opens the normal password change screen; any nonzero mode opens
        // SetCalculatorActivity instead.
        int disguiseMode = (int) SPUtils.get(mContext, "is_disguise", 0);
        if (disguiseMode == 0) {
            ChangePwdActivity.start(mContext, false, true);
        } else {
            readyGo(SetCalculatorActivity.class);
        }
    }

    /**
     * OK only dismisses and calls checkShowPwdNotify(false); no alias is set in this method.
     * Cancel unchecks the box and dismisses.
     */
    private void showAliasDialog() {
        DialogHelper.Builder builder = new DialogHelper.Builder();
        builder.setTitle("提示");
        builder.setMessage("确定更换为计算器模式吗？\n注：1.更改图标后，进入App计算器界面输入密码后按%确认\n2.忘记密码 长按+按钮显示密码");
        builder.setShowMessage(true);
        builder.setCancelText("暂不更换");
        builder.setOkText("确定更换");
        aliasDialog = DialogHelper.getInstance().createTimeWarningDialog(mContext, builder, new DialogHelper.SureCallback() {
            @Override
            public void onOk(AlertDialog dialog) {
                dialog.dismiss();
                checkShowPwdNotify(false);
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                mCbCalculator.setChecked(false);
                dialog.dismiss();
            }
        });
        aliasDialog.show();
        SizeUtil.setDialog(aliasDialog);
    }


    /**
     * Any posted UserVo refreshes the header, whatever its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserVo vo) {
        updateUIInfo();
    }

    /**
     * Message types 12 and 6 both trigger the same header refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(DataOperatMessage message) {
        if (message.getType() == 12) {
            updateUIInfo();
        }
        if (message.getType() == 6) {
            updateUIInfo();
        }
    }

    /**
     * All three DataOperatMessage subscribers receive every such message and each filters by type;
     * types 25, 2 and 1 recount history and collections.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHistory(DataOperatMessage message) {
        if (message.getType() == 25) {
            setCollectNum();
        }
        if (message.getType() == 2) {
            setCollectNum();
        }
        if (message.getType() == 1) {
            setCollectNum();
        }
    }

    /**
     * The download count is set only here, on type 26, so until such a message arrives it keeps
     * the layout's initial text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDownLoad(DataOperatMessage message) {
        if (message.getType() == 26) {
            try {
                downLoadNum.setText(TasksManager.getImpl().getTaskCounts() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Later branches overwrite earlier ones. Logged out: the name goes from the default string to
     * "点击登录" with hint "未登录", then a non-empty stored nickname replaces it. Logged in without VIP:
     * hint "普通用户" and the two join prompts.
     */
    public void updateUIInfo() {
        if (!MyUtils.isLogin()) {
            userNameView.setText(getString(com.tang.v.R.string.me_setting_login_default));
            headerImage.setImageResource(R.mipmap.icon_my_moren);
        } else {
            loginHintTv.setText("普通用户");
        }
        if (MyUtils.isLogin() && GlobalInfo.userInfo.getVip() == 0) {
            vipHintView.setText("加入会员");
            vipHintView2.setText("暂未开通会员");
            loginHintTv.setText("普通用户");
        }
        if (!MyUtils.isLogin()) {
            userNameView.setText("点击登录");
            loginHintTv.setText("未登录");
        }

        if (!TextUtils.isEmpty(MyUtils.getNickName())) {
            userNameView.setText(MyUtils.getNickName());
        }
        // The avatar prefers the local header path, then the user's avatar URL, then the default
        // icon. Both loaded images are circle-cropped by Glide.
        if (!TextUtils.isEmpty(MyUtils.getHeaderImagePath())) {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(mContext).load(MyUtils.getHeaderImagePath()).apply(requestOptions).into(headerImage);
        } else {
            if (GlobalInfo.userInfo != null && !TextUtils.isEmpty(GlobalInfo.userInfo.getAvatar())) {
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
                Glide.with(mContext).load(GlobalInfo.userInfo.getAvatar()).apply(requestOptions).into(headerImage);
            } else {
                headerImage.setImageResource(R.mipmap.icon_my_moren);
            }
        }
        // Without user info the VIP section is left as already set.
        if (GlobalInfo.userInfo == null) {
            return;
        }
        // For VIP > 0: expired shows the date in red, a long-term expiry date shows the permanent
        // label, and otherwise the plain expiry date is shown.
        if (GlobalInfo.userInfo != null && GlobalInfo.userInfo.getVip() > 0) {
            int userType = GlobalInfo.userInfo.getUserType();
            vipHintView2.setVisibility(View.VISIBLE);
            loginHintTv.setText("会员用户");
            vipHintView.setText("已加入VIP");
            if (MyUtils.isExpired()) {
                vipHintView2.setText("您的vip专享已过期：" + GlobalInfo.userInfo.getVipExpireDate());
                vipHintView2.setTextColor(getResources().getColor(com.tang.v.R.color.red));
            } else if (DateUtils.isLongVip(GlobalInfo.userInfo.getVipExpireDate())) {
                vipHintView2.setText("永久VIP至尊用户");
            } else {
                vipHintView2.setText("会员到期：" + GlobalInfo.userInfo.getVipExpireDate());

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed before destruction so the alias dialog's window does not outlive the fragment;
        // the field is nulled so a repeat call skips it.
        if (aliasDialog != null) {
            aliasDialog.dismiss();
            aliasDialog = null;
        }
    }

    /**
     * 点击个人中心分享跳转功能
     */
    public void goToShare() {
        // A successful response is stored in GlobalInfo.configShareVo. The share dialog opens in
        // onComplete even when the response was not a success, using whatever config GlobalInfo
        // already holds; if the stream errors, onComplete is not called and no dialog opens.
        MethodsRequest.getShare(new BaseObserver<BaseEntity<ConfigShareVo>>(mContext) {
            @Override
            public void onNext(BaseEntity<ConfigShareVo> entity) {
                if (MyUtils.isResponseSuccess(entity)) {
                    GlobalInfo.configShareVo = entity.getData();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                shareHelper.showShareDialog(false, R.mipmap.ic_launchers);
            }
        });
    }
}
