package com.galdalix.browser.activity;

import android.content.Context;
import android.webkit.URLUtil;

import com.galdalix.browser.activity.setting.PreferenceManager;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.entity.HistoryEntity;
import com.mydown.ZDown;

/**
 * Browser helpers of the main screen's menus.
 */
class Utils {

    static void clearHistory(Context context) {
        DataController history = DataController.getInstance();
        for (HistoryEntity entity : history.getAllHistory(context)) {
            history.deleteHistoryItem(context, entity.mId);
        }
    }

    /** Hands the file to the download manager; the name comes from the URL and the headers. */
    static void downloadFile(MainActivity activity, PreferenceManager preferences, String url,
                             String contentDisposition, String mimeType) {
        ZDown.download(activity, url, URLUtil.guessFileName(url, contentDisposition, mimeType));
    }
}
