// Stand-in for the zxing QR scanner (a camera device): instead of a camera picture it takes the
// code's content typed into its field; "确定" returns result_type 1 with it as result_string, or
// result_type 2 (could not be read) when the field is empty.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText content = new EditText(this);
        content.setHint("二维码内容");
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> {
            String text = content.getText().toString();
            Intent result = new Intent().putExtra("result_type", text.isEmpty() ? 2 : 1);
            if (!text.isEmpty()) {
                result.putExtra("result_string", text);
            }
            setResult(RESULT_OK, result);
            finish();
        });
        layout.addView(content);
        layout.addView(done);
        setContentView(layout);
    }
}
