// Stand-in for the com.tang.project utility library, which is not served: folders under the app's
// cache.
package com.tang.project.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class FileUtils {

    /** The folder sub of the external cache (the internal one when there is none), created. */
    public static String getExternalStorageCachePath(String sub) {
        Context context = Utils.getApp();
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, sub);
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
