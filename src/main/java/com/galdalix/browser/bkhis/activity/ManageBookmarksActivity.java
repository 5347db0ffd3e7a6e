package com.galdalix.browser.bkhis.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.norbelia.browser.R;

import com.common.tang.activity.MyBaseAppActivity;
import com.galdalix.browser.db.orm.entity.CollectionBean;
import com.galdalix.browser.view.cusdlg.CustomAlertDialog;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bookmarks: the saved favourites. A tap opens one in the current desk; a long press offers
 * the current desk, a new window (a desk that becomes current) or a desk in the background; the
 * button opens them all in the background. The main screen opens them on this app's broadcasts.
 */
public class ManageBookmarksActivity extends MyBaseAppActivity {

    private static final String[] OPEN_ACTIONS = {"openincurrenttab", "openinnewwin", "openinnewtab"};

    private List<CollectionBean> mBookmarks;

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_bookmarks;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        initPubTitleBar(getString(R.string.bookmarks_title), true);
        mBookmarks = LitePal.findAll(CollectionBean.class, false);
        List<Map<String, String>> rows = new ArrayList<>();
        for (CollectionBean bookmark : mBookmarks) {
            Map<String, String> row = new HashMap<>();
            row.put("title", bookmark.getTitle());
            row.put("url", bookmark.getCollectUrl());
            rows.add(row);
        }
        ListView list = findViewById(R.id.bookmark_list);
        list.setEmptyView(findViewById(R.id.bookmark_empty));
        list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "url"}, new int[]{android.R.id.text1, android.R.id.text2}));
        list.setOnItemClickListener((parent, view, position, id) -> open(0, position));
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            CustomAlertDialog.create(this)
                    .setTitle(mBookmarks.get(position).getTitle())
                    .setItems(R.array.bookmark_open_choices, (d, which) -> open(which, position))
                    .show();
            return true;
        });
        findViewById(R.id.bookmark_open_all).setOnClickListener(v -> {
            String[] urls = new String[mBookmarks.size()];
            for (int i = 0; i < urls.length; i++) {
                urls[i] = mBookmarks.get(i).getCollectUrl();
            }
            sendBroadcast(new Intent("openallinbackground").setPackage(getPackageName()).putExtra("url", urls));
        });
    }

    /** A page opened in front leaves this screen for it; one in the background keeps it. */
    private void open(int choice, int position) {
        sendBroadcast(new Intent(OPEN_ACTIONS[choice]).setPackage(getPackageName())
                .putExtra("url", mBookmarks.get(position).getCollectUrl()));
        if (choice != 2) {
            finish();
        }
    }
}
