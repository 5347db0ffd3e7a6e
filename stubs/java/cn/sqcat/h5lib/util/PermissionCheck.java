// Stand-in for the sqcat h5lib utilities, which are not served: runtime permission checks.
package cn.sqcat.h5lib.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionCheck {

    /** True when any of the permissions is not granted yet. */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
