package com.galdalix.browser.view.toolbar;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;

import cn.norbelia.browser.R;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.entity.HistoryEntity;
import com.galdalix.browser.searchengine.SearchEngines;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The address field of the URL toolbar: "go" opens the typed address, or searches the typed
 * words, in the current desk. While it has the focus, its menu lists the visited addresses that
 * hold the typed text.
 */
public class UrlInputView extends FrameLayout {

    private AutoCompleteTextView mUrlBar;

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
        mUrlBar.setOnItemClickListener((parent, view, position, id) -> go());
    }

    public EditText getUrlBar() {
        return mUrlBar;
    }

    /** The visited addresses, newest first, become the menu's choices. */
    void loadSuggestions() {
        Set<String> urls = new LinkedHashSet<>();
        for (HistoryEntity entry : DataController.getInstance().getAllHistory(getContext())) {
            urls.add(entry.mUrl);
        }
        mUrlBar.setAdapter(new Suggestions(getContext(), new ArrayList<>(urls)));
    }

    boolean isMenuShowing() {
        return mUrlBar.isPopupShowing();
    }

    void closeMenu() {
        mUrlBar.dismissDropDown();
    }

    /** Shows the address without opening the menu. */
    void showUrl(String url) {
        mUrlBar.setText(url, false);
    }

    void go() {
        String text = mUrlBar.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        closeMenu();
        // the field gives its focus to this frame (which takes no typing), so it shows addresses again
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mUrlBar.getWindowToken(), 0);
        MainActivity activity = (MainActivity) getContext();
        SearchEngines.getSearchEngine(activity).startSearch(activity, text, new Bundle(), null);
    }

    /** Keeps the addresses that contain the typed text anywhere, not only at the start. */
    private static class Suggestions extends ArrayAdapter<String> {

        private final List<String> mAll;

        Suggestions(Context context, List<String> all) {
            super(context, android.R.layout.simple_dropdown_item_1line);
            mAll = all;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence typed) {
                    List<String> found = new ArrayList<>();
                    for (String url : mAll) {
                        if (typed != null && url.contains(typed)) {
                            found.add(url);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence typed, FilterResults results) {
                    clear();
                    addAll((List<String>) results.values);
                }
            };
        }
    }
}
