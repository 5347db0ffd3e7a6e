/*
 * Reads a nickname, refuses it when blank, and sends it with MethodsRequest.login. On a successful
 * response it stores the returned user in GlobalInfo, sets the login flag, saves the user locally
 * and records the nickname. It then posts two EventBus events and finishes. A failed response only
 * shows the server's message.
 */
package com.common.tang.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.norbelia.browser.R;

import com.common.tang.net.MethodsRequest;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.request.LoginRequestBean;
import com.tang.project.bean.response.UserVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.message.DataOperatMessage;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.MyUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Sign-in: a plain stand-in for the sign-in service, signing in under a nickname on the app's
 * server. On success the user is kept and announced, and the screen closes.
 */
public class LoginActivity extends MyBaseAppActivity {

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_login;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        initPubTitleBar("登录", true);
        // onClick does not check which view was tapped, so only the sign-in button should use this
        // listener.
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String nickname = ((EditText) findViewById(R.id.et_login_nickname)).getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            MyUtils.showToast(this, "请输入昵称");
            return;
        }
        MethodsRequest.login(new LoginRequestBean(nickname), new BaseObserver<BaseEntity<UserVo>>(this) {
            @Override
            public void onNext(BaseEntity<UserVo> entity) {
                // A failed response leaves the screen open so the user can try again.
                if (!MyUtils.isResponseSuccess(entity)) {
                    MyUtils.showToast(mContext, entity.getMsg());
                    return;
                }
                // GlobalInfo.userInfo must be set before the next steps, because setNickName reads
                // the nickname from it.
                GlobalInfo.userInfo = entity.getData();
                MyUtils.setLoginFlag(true);
                MyUtils.saveUserToLocal(mContext);
                MyUtils.setNickName(GlobalInfo.userInfo.getNickname());
                // Subscribers get the UserVo object itself, and then, as a separate event, a
                // DataOperatMessage built with 12.
                EventBus.getDefault().post(GlobalInfo.userInfo);
                EventBus.getDefault().post(new DataOperatMessage(12));
                // The screen closes only after both events have been posted.
                finish();
            }
        });
    }
}
