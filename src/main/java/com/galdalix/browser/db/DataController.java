/*
 * Keeps the browsing history in a SQLite table in history.db, reached through a lazily built
 * SQLiteOpenHelper that the process-wide singleton holds. Every public method first calls
 * db(context), which rebuilds the helper when the application context changes, so callers may pass
 * any Context. addHistory replaces a URL's row atomically and posts DataOperatMessage(1).
 * getAllHistory reads the rows newest first.
 */
package com.galdalix.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galdalix.browser.db.entity.HistoryEntity;
import com.tang.project.message.DataOperatMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The browsing history, one row per URL in the app's "history.db". A revisit moves the URL to the
 * top, so the newest visit comes first.
 */
public class DataController {

    private static final String TABLE = "history";
    private static DataController instance;
    private SQLiteOpenHelper helper;
    private Context helperContext;

    public static synchronized DataController getInstance() {
        if (instance == null) {
            instance = new DataController();
        }
        return instance;
    }

    /**
     * Synchronized so that checking and replacing the helper and its context happen together, and
     * two threads cannot build two helpers.
     */
    private synchronized SQLiteDatabase db(Context context) {
        Context app = context.getApplicationContext();
        // A new Application (a new process, or a test) opens its own store.
        if (helper == null || helperContext != app) {
            helperContext = app;
            helper = new SQLiteOpenHelper(app, "history.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE
                            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT NOT NULL)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // On first use, getWritableDatabase creates the file and runs onCreate.
        return helper.getWritableDatabase();
    }

    /** Records a finished page load; an earlier visit of the same URL is replaced. Posts DataOperatMessage(1). */
    public void addHistory(Context context, String title, String url) {
        SQLiteDatabase db = db(context);
        // The delete and the insert share one transaction, so a failure cannot remove the old row
        // without adding the new one.
        db.beginTransaction();
        try {
            db.delete(TABLE, "url = ?", new String[]{url});
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("url", url);
            // The new row gets the next AUTOINCREMENT _id, higher than any before. That is what
            // moves a revisit to the top of getAllHistory.
            db.insert(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Posted only after the transaction has ended.
        EventBus.getDefault().post(new DataOperatMessage(1));
    }

    public ArrayList<HistoryEntity> getAllHistory(Context context) {
        ArrayList<HistoryEntity> list = new ArrayList<>();
        try (Cursor cursor = db(context).query(TABLE, new String[]{"_id", "title", "url"},
                null, null, null, null, "_id DESC")) {
            while (cursor.moveToNext()) {
                list.add(new HistoryEntity(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return list;
    }

    public void deleteHistoryItem(Context context, long id) {
        // An id that is not in the table deletes nothing. Unlike addHistory, this posts no event.
        db(context).delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }
}
