package com.common.tang;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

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
