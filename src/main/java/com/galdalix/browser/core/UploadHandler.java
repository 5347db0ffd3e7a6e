/*
 * Runs the system content picker for a page's file input and passes the picked Uri to the waiting
 * web view callback. openFileChooser keeps a single-Uri callback and showFileChooser keeps a
 * Uri-array one. Both start ACTION_GET_CONTENT under OPENFILECHOOSER_REQUEST_CODE, and onResult
 * delivers the choice to whichever callbacks are set.
 */
package com.galdalix.browser.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.galdalix.browser.activity.MainActivity;

/**
 * Lets the user pick a file for a page's file input; the choice comes back through
 * onActivityResult with request code 400.
 */
public class UploadHandler {

    private final MainActivity mActivity;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Becomes true once onResult has run and is never reset here.
     */
    private boolean mHandled;

    public UploadHandler(MainActivity activity) {
        mActivity = activity;
    }

    public boolean handled() {
        return mHandled;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMessage = uploadMsg;
        startChooser(acceptType);
    }

    public void showFileChooser(ValueCallback<Uri[]> filePathCallback) {
        mFilePathCallback = filePathCallback;
        startChooser(null);
    }

    public void onResult(int resultCode, Intent intent) {
        // A cancel, a non-OK code or a missing intent yields null, which is passed on as no file.
        Uri result = resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
        }
        if (mFilePathCallback != null) {
            // The array callback receives either a one-element array or null.
            mFilePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
        }
        mHandled = true;
    }

    private void startChooser(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // A null or empty accept type widens to any MIME type. showFileChooser always passes null.
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        mActivity.startActivityForResult(Intent.createChooser(intent, null), MainActivity.OPENFILECHOOSER_REQUEST_CODE);
    }
}
