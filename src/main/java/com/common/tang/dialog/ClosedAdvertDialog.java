package com.common.tang.dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The exit dialog (its advert slot has no advert): leaving closes the screen.
 */
public class ClosedAdvertDialog extends AlertDialog {

    public ClosedAdvertDialog(AppCompatActivity activity) {
        super(activity);
        setMessage("确定退出浏览器吗？");
        setButton(BUTTON_POSITIVE, "退出", (d, which) -> activity.finish());
        setButton(BUTTON_NEGATIVE, "取消", (d, which) -> dismiss());
    }
}
