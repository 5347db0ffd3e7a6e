package com.common.tang.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.common.tang.helper.ContactServerHelper;

/**
 * Contact service: opens the customer service chat in place of itself.
 */
public class ServerContactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactServerHelper.getServerQQ(this);
        finish();
    }
}
