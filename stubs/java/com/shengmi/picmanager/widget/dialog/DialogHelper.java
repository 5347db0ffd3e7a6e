// Stand-in for the picmanager library, which is not served: its two-button confirm dialogs.
package com.shengmi.picmanager.widget.dialog;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

public class DialogHelper {

    private static final DialogHelper INSTANCE = new DialogHelper();

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    /** Built, not shown; the buttons hand the dialog to the callback. */
    public AlertDialog createSureDialog(Context context, Builder builder, SureCallback callback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle(builder.title);
        if (builder.showMessage) {
            dialog.setMessage(builder.message);
        }
        if (builder.showEditText) {
            dialog.setView(new EditText(context));
        }
        dialog.setPositiveButton(builder.okText, (d, which) -> callback.onOk((AlertDialog) d));
        dialog.setNegativeButton(builder.cancelText, (d, which) -> callback.onCancel((AlertDialog) d));
        return dialog.create();
    }

    /** The confirm dialog of a switch the user has to think twice about. */
    public AlertDialog createTimeWarningDialog(Context context, Builder builder, SureCallback callback) {
        return createSureDialog(context, builder, callback);
    }

    public static class Builder {
        private String title;
        private String message;
        private boolean showMessage;
        private boolean showEditText;
        private String okText = "确定";
        private String cancelText = "取消";

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
        }

        public void setShowEditText(boolean showEditText) {
            this.showEditText = showEditText;
        }

        public void setOkText(String okText) {
            this.okText = okText;
        }

        public void setCancelText(String cancelText) {
            this.cancelText = cancelText;
        }
    }

    public interface SureCallback {
        void onOk(AlertDialog dialog);

        void onCancel(AlertDialog dialog);
    }
}
