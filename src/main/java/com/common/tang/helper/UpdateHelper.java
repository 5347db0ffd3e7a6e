/*
 * The constructor sends the version request at once and keeps no state. When the server's
 * versionCode is above the build's, it shows an update dialog. For example, server 12 against app
 * 11 shows the dialog, while 11 against 11 only toasts, and only for a check the user asked for.
 */
package com.common.tang.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;

import androidx.fragment.app.FragmentManager;

import cn.norbelia.browser.BuildConfig;

import com.common.tang.dialog.MyDialog;
import com.common.tang.net.MethodsRequest;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.response.VersionVo;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.MyUtils;

/**
 * Checks the server's latest version: offers a newer one in a dialog; a check the user asked for
 * also says when the app is up to date.
 */
public class UpdateHelper {

    public UpdateHelper(Activity activity, FragmentManager fragmentManager, boolean manual) {
        // Unlike the screens' observers, this one is built without an activity.
        MethodsRequest.getLatestVersion(new BaseObserver<BaseEntity<VersionVo>>() {
            @Override
            public void onNext(BaseEntity<VersionVo> entity) {
                if (!MyUtils.isResponseSuccess(entity)) {
                    // A failed response is ignored, even for a check the user asked for.
                    return;
                }
                VersionVo version = entity.getData();
                // Only a strictly greater code counts as newer, so an equal code means up to date.
                if (version.getVersionCode() > BuildConfig.VERSION_CODE) {
                    // Both buttons close the dialog through MyDialog. 以后再说 does nothing more, and
                    // 立即更新 opens the version's URL with ACTION_VIEW.
                    MyDialog.newInstance("发现新版本V" + version.getVersionName(), Gravity.NO_GRAVITY, version.getContent())
                            .setOutCancel(true)
                            .setCancel("以后再说", null)
                            .setConfirm("立即更新", v -> activity.startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl()))))
                            .show(fragmentManager);
                } else if (manual) {
                    MyUtils.showToast(activity, "已是最新版本");
                }
            }
        });
    }
}
