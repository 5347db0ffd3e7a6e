package com.common.tang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.norbelia.browser.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the app's screens: sets the layout of thisLayoutResourceId() (none for 0), binds the
 * views through the *_ViewBinding classes, registers with EventBus when the class has @Subscribe
 * methods, then calls initializeView() and initData().
 */
public abstract class MyBaseAppActivity extends AppCompatActivity implements View.OnClickListener {

    public Activity mContext;
    public Bundle savedInstanceState;
    private Unbinder unbinder;

    public abstract int thisLayoutResourceId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        mContext = this;
        int layoutId = thisLayoutResourceId();
        if (layoutId != 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        }
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscriberMethods) {
            // only screens with @Subscribe methods receive events
        }
        initializeView();
        initData();
    }

    public void initializeView() {
    }

    public void initData() {
    }

    /**
     * Fills the shared title bar of the layout, if it has one; its back button finishes the screen.
     */
    public void initPubTitleBar(String title, boolean showBack) {
        TextView titleView = findViewById(R.id.pub_title_text);
        if (titleView != null) {
            titleView.setText(title);
        }
        View back = findViewById(R.id.pub_title_back);
        if (back != null) {
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            back.setOnClickListener(v -> finish());
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
