// Stand-in for the com.tang.project utility library, which is not served: the signed-in user's
// state (kept in SPUtils), server answers, toasts and activity starts.
package com.tang.project.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.response.UserVo;
import com.tang.project.config.GlobalInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the signed-in user's state in two places that must agree: GlobalInfo.userInfo in memory
 * and SPUtils keys on disk, so isLogin needs both the user and the stored flag. isVip builds on
 * isLogin and isExpired, and isExpired counts a missing or unparseable "yyyy-MM-dd HH:mm:ss"
 * expiry as not expired. saveUserToLocal and readUserFromLocal move userInfo to and from Gson
 * JSON. The other methods wrap toasts and activity starts, adding FLAG_ACTIVITY_NEW_TASK when the
 * context is not an Activity.
 */
public class MyUtils {

    private static final String KEY_LOGIN = "is_login";
    private static final String KEY_USER = "login_info";
    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_HEADER = "header_image_path";

    /** Signed in: the flag is set and the user is known. */
    public static boolean isLogin() {
        return GlobalInfo.userInfo != null && (boolean) SPUtils.get(Utils.getApp(), KEY_LOGIN, false);
    }

    public static void setLoginFlag(boolean login) {
        SPUtils.put(Utils.getApp(), KEY_LOGIN, login);
    }

    /** A VIP is a signed-in user with vip > 0 whose VIP time has not run out. */
    public static boolean isVip() {
        return isLogin() && GlobalInfo.userInfo.getVip() > 0 && !isExpired();
    }

    /** True when the user's VIP expiry date lies in the past. */
    public static boolean isExpired() {
        if (GlobalInfo.userInfo == null || GlobalInfo.userInfo.getVipExpireDate() == null) {
            return false;
        }
        try {
            Date expire = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    .parse(GlobalInfo.userInfo.getVipExpireDate());
            return expire.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean isResponseSuccess(BaseEntity entity) {
        return entity != null && entity.getCode() == BaseEntity.SUCCESS;
    }

    /** Keeps GlobalInfo.userInfo (null removes it). */
    public static void saveUserToLocal(Context context) {
        if (GlobalInfo.userInfo == null) {
            SPUtils.remove(context, KEY_USER);
        } else {
            SPUtils.put(context, KEY_USER, new Gson().toJson(GlobalInfo.userInfo));
        }
    }

    /** Reads the user saveUserToLocal kept back into GlobalInfo.userInfo (null when none). */
    public static void readUserFromLocal(Context context) {
        GlobalInfo.userInfo = new Gson().fromJson((String) SPUtils.get(context, KEY_USER, ""), UserVo.class);
    }

    public static void setNickName(String nickName) {
        SPUtils.put(Utils.getApp(), KEY_NICK_NAME, nickName);
    }

    public static String getNickName() {
        return (String) SPUtils.get(Utils.getApp(), KEY_NICK_NAME, "");
    }

    public static void setHeaderImagePath(String path) {
        SPUtils.put(Utils.getApp(), KEY_HEADER, path);
    }

    public static String getHeaderImagePath() {
        return (String) SPUtils.get(Utils.getApp(), KEY_HEADER, "");
    }

    /** The signed-in user's id, "" when signed out. */
    public static String getUserId(Context context) {
        return isLogin() ? String.valueOf(GlobalInfo.userInfo.getId()) : "";
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showToastWithBackground(Context context, String text, int gravity, int backgroundRes) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setBackgroundResource(backgroundRes);
        int padding = GraphicUtils.dp2px(12);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void startActivity(Context context, Class<?> clazz) {
        startActivity(context, clazz, null);
    }

    public static void startActivity(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityThenKill(Activity activity, Class<?> clazz) {
        startActivity(activity, clazz);
        activity.finish();
    }

    /** Fixed-size list without change animations. */
    public static void optimizeRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }
}
