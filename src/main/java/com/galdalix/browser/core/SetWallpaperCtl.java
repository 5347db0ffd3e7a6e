/*
 * Downloads an image by URL on a new thread, hands the stream to WallpaperManager and reports the
 * result in a short toast posted back to the UI thread.
 */
package com.galdalix.browser.core;

import android.app.WallpaperManager;
import android.widget.Toast;

import com.galdalix.browser.activity.MainActivity;

import java.io.InputStream;
import java.net.URL;

/**
 * Sets an image of a page as the wallpaper; the image is fetched off the main thread.
 */
public class SetWallpaperCtl {

    private final MainActivity mActivity;
    private final String mImageUrl;

    public SetWallpaperCtl(MainActivity activity, String imageUrl) {
        mActivity = activity;
        mImageUrl = imageUrl;
    }

    public void setWallPaper() {
        new Thread(() -> {
            boolean done;
            try (InputStream in = new URL(mImageUrl).openStream()) {
                WallpaperManager.getInstance(mActivity).setStream(in);
                done = true;
            } catch (Exception e) {
                done = false;
            }
            // A lambda can only capture an effectively final local, and done is assigned in two
            // branches, so it is copied into ok.
            boolean ok = done;
            mActivity.runOnUiThread(() -> Toast.makeText(mActivity,
                    ok ? "壁纸设置成功" : "壁纸设置失败", Toast.LENGTH_SHORT).show());
        }).start();
    }
}
