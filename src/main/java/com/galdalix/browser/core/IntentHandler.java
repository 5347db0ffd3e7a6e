package com.galdalix.browser.core;

import android.content.Intent;
import android.provider.Browser;
import android.text.TextUtils;

/**
 * Turns a VIEW intent into a desk to open: a new desk when the intent asks for one, the desk of
 * the same calling app when another app sends it, else the current desk.
 */
public class IntentHandler {

    public enum DeskOpenType {
        REUSE_APP_ID_MATCHING_ELSE_NEW_DESK,
        CLOBBER_CURRENT_DESK,
        OPEN_NEW_DESK,
    }

    public interface IntentHandlerDelegate {
        void processUrlViewIntent(String url, DeskOpenType type, String packageName, Intent intent);

        void processWebSearchIntent(String query, String packageName);

        boolean isFromAppByIntent(String packageName, Intent intent);
    }

    private final IntentHandlerDelegate mDelegate;

    public IntentHandler(IntentHandlerDelegate delegate) {
        mDelegate = delegate;
    }

    /** The calling app names itself in Browser.EXTRA_APPLICATION_ID; without it, it is unknown. */
    public void onNewIntent(Intent intent) {
        String url = intent == null ? null : intent.getDataString();
        if (!Intent.ACTION_VIEW.equals(intent == null ? null : intent.getAction()) || TextUtils.isEmpty(url)) {
            return;
        }
        String packageName = intent.getStringExtra(Browser.EXTRA_APPLICATION_ID);
        DeskOpenType type;
        if (intent.getBooleanExtra(Browser.EXTRA_CREATE_NEW_TAB, false)) {
            type = DeskOpenType.OPEN_NEW_DESK;
        } else if (mDelegate.isFromAppByIntent(packageName, intent)) {
            type = DeskOpenType.REUSE_APP_ID_MATCHING_ELSE_NEW_DESK;
        } else {
            type = DeskOpenType.CLOBBER_CURRENT_DESK;
        }
        mDelegate.processUrlViewIntent(url, type, packageName, intent);
    }
}
