/*
 * Resolves a browsable http VIEW intent the way the system would, matching default activities
 * only, and checks that the winner is in this package.
 */
package com.galdalix.browser.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/**
 * Whether this app is the default browser.
 */
public class DefBroSet {

    public static boolean alreadySetDefault(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // When several browsers match and none is the default, the system returns its chooser,
        // which is in another package, so the result is false.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }
}
