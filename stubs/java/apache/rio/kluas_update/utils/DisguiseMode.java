// Stand-in for the kluas_update library, which is not served: the disguise (calculator) mode. It
// stores the mode that the splash reads as "is_disguise"; the manifest declares no launcher
// activity-alias, so there is no icon to switch.
package apache.rio.kluas_update.utils;

import android.content.Context;

import apache.rio.kluas_base.utils.SPUtils;

public class DisguiseMode {

    public static void setAlias(Context context, int mode) {
        SPUtils.put(context, "is_disguise", mode);
    }
}
