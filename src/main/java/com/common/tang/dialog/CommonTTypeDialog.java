package com.common.tang.dialog;

import android.view.Gravity;

/**
 * A hint with two choices under the title 温馨提示.
 */
public class CommonTTypeDialog extends MyDialog {

    public static CommonTTypeDialog newInstance(String content) {
        return withArguments(new CommonTTypeDialog(), "温馨提示", Gravity.NO_GRAVITY, content);
    }
}
