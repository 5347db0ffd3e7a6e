// Stand-in for the sqcat h5 library, which is not served: its FileProvider (declared in the
// manifest) that shares the app's files as content URIs.
package cn.sqcat.h5lib.download;

import android.content.Context;

import androidx.core.content.FileProvider;

public class DownloadProvider extends FileProvider {

    public static String getAuthor(Context context) {
        return context.getPackageName() + ".h5lib.fileprovider";
    }
}
