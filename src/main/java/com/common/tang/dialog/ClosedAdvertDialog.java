package com.common.tang.dialog;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The exit dialog.
 */
public class ClosedAdvertDialog extends Dialog {

    public ClosedAdvertDialog(AppCompatActivity activity) {
        super(activity);
    }
}
