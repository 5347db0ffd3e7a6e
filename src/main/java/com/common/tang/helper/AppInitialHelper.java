package com.common.tang.helper;

import android.content.Context;

import com.common.tang.utils.MyCommonUtils;
import com.tang.project.utils.MyUtils;

/**
 * The call the app makes when it starts (and again after signing out).
 */
public class AppInitialHelper {

    /** Refreshes the signed-in user (VIP state included) from the server. */
    public static void appStartRequest(Context context) {
        if (MyUtils.isLogin()) {
            MyCommonUtils.getPersonalPermission(true, context, 0);
        }
    }
}
