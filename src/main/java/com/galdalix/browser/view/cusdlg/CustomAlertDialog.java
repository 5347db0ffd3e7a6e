/*
 * Returns a plain platform AlertDialog.Builder for the context, with no added styling.
 */
package com.galdalix.browser.view.cusdlg;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The browser's dialog builder.
 */
public class CustomAlertDialog {

    public static AlertDialog.Builder create(Context context) {
        return new AlertDialog.Builder(context);
    }
}
