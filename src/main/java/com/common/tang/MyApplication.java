package com.common.tang;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.Utils;
import com.common.tang.helper.AppInitialHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tang.project.utils.MyUtils;
import com.umeng.analytics.MobclickAgent;

import org.litepal.LitePal;

/**
 * The app's Application: keeps the app context for code that runs before any Activity exists and
 * starts what the app's libraries need.
 */
public class MyApplication extends Application {

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        Utils.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        LitePal.initialize(this);
        Gloading.initDefault((context, status) -> {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.WHITE);
            view.setText(status == Gloading.STATUS_LOADING ? "加载中…"
                    : status == Gloading.STATUS_LOAD_FAILED ? "加载失败，点击重试" : "暂无数据");
            return view;
        });
        // a signed-in user stays signed in across starts
        MyUtils.readUserFromLocal(this);
        AppInitialHelper.appStartRequest(this);
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Counts an analytics event.
     */
    public static void MobClickAgent(String eventId) {
        MobclickAgent.onEvent(mContext, eventId);
    }
}
