package com.common.tang.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.norbelia.browser.R;

import com.tang.project.listener.OnDialogClickListener;

/**
 * The app's message dialog: a title, a message and up to two buttons. A button whose text is
 * empty is hidden; a tap runs its listener (if any) and closes the dialog.
 */
public class MyDialog extends BaseNiceDialog {

    private String cancelText;
    private String confirmText;
    private OnDialogClickListener onCancel;
    private OnDialogClickListener onConfirm;

    /**
     * @param gravity gravity of the message text; 0 (NO_GRAVITY) centres it
     */
    public static MyDialog newInstance(String title, int gravity, String content) {
        return newInstance(title, gravity, content, false);
    }

    /**
     * @param longContent the message is long: it is aligned to the start instead of centred
     */
    public static MyDialog newInstance(String title, int gravity, String content, boolean longContent) {
        return withArguments(new MyDialog(), title, longContent ? Gravity.START : gravity, content);
    }

    /** Gives a new dialog of this family its title, message gravity and message. */
    static <T extends MyDialog> T withArguments(T dialog, String title, int gravity, String content) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putInt("gravity", gravity);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_my;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        Bundle args = requireArguments();
        TextView title = holder.getView(R.id.dialog_my_title);
        title.setText(args.getString("title"));
        TextView content = holder.getView(R.id.dialog_my_content);
        content.setText(args.getString("content"));
        int gravity = args.getInt("gravity");
        content.setGravity(gravity == Gravity.NO_GRAVITY ? Gravity.CENTER : gravity);
        bindButton(holder.getView(R.id.dialog_my_cancel), cancelText, onCancel);
        bindButton(holder.getView(R.id.dialog_my_confirm), confirmText, onConfirm);
    }

    private void bindButton(TextView button, String text, OnDialogClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    @Override
    public BaseNiceDialog setCancel(String text, OnDialogClickListener onCancelClickListener) {
        cancelText = text;
        onCancel = onCancelClickListener;
        return this;
    }

    @Override
    public BaseNiceDialog setCancel(OnDialogClickListener onCancelClickListener) {
        return setCancel("取消", onCancelClickListener);
    }

    @Override
    public BaseNiceDialog setConfirm(String text, OnDialogClickListener onConfirmClick) {
        confirmText = text;
        onConfirm = onConfirmClick;
        return this;
    }

    @Override
    public BaseNiceDialog setConfirm(OnDialogClickListener onConfirmClick) {
        return setConfirm("确定", onConfirmClick);
    }

    @Override
    public BaseNiceDialog setImgCancel(OnDialogClickListener onCancelClickListener) {
        return setCancel(onCancelClickListener);
    }
}
