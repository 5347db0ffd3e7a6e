package com.galdalix.browser.view.toolbar;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.norbelia.browser.R;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.searchengine.ISearchEngine;
import com.galdalix.browser.searchengine.SearchEngines;

/**
 * The address field of the URL toolbar: "go" opens the typed address, or searches the typed
 * words, in the current desk.
 */
public class UrlInputView extends FrameLayout {

    private EditText mUrlBar;

    public UrlInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mUrlBar = findViewById(R.id.url_bar);
        mUrlBar.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_GO) {
                return false;
            }
            go();
            return true;
        });
    }

    public EditText getUrlBar() {
        return mUrlBar;
    }

    private void go() {
        String text = mUrlBar.getText().toString().trim();
        MainActivity activity = (MainActivity) getContext();
        ISearchEngine engine = SearchEngines.getSearchEngine(activity);
        if (!text.isEmpty() && engine != null) {
            engine.startSearch(activity, text, new Bundle(), null);
        }
    }
}
