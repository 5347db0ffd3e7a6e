package com.common.tang.dialog;

import android.view.Gravity;

/**
 * A message with a single button that closes it.
 */
public class RectangleDialog extends MyDialog {

    public static RectangleDialog newInstance(String message) {
        RectangleDialog dialog = withArguments(new RectangleDialog(), "提示", Gravity.NO_GRAVITY, message);
        dialog.setConfirm("我知道了", null);
        return dialog;
    }
}
