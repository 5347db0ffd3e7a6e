/*
 * Checks that DataController keeps browsing history newest first with one entry per URL. A revisit
 * replaces the older title and moves the entry up, and deleting by id removes only that entry.
 */
package com.galdalix.browser.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.galdalix.browser.db.entity.HistoryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataControllerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Flattens the history into "title url" strings in getAllHistory order, so one list comparison
     * checks both order and titles.
     */
    private List<String> history() {
        List<String> list = new ArrayList<>();
        for (HistoryEntity entity : DataController.getInstance().getAllHistory(app)) {
            list.add(entity.mTitle + " " + entity.mUrl);
        }
        return list;
    }

    @Test
    public void newestVisitComesFirstAndARevisitMovesUpWithoutDuplicate() {
        DataController history = DataController.getInstance();
        history.addHistory(app, "A", "http://a/");
        history.addHistory(app, "B", "http://b/");
        history.addHistory(app, "C", "http://c/");
        history.addHistory(app, "A again", "http://a/");

        assertEquals(Arrays.asList("A again http://a/", "C http://c/", "B http://b/"), history());

        // After the revisit, index 1 is C, so deleting its mId leaves "A again" and B.
        history.deleteHistoryItem(app, history.getAllHistory(app).get(1).mId);
        assertEquals(Arrays.asList("A again http://a/", "B http://b/"), history());
    }
}
