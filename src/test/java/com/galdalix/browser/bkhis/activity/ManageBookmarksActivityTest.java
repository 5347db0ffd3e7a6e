/*
 * Checks the ways the bookmarks screen opens saved pages in the main screen's desks. A tap loads
 * the page in the current desk and closes the screen, and open-all adds every bookmark in the
 * background. The long-press menu opens one bookmark either in a new background desk or in a new
 * desk that becomes current. Two bookmarks are saved before the main screen launches, and the
 * SunViewAdapter model is read for the desk count, the current index and each desk's last loaded
 * URL.
 */
package com.galdalix.browser.bkhis.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import cn.norbelia.browser.R;

import backend.BackendRule;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.activity.MainScreenHost;
import com.galdalix.browser.core.SunViewAdapter;
import com.galdalix.browser.core.Tab;
import com.galdalix.browser.db.orm.entity.CollectionBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManageBookmarksActivityTest {

    /**
     * Only the URL last passed to a desk's web view is compared, so these loopback addresses are
     * never fetched by the assertions.
     */
    private static final String A = "http://127.0.0.1/a.html";
    private static final String B = "http://127.0.0.1/b.html";

    @Rule
    public final BackendRule backend = new BackendRule();

    private static String loaded(Tab desk) {
        return shadowOf((WebView) desk.getSunView().toView()).getLastLoadedUrl();
    }

    /** The bookmarks screen as the main menu opens it. */
    private static ManageBookmarksActivity openBookmarks(MainActivity main) {
        // Clicking but3 and then the menu's bookmarks entry records a start intent, which
        // Robolectric does not act on, so the screen is built from that intent here.
        main.but3.performClick();
        main.findViewById(R.id.menu_bookmarks).performClick();
        return Robolectric.buildActivity(ManageBookmarksActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Long-presses list row `row`, picks item `choice` in the dialog that appears, then drains the
     * main looper so the desk changes have run. The test uses choice 2 for a background desk and
     * choice 1 for a new current desk.
     */
    private static void longPress(ManageBookmarksActivity bookmarks, int row, int choice) {
        ListView list = bookmarks.findViewById(R.id.bookmark_list);
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(null, choice, choice);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void savedPagesOpenInTheCurrentDeskANewDeskANewWindowOrAllInTheBackground() {
        new CollectionBean("A", A).save();
        new CollectionBean("B", B).save();
        MainActivity main = MainScreenHost.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        SunViewAdapter model = main.getModel();
        Tab home = model.getCurrentDesk();

        ManageBookmarksActivity bookmarks = openBookmarks(main);
        ListView list = bookmarks.findViewById(R.id.bookmark_list);
        // Two saved bookmarks give two rows; row 0 is A, as the tap below shows.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        shadowOf(getMainLooper()).idle();
        assertTrue(bookmarks.isFinishing());
        // The tap reused the home desk rather than adding one.
        assertEquals(1, model.getCount());
        assertEquals(A, loaded(home));

        bookmarks = openBookmarks(main);
        bookmarks.findViewById(R.id.bookmark_open_all).performClick();
        shadowOf(getMainLooper()).idle();
        // Open-all adds one desk per bookmark, 1 + 2 = 3, without leaving the home desk.
        assertEquals(3, model.getCount());
        // each opens right after the current desk
        assertEquals(B, loaded(model.getDesk(1)));
        assertEquals(A, loaded(model.getDesk(2)));
        assertEquals(home, model.getCurrentDesk());
        assertEquals(main.getString(R.string.bookmark_open_in_background), ShadowToast.getTextOfLatestToast());
        // Closing the higher index first keeps index 1 valid for the second call, which leaves the
        // single home desk again.
        model.closeDeskByIndex(2);
        model.closeDeskByIndex(1);

        // Row 1 with choice 2 opens B in a new desk at index 1 while home stays current and the
        // bookmarks screen stays open.
        longPress(bookmarks, 1, 2);
        assertFalse(bookmarks.isFinishing());
        assertEquals(2, model.getCount());
        assertEquals(home, model.getCurrentDesk());
        assertEquals(B, loaded(model.getDesk(1)));

        // Row 0 with choice 1 opens A in a new desk right after home, at index 1, and makes it
        // current. This pushes B's desk to index 2 and finishes the screen.
        longPress(bookmarks, 0, 1);
        assertTrue(bookmarks.isFinishing());
        assertEquals(3, model.getCount());
        assertEquals(1, model.index());
        assertEquals(A, loaded(model.getCurrentDesk()));
    }
}
