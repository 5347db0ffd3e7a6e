/*
 * Takes the current desk from MainActivity, asks the main presenter for a screenshot of its view,
 * writes it to a PNG file and posts the file's path on the default EventBus. destroy() drops the
 * activity reference, so capture() must not run after it.
 */
package com.galdalix.browser.activity.capture;

import android.graphics.Bitmap;
import android.os.Environment;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.core.Tab;
import com.galdalix.browser.evt.EvtPainterSave;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Page capture of the main screen: the current desk as it shows is saved as a PNG in the app's
 * pictures folder, and EvtPainterSave tells where.
 */
public class CaptureBitmap {

    private MainActivity mActivity;

    public CaptureBitmap(MainActivity activity) {
        mActivity = activity;
    }

    public void capture() {
        Tab desk = mActivity.getCurrentDesk();
        Bitmap bitmap = desk == null ? null
                : mActivity.getMainPresenter().generateScaledScreenshot(desk.getView(), 0, false);
        // With no desk or no screenshot, nothing is written and no event is posted.
        if (bitmap == null) {
            return;
        }
        // The millisecond timestamp in the name keeps one capture from overwriting an earlier one.
        File file = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "capture_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write failure no event is posted.
            return;
        }
        EventBus.getDefault().post(new EvtPainterSave(file.getPath()));
    }

    public void destroy() {
        mActivity = null;
    }
}
