package com.galdalix.browser.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.galdalix.browser.activity.MainActivity;

/**
 * Builds the launcher broadcast that puts a page on the home screen.
 */
public class ShortcutTool {

    /** {@code fallbackIcon} stands in when there is no {@code icon}. */
    public static Intent addToHomeIntent(Context context, String url, String name, Bitmap icon, Bitmap fallbackIcon) {
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        open.setClass(context, MainActivity.class);
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, open);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon != null ? icon : fallbackIcon);
        intent.putExtra("duplicate", false);
        return intent;
    }
}
