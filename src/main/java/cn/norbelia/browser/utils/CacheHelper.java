/*
 * Deletes everything inside the app's internal and external cache folders but keeps the folders
 * themselves. The Observable emits true only if every delete succeeded, and nothing runs until it
 * is subscribed.
 */
package cn.norbelia.browser.utils;

import android.content.Context;

import java.io.File;

import io.reactivex.Observable;

/**
 * Empties the app's cache folders (the ones CacheDataUtils measures).
 */
public class CacheHelper {

    private static final CacheHelper INSTANCE = new CacheHelper();

    public static CacheHelper getInstance() {
        return INSTANCE;
    }

    /** Emits true when everything was deleted. */
    public Observable<Boolean> clearCache(Context context) {
        // The non-short-circuit & makes sure the external folder is still cleared when the
        // internal one had a failure.
        return Observable.fromCallable(() -> clear(context.getCacheDir()) & clear(context.getExternalCacheDir()));
    }

    private static boolean clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        boolean deleted = true;
        if (children != null) {
            for (File child : children) {
                // Each child is emptied before its own delete, because deleting a non-empty folder
                // fails. A missing folder or an unreadable listing counts as success.
                deleted &= clear(child) & child.delete();
            }
        }
        return deleted;
    }
}
