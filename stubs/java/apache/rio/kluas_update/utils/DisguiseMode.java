// Stand-in for the kluas_update library, which is not served: the disguise (calculator) mode.
// It stores the mode that the splash reads as "is_disguise" and, when the manifest declares
// launcher activity-aliases, enables them for a disguise mode and disables them for 0.
package apache.rio.kluas_update.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import apache.rio.kluas_base.utils.SPUtils;

public class DisguiseMode {

    public static void setAlias(Context context, int mode) {
        SPUtils.put(context, "is_disguise", mode);
        PackageManager pm = context.getPackageManager();
        ActivityInfo[] activities;
        try {
            activities = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.MATCH_DISABLED_COMPONENTS).activities;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (activities == null) {
            return;
        }
        for (ActivityInfo info : activities) {
            if (info.targetActivity != null) {
                pm.setComponentEnabledSetting(new ComponentName(context, info.name),
                        mode != 0 ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            }
        }
    }
}
