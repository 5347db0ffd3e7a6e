// Stand-in for the feichongtech permissions library: asks for runtime permissions on the screen
// (through the RxPermissions stand-in's headless fragment) and answers the callback with whether
// all were granted.
package cn.feichongtech.permissions.manager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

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

    /** A context that is no screen (e.g. the application) asks on the screen in front. */
    public void request(Context context, Function1<? super Boolean, Unit> callback) {
        String[] permissions = mPermissions.toArray(new String[0]);
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Activity activity = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
        if (granted || !(activity instanceof FragmentActivity)) {
            callback.invoke(granted);
            return;
        }
        new RxPermissions((FragmentActivity) activity).request(permissions).subscribe(callback::invoke);
    }
}
