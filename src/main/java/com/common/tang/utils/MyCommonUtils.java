/*
 * Static helpers shared by screens: toasts and dialogs, a member gate that sends non-members to
 * the upgrade screen, cache and camera paths, AES string wrappers, and a two-step refresh of the
 * signed-in user. getPersonalPermission fetches a ticket for a goods id and passes it to
 * getAndSaveUserInfo. That method replaces GlobalInfo.userInfo, saves it locally and, when asked,
 * posts update events. Both network steps act only on responses MyUtils.isResponseSuccess accepts
 * and do nothing otherwise.
 */
package com.common.tang.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import cn.norbelia.browser.R;

import com.blankj.utilcode.util.LogUtils;
import com.common.tang.activity.LoginActivity;
import com.common.tang.activity.PhotoViewActivity;
import com.common.tang.activity.VipUpdateActivity2;
import com.common.tang.dialog.CommonTTypeDialog;
import com.common.tang.dialog.RectangleDialog;
import com.common.tang.net.MethodsRequest;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.request.TicketRequestBean;
import com.tang.project.bean.request.VipRequestBean;
import com.tang.project.bean.response.UserVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.listener.OnDialogClickListener;
import com.tang.project.message.DataOperatMessage;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.AESEncrypUtil;
import com.tang.project.utils.FileUtils;
import com.tang.project.utils.MyUtils;

import org.greenrobot.eventbus.EventBus;

public class MyCommonUtils {

    public static void showToastHighLight(Context context, String content) {
        // Centred toast drawn on a yellow background.
        MyUtils.showToastWithBackground(context, content, Gravity.CENTER, R.drawable.bg_text_yellow);
    }

    //1.判断是否是会员, // 非会员,提示并且跳转到会员升级界面   true 是会员, false 不是会员
    public static boolean isVipAndVipHint(Context context) {
        if (MyUtils.isVip()) { //是会员
            return true;
        } else {

            // The upgrade screen is already started by the time false comes back, so callers only
            // need to abort their own action.
            MyUtils.startActivity(context, VipUpdateActivity2.class);
            return false;
        }
    }

    public static String getCameraPath(Context context) {
        return FileUtils.getExternalStorageCachePath("/wallpaper/cache/DCIM/Camera/");
    }

    public static void showBigPicView(Context context, String fileNamePath) {
        Bundle bundle = new Bundle();
        bundle.putString("img_url", fileNamePath);
        MyUtils.startActivity(context, PhotoViewActivity.class, bundle);
    }

    public static String getCachePath(Context context) {
        // The folder is named after the app_name string: an app name X gives "/X/" under the
        // external cache root.
        return FileUtils.getExternalStorageCachePath("/" + context.getString(com.rx.img.R.string.app_name) + "/");
    }


    /**
     * encryptString and decryptString share the key from getPasswordOfAES, so decryptString only
     * reverses text encrypted with that same key.
     */
    public static String encryptString(String content) {
        return AESEncrypUtil.Encrypt(content, getPasswordOfAES());
    }

    public static String getPasswordOfAES() {
        String pass = "YOUR_AES_PASSWORD";
        return pass;
    }

    public static String decryptString(String content) {
        return AESEncrypUtil.Decrypt(content, getPasswordOfAES());
    }


    public static void getPersonalPermission(boolean isNotifyUI, Context context, long goodsId) {
        TicketRequestBean requestBean = new TicketRequestBean();
        requestBean.setGoodsId(goodsId);
        MethodsRequest.getPersonalPermission(requestBean, new BaseObserver<BaseEntity<String>>() {
            @Override
            public void onNext(BaseEntity<String> responseBean) {
                if (MyUtils.isResponseSuccess(responseBean)) {
                    // The data of a successful response is a ticket; it travels with the same
                    // goodsId into the user-info request.
                    String token = responseBean.getData();
                    VipRequestBean requestBean = new VipRequestBean();
                    requestBean.setTicket(token);
                    requestBean.setGoodsId(goodsId);
                    //2.从服务器得到最新的用户信息, 并储存到 GlobalInfo.userInfo
                    MyCommonUtils.getAndSaveUserInfo(isNotifyUI, context, requestBean);
                }

            }
        });
    }


    public static void getAndSaveUserInfo(boolean isNotifyUI, Context context, VipRequestBean requestBean) {
        MethodsRequest.getUserInfo(requestBean, new BaseObserver<BaseEntity<UserVo>>() {
            @Override
            public void onNext(BaseEntity<UserVo> responseBean) {
                if (MyUtils.isResponseSuccess(responseBean)) {
                    // Assigned before the null check, so a successful response with no data also
                    // clears the cached user.
                    GlobalInfo.userInfo = responseBean.getData();
                    if (GlobalInfo.userInfo != null) {
                        LogUtils.d("dev: 更新用户信息" + GlobalInfo.userInfo.toString());
                        // Saved locally first; events follow only for a non-null user and only
                        // when isNotifyUI is set.
                        MyUtils.saveUserToLocal(context);
                        if (isNotifyUI) {
                            // Subscribers receive the UserVo itself, then a DataOperatMessage
                            // built with 12.
                            EventBus.getDefault().post(GlobalInfo.userInfo);
                            EventBus.getDefault().post(new DataOperatMessage(12));
                        }
                    } else {
                        MyUtils.showToast(context, "没有更新到用户信息");
                    }

                }

            }
        });
    }

    //不是会员就提示升级
    public static void hintUpdateVip(final Context context, FragmentManager fragmentManager) {
        CommonTTypeDialog commonTTypeDialog = CommonTTypeDialog.newInstance("该功能为会员专属，\n升级会员即可拥有！");

        // The cancel button gets no listener; only the confirm button opens the upgrade screen.
        commonTTypeDialog.setOutCancel(true).setCancel("下次", null).setConfirm("马上升级", new OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.startActivity(context, VipUpdateActivity2.class);
            }
        }).show(fragmentManager);
    }

    public static void hintLogin(Context context) {

        Intent intent = new Intent(context, LoginActivity.class);
        // No FLAG_ACTIVITY_NEW_TASK is added, so context must be an activity for this start to
        // work.
        context.startActivity(intent);

    }

    public static void showCommonDialog(FragmentManager fragmentManager, String msg) {

        // Shown with a slide animation style taken from another module's resources.
        RectangleDialog.newInstance(msg).setAnimStyle(com.tang.v.R.style.view_slide_anim).show(fragmentManager);
    }
}
