/*
 * Saves and restores the desks' URLs across a recreated main screen. save writes every desk's URL
 * and the current index into the Bundle. restore reopens the URLs in order as FROM_RESTORE desks,
 * then switches to the saved index.
 */
package com.galdalix.browser.core;

import android.os.Bundle;

import com.galdalix.browser.activity.MainActivity;

import java.util.ArrayList;

/**
 * Keeps the desks' addresses in the saved state, so a recreated main screen opens them again.
 */
public class DeskStateSaver {

    private static final String KEY_URLS = "desk_urls";
    private static final String KEY_INDEX = "desk_index";

    /**
     * Without a MainActivity instance or a model it writes nothing, so restore later finds no list
     * and returns early.
     */
    public static void save(Bundle outState) {
        MainActivity activity = MainActivity.getInstance();
        SunViewAdapter model = activity == null ? null : activity.getModel();
        if (model == null) {
            return;
        }
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < model.getCount(); i++) {
            urls.add(model.getDesk(i).getUrl());
        }
        outState.putStringArrayList(KEY_URLS, urls);
        outState.putInt(KEY_INDEX, model.index());
    }

    public static void restore(Bundle savedState, SunViewAdapter model) {
        ArrayList<String> urls = savedState == null ? null : savedState.getStringArrayList(KEY_URLS);
        if (urls == null || urls.isEmpty()) {
            return;
        }
        // Each new desk is appended and made current, because only FROM_LONGPRESS opens in the
        // background.
        for (String url : urls) {
            model.launchUrlInNewDesk(url, IDeskModel.RunType.FROM_RESTORE);
        }
        // Clamps the index to the last desk: a saved 5 with 3 desks gives 2, and a saved -1 stays
        // -1.
        model.switchToDesk(Math.min(savedState.getInt(KEY_INDEX), model.getCount() - 1));
    }
}
