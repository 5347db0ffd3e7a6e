// Stand-in for the picmanager library, which is not served: the screen that sets or changes the
// 4-digit password of the number lock or of the calculator mode. Setting asks for it twice;
// changing first asks for the stored one. A new number-lock password turns the lock on, a new
// calculator password turns the calculator mode on.
package com.shengmi.picmanager.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import apache.rio.kluas_base.utils.SPUtils;
import apache.rio.kluas_update.utils.DisguiseMode;

public class ChangePwdActivity extends AppCompatActivity {

    private boolean setting;
    private boolean numLock;
    private String oldPassword;
    private String first;
    private TextView hint;
    private EditText input;

    /**
     * @param setting       true to set a new password, false to change the stored one
     * @param isShowNumLock true for the number lock, false for the calculator mode
     */
    public static void start(Context context, boolean setting, boolean isShowNumLock) {
        Intent intent = new Intent(context, ChangePwdActivity.class)
                .putExtra("setting", setting).putExtra("num_lock", isShowNumLock);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setting = getIntent().getBooleanExtra("setting", true);
        numLock = getIntent().getBooleanExtra("num_lock", true);
        oldPassword = setting ? "" : SPUtils.getPassword(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        hint = new TextView(this);
        hint.setText(oldPassword.isEmpty() ? "请输入新密码" : "请输入原密码");
        input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        Button sure = new Button(this);
        sure.setText("确定");
        sure.setOnClickListener(v -> onSure());
        root.addView(hint);
        root.addView(input);
        root.addView(sure);
        setContentView(root);
    }

    private void onSure() {
        String text = input.getText().toString();
        input.setText("");
        if (!text.matches("\\d{4}")) {
            toast("请输入4位数字密码");
        } else if (!oldPassword.isEmpty()) {
            if (text.equals(oldPassword)) {
                oldPassword = "";
                hint.setText("请输入新密码");
            } else {
                toast("原密码错误");
            }
        } else if (first == null) {
            first = text;
            hint.setText("请再次输入新密码");
        } else if (!first.equals(text)) {
            first = null;
            hint.setText("请输入新密码");
            toast("两次输入的密码不一致");
        } else {
            SPUtils.setPassword(this, text);
            if (setting && numLock) {
                SPUtils.setShowPwd(this, true);
            } else if (setting) {
                DisguiseMode.setAlias(this, 1);
            }
            toast("密码设置成功");
            finish();
        }
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
