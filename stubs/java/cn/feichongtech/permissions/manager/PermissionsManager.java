// Stand-in for the feichongtech permissions library: answers whether the permissions are granted.
package cn.feichongtech.permissions.manager;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PermissionsManager {

    public static final PermissionsManager INSTANCE = new PermissionsManager();

    private List<String> mPermissions;

    public PermissionsManager init() {
        return this;
    }

    public PermissionsManager setPermissionsData(String rationale, List<String> permissions) {
        mPermissions = permissions;
        return this;
    }

    public void request(Context context, Function1<? super Boolean, Unit> callback) {
        boolean granted = true;
        for (String permission : mPermissions) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        callback.invoke(granted);
    }
}
