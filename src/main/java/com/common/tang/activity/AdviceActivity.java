/*
 * Takes the feedback text and refuses blank input with a toast. Otherwise it sends the text with
 * MethodsRequest.sendAdvice. On a successful response it opens AdviceSuccessActivity; on a failed
 * one it shows the server's message.
 */
package com.common.tang.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.norbelia.browser.AdviceSuccessActivity;
import cn.norbelia.browser.R;

import com.common.tang.net.MethodsRequest;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.request.AdviceRequestBean;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.MyUtils;

/**
 * Feedback: the text goes to the app's server, then the success screen replaces this one.
 */
public class AdviceActivity extends MyBaseAppActivity {

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_advice;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        initPubTitleBar("意见反馈", true);
        // The activity itself is the click listener. onClick does not check which view was tapped,
        // so only this button should be given this listener.
        findViewById(R.id.btn_advice_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming makes input made only of spaces count as empty.
        String content = ((EditText) findViewById(R.id.et_advice_content)).getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            MyUtils.showToast(this, "请输入您的意见或建议");
            return;
        }
        MethodsRequest.sendAdvice(new AdviceRequestBean(content), new BaseObserver<BaseEntity<Object>>(this) {
            @Override
            public void onNext(BaseEntity<Object> entity) {
                if (MyUtils.isResponseSuccess(entity)) {
                    MyUtils.startActivityThenKill(mContext, AdviceSuccessActivity.class);
                } else {
                    // On a failed response the screen stays open with the typed text, so the user
                    // can send it again.
                    MyUtils.showToast(mContext, entity.getMsg());
                }
            }
        });
    }
}
