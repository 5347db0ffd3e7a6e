// Stand-in for the com.tang.project utility library, which is not served: pixel helpers.
package com.tang.project.utils;

import android.app.Activity;
import android.content.res.Resources;

public class GraphicUtils {

    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
