// Stand-in for the picmanager library, which is not served: the settings of the calculator mode,
// reached while it is on: change its password or leave the mode.
package com.shengmi.picmanager.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import apache.rio.kluas_update.utils.DisguiseMode;

public class SetCalculatorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button change = new Button(this);
        change.setText("修改计算器密码");
        change.setOnClickListener(v -> ChangePwdActivity.start(this, false, false));
        Button leave = new Button(this);
        leave.setText("退出计算器模式");
        leave.setOnClickListener(v -> {
            DisguiseMode.setAlias(this, 0);
            finish();
        });
        root.addView(change);
        root.addView(leave);
        setContentView(root);
    }
}
