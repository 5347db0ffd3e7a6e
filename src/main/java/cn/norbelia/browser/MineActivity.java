/*
 * Runs the "mine" profile screen. It renders login, avatar and VIP state from GlobalInfo and
 * MyUtils, and dispatches menu clicks to other screens, sharing, update checks, logout and account
 * cancellation. updateUIInfo is the single redraw path: initData, both EventBus handlers, logout
 * and cancellation all reach it. Logout and cancellation change the shared login flag,
 * GlobalInfo.userInfo and the stored nickname and avatar path, then post a type-6
 * DataOperatMessage, which updateUI itself treats as a refresh. The view fields are filled in by
 * MineActivity_ViewBinding and are usable only after that binding.
 */
package cn.norbelia.browser;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.common.tang.activity.AboutUsActivity;
import com.common.tang.activity.AdviceActivity;
import com.common.tang.activity.LoginActivity2;
import com.common.tang.activity.MoreSettingActivity;
import com.common.tang.activity.MyBaseAppActivity;
import com.common.tang.activity.ServerContactActivity;
import com.common.tang.activity.VipUpdateActivity2;
import com.common.tang.dialog.MyDialog;
import com.common.tang.helper.AppInitialHelper;
import com.common.tang.helper.ShareHelper;
import com.common.tang.helper.UpdateHelper;
import com.common.tang.net.MethodsRequest;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.response.ConfigShareVo;
import com.tang.project.bean.response.UserVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.listener.OnDialogClickListener;
import com.tang.project.message.DataOperatMessage;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.DateUtils;
import com.tang.project.utils.MyUtils;
import com.tang.project.utils.SPUtils;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineActivity extends MyBaseAppActivity {

    /**
     * Bound by id in MineActivity_ViewBinding; updateUIInfo shows or hides it together with the
     * logout button according to login state.
     */
    @BindView(R.id.menu_cancel_account)
    TextView cancelAccountView;
    @BindView(R.id.tv_logout)
    Button logOutView;
    @BindView(R.id.tv_vip_user_name)
    TextView userNameView;//用户名
    @BindView(R.id.iv_header_hit_for_login)
    ImageView headerImage;//头像
    @BindView(R.id.tv_vip_state)
    TextView vipStateView;//vip状态
    @BindView(R.id.text_des)
    TextView loginHintTv;//提示语


    /**
     * Created in initializeView and used from goToShare's callback, so sharing depends on
     * initializeView having run first.
     */
    ShareHelper shareHelper=null;
    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar(getString(R.string.mine_title), true);
        StatusBarTransluteUtils.newInstance(mContext).setStatusBarTransparent().setTextBlack(true);
        shareHelper=new ShareHelper(mContext);

    }

    @Override
    public void initData() {
        updateUIInfo();
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_mine;
    }

    @OnClick({R.id.menu_cancel_account, R.id.tv_logout, R.id.image_vip, R.id.menu_suggestion,
            R.id.menu_setting, R.id.ll_login,
            R.id.menu_function_on_off, R.id.menu_my_download, R.id.menu_native_video,
            R.id.menu_my_like, R.id.menu_contact_service,
            R.id.menu_share_friend, R.id.menu_about_us, R.id.menu_update})
    public void otherOnClicked(View view) {
        Bundle bundle = new Bundle();
        // Dispatches on the clicked view's id; every id listed in @OnClick arrives here through
        // the binder's listeners.
        switch (view.getId()) {
            case R.id.menu_contact_service:
                startActivity(new Intent(mContext, ServerContactActivity.class));
                break;
            case R.id.menu_share_friend:
                goToShare();
                break;
            case R.id.menu_suggestion:
                startActivity(new Intent(mContext, AdviceActivity.class));
                break;
            case R.id.menu_setting:
                MyUtils.startActivity(mContext, MoreSettingActivity.class);
                break;
            case R.id.menu_update:
                // Constructing UpdateHelper is the whole action here; no reference to it is kept.
                new UpdateHelper(mContext, getSupportFragmentManager(), true);
                break;
            case R.id.menu_about_us:
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.menu_cancel_account:
                onCancelAccountClicked();
                break;
            case R.id.tv_logout:
                logOutForOld();
                break;
            case R.id.image_vip:
                MyUtils.startActivity(mContext, VipUpdateActivity2.class);
                break;
            case R.id.ll_login:
                // The login area opens the login screen only for a logged-out user; a tap while
                // logged in does nothing.
                if(!MyUtils.isLogin()) {
                    startActivity(new Intent(mContext, LoginActivity2.class));
                }
                break;
            default:
                break;
        }
    }

    public void goToShare(){
        // Share config is fetched before the dialog opens. onNext stores it in GlobalInfo only
        // when MyUtils.isResponseSuccess approves; otherwise the earlier GlobalInfo.configShareVo
        // stays.
        MethodsRequest.getShare(new BaseObserver<BaseEntity<ConfigShareVo>>(mContext) {
            @Override
            public void onNext(BaseEntity<ConfigShareVo> baseEntity) {
                if (MyUtils.isResponseSuccess(baseEntity)) {
                    GlobalInfo.configShareVo = baseEntity.getData();
                }

            }

            @Override
            public void onComplete() {
                // The dialog is shown from onComplete, so it opens after onNext has handled the
                // response, whichever branch onNext took.
                super.onComplete();
                shareHelper.showShareDialog(true,R.mipmap.ic_launchers);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs on the main thread, which touching views requires, whenever a UserVo is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserVo message) {
        updateUIInfo();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(DataOperatMessage message){
        // logOutForOld and doCancelAccount both post type 6, so those posts also reach this
        // refresh; type 12 is the only other value accepted.
        if(message.getType()==12||message.getType()==6){ //刷新用户信息
            updateUIInfo();
        }
    }
    public void updateUIInfo(){
        // Later blocks overwrite earlier text, so the final hint comes from the last branch that
        // matches. For example, a logged-in user with vip 1, not expired and not long-term, first
        // gets the plain-user text here and then the expiry-date text from the VIP block.
        if(!MyUtils.isLogin()){
            logOutView.setVisibility(View.GONE);
            cancelAccountView.setVisibility(View.GONE);
            userNameView.setText(getString(R.string.me_setting_login_default));
            headerImage.setImageResource(R.mipmap.icon_my_moren);
        }else {
            logOutView.setVisibility(View.VISIBLE);
            cancelAccountView.setVisibility(View.VISIBLE);
            loginHintTv.setText("普通用户");
        }
        // Colors are reset to white on every redraw, so an earlier red expiry hint does not
        // persist once the state changes.
        userNameView.setTextColor(Color.WHITE);
        loginHintTv.setTextColor(Color.WHITE);

        if(MyUtils.isLogin()&&GlobalInfo.userInfo.getVip()==0){
            loginHintTv.setText("普通用户");
        }
        if(!MyUtils.isLogin()){
            userNameView.setText(R.string.me_setting_login_default);
            loginHintTv.setText("未登录");
        }
        // A stored nickname overrides the name set above, whether or not the user is logged in.
        if(!TextUtils.isEmpty(MyUtils.getNickName())) {
            userNameView.setText(MyUtils.getNickName());
        }
        // With no user object the avatar and VIP steps are skipped, and the avatar keeps whatever
        // was set before.
        if(GlobalInfo.userInfo==null){
            return;
        }

        // Avatar precedence is a locally stored header path, then the user's avatar URL, then the
        // default icon; loaded images are cropped to a circle.
        if(!TextUtils.isEmpty(MyUtils.getHeaderImagePath())){
            Glide.with(mContext).load(MyUtils.getHeaderImagePath()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headerImage);
        }else{
            if(GlobalInfo.userInfo==null||TextUtils.isEmpty(GlobalInfo.userInfo.getAvatar())){
                headerImage.setImageResource(R.mipmap.icon_my_moren);
            }else{
                Glide.with(mContext).load(GlobalInfo.userInfo.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headerImage);
            }

        }



        if(GlobalInfo.userInfo!=null&&GlobalInfo.userInfo.getVip()>0){
            GlobalInfo.userInfo.getUserType();
            // For VIP users (vip above 0) the expiry check comes first and turns the hint red.
            // Otherwise the hint shows either the long-term text or the expiry date, in white.
            if(MyUtils.isExpired()){
                loginHintTv.setText("您的vip专享已过期："+GlobalInfo.userInfo.getVipExpireDate());
                loginHintTv.setTextColor(getResources().getColor(R.color.red));
            }else{
                if(DateUtils.isLongVip(GlobalInfo.userInfo.getVipExpireDate())){
                    loginHintTv.setText("永久VIP至尊用户");
                }else{
                    loginHintTv.setText("会员到期："+GlobalInfo.userInfo.getVipExpireDate());
                }
                userNameView.setTextColor(Color.WHITE);
                loginHintTv.setTextColor(Color.WHITE);
            }
        }
    }




    /**
     * 退出登录
     */
    private void logOutForOld() {
        // The login flag and user object are cleared before initData, so the redraw takes the
        // logged-out branches. The nickname and avatar path are cleared after it, and the type-6
        // post that follows triggers another refresh in subscribers' updateUI.
        MyUtils.setLoginFlag(false);
        GlobalInfo.userInfo = null;
        AppInitialHelper.appStartRequest(mContext);
        initData();
        MyUtils.setNickName("");
        MyUtils.setHeaderImagePath("");
        EventBus.getDefault().post(new DataOperatMessage(6));
        MyUtils.showToast(this, getString(R.string.mine_logout_hint));
    }

    /**注销按钮点击监听
     *
     */
    private void onCancelAccountClicked() {
        // The destructive action sits on the dialog's cancel slot. The confirm slot has the
        // back-out label and no listener, so only the cancel button calls cancelAccount.
        MyDialog.newInstance("是否注销？", Gravity.NO_GRAVITY, "注销账号后，所有数据将被删除！")
                .setOutCancel(true)
                .setConfirm("我再想想", null)
                .setCancel("注销", new OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelAccount();
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**注销
     *
     */
    private void cancelAccount() {
        // The server call runs first; local state is wiped only when the response passes
        // MyUtils.isResponseSuccess, so a failed request leaves the login state unchanged.
        MethodsRequest.cancelAccount(new BaseObserver<BaseEntity<UserVo>>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                if (MyUtils.isResponseSuccess(baseEntity)) {
                    doCancelAccount(baseEntity);
                }

            }
        });
    }

    /**注销成功
     *
     */
    private void doCancelAccount(BaseEntity baseEntity) {
        // Unlike logout, the nickname and avatar path are cleared before initData, and
        // GlobalInfo.userInfo takes the response's data rather than null. Both happen before the
        // login flag is cleared and saveUserToLocal runs.
        SPUtils.remove(mContext, "login_info");
        MyUtils.setNickName("");
        MyUtils.setHeaderImagePath("");
        GlobalInfo.userInfo = (UserVo) baseEntity.getData();
        MyUtils.setLoginFlag(false);
        MyUtils.saveUserToLocal(mContext);
        initData();
        EventBus.getDefault().post(new DataOperatMessage(6));
        MyUtils.showToast(mContext, "注销成功！");
    }



}
