/*
 * Robolectric tests of CollectHistoryActivity and its two pages: favourites (CollectFragment,
 * backed by LitePal CollectionBean rows) and history (HistoryListFragment, backed by
 * DataController). Each test fills the stores, opens the activity on the page given by "pager_pos"
 * and drives it through its views. The tests cover tab setup, list order, edit mode, select-all,
 * deletion behind a toast and a confirmation dialog, and copying history into favourites without
 * duplicates. The helpers lay out the RecyclerView at a fixed size so that its rows get bound.
 * They read each row back as "title url", the same form favourites() builds from the store.
 */
package cn.norbelia.browser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.norbelia.browser.R;
import cn.norbelia.browser.ui.fragment.CollectFragment;
import cn.norbelia.browser.ui.fragment.HistoryListFragment;

import com.common.tang.dialog.MyDialog;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.entity.HistoryEntity;
import com.galdalix.browser.db.orm.entity.CollectionBean;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectHistoryActivityTest {

    // loopback URLs on a closed port: the rows' icon loads fail at once
    private static final String A = "http://127.0.0.1:1/a", B = "http://127.0.0.1:1/b", C = "http://127.0.0.1:1/c";
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<CollectHistoryActivity> controller;
    private CollectHistoryActivity activity;

    @After
    public void close() {
        // Every test calls open, so the controller is set by the time this runs.
        controller.pause().stop().destroy();
    }

    private void open(int pagerPos) {
        // The extra picks the starting page: 0 is favourites, 1 is history.
        Intent intent = new Intent(app, CollectHistoryActivity.class).putExtra("pager_pos", pagerPos);
        controller = Robolectric.buildActivity(CollectHistoryActivity.class, intent).setup();
        activity = controller.get();
        // Runs what the pages posted to the main looper, so their lists are loaded before the test
        // reads them.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Fragment> T page(Class<T> type) {
        // Searches the fragments of the activity's manager and returns the first of the asked
        // type.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static List<View> rows(Fragment page) {
        idle();
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        // The list is not laid out here on its own; an exact 480x1600 measure and layout makes it
        // bind rows. Rows below that height would not be bound and so would not be returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children holding tv_title count as rows, so any other child of the list is
            // skipped.
            if (list.getChildAt(i).findViewById(R.id.tv_title) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> shown(Fragment page) {
        List<String> shown = new ArrayList<>();
        for (View row : rows(page)) {
            // Joined with one space, matching the "title url" form of favourites() and the test's
            // expected lists.
            shown.add(((TextView) row.findViewById(R.id.tv_title)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_url)).getText());
        }
        return shown;
    }

    private static CheckBox box(Fragment page, int row) {
        // The index is the position among bound rows in layout order; on the history page 0 is the
        // newest entry.
        return rows(page).get(row).findViewById(R.id.cb_collect);
    }

    private static void click(Fragment page, int id) {
        page.requireView().findViewById(id).performClick();
        idle();
    }

    private static MyDialog dialog(Fragment page) {
        idle();
        // The dialog is looked up among the page's child fragments under the tag "MyDialog"; null
        // means none is shown.
        return (MyDialog) page.getChildFragmentManager().findFragmentByTag("MyDialog");
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    private static String toast() {
        // getLatestToast gives null when no toast was shown, so this must follow an action that
        // shows one.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    private void edit() {
        // The edit label sits on the activity, not on a page, and one click switches both pages.
        activity.findViewById(R.id.tv_edit).performClick();
        idle();
    }

    private static List<String> favourites() {
        List<String> saved = new ArrayList<>();
        // The tests compare this list in the order the beans were saved.
        for (CollectionBean bean : LitePal.findAll(CollectionBean.class, false)) {
            saved.add(bean.getTitle() + " " + bean.getCollectUrl());
        }
        return saved;
    }

    private void saveFavourites() {
        new CollectionBean("Fav A", A).save();
        new CollectionBean("Fav B", B).save();
        new CollectionBean("Fav C", C).save();
    }

    /**
     * Added A, B, C in that order, so the history page lists C first.
     */
    private void addHistory() {
        DataController.getInstance().addHistory(app, "Page A", A);
        DataController.getInstance().addHistory(app, "Page B", B);
        DataController.getInstance().addHistory(app, "Page C", C);
    }

    @Test
    public void opensOnTheRequestedPageUnderBothTabs() {
        // Opens on page 1 first and then on 0, closing the earlier activity before opening the
        // next.
        for (int pos : new int[]{1, 0}) {
            if (controller != null) {
                close();
            }
            open(pos);
            TabLayout tabs = activity.findViewById(R.id.tb_layout);
            assertEquals(2, tabs.getTabCount());
            assertEquals("收藏", tabs.getTabAt(0).getText().toString());
            assertEquals("历史", tabs.getTabAt(1).getText().toString());
            assertEquals(pos, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
            assertEquals(pos, tabs.getSelectedTabPosition());
        }
    }

    @Test
    public void pagesListStoredFavouritesAndHistoryNewestFirst() {
        saveFavourites();
        addHistory();
        open(0);
        // Favourites appear in save order, history newest first.
        assertEquals(Arrays.asList("Fav A " + A, "Fav B " + B, "Fav C " + C), shown(page(CollectFragment.class)));
        assertEquals(Arrays.asList("Page C " + C, "Page B " + B, "Page A " + A), shown(page(HistoryListFragment.class)));
    }

    @Test
    public void editLabelTogglesEditModeOnBothPages() {
        saveFavourites();
        addHistory();
        open(0);
        TextView label = activity.findViewById(R.id.tv_edit);
        // The first click enters edit mode (label "取消"), the second leaves it ("编辑"). In edit mode
        // the bottom bar and the row checkboxes show and img_collect is hidden.
        for (boolean editing : new boolean[]{true, false}) {
            edit();
            assertEquals(editing ? "取消" : "编辑", label.getText().toString());
            for (Fragment page : Arrays.asList(page(CollectFragment.class), page(HistoryListFragment.class))) {
                assertEquals(editing, page.requireView().findViewById(R.id.ll_bottom_handle).getVisibility() == View.VISIBLE);
                for (View row : rows(page)) {
                    assertEquals(editing, row.findViewById(R.id.cb_collect).getVisibility() == View.VISIBLE);
                    assertEquals(editing, row.findViewById(R.id.img_collect).getVisibility() != View.VISIBLE);
                }
            }
        }
    }

    @Test
    public void selectAllFollowsTheTickedRowsAndTicksEveryRow() {
        saveFavourites();
        open(0);
        edit();
        CollectFragment page = page(CollectFragment.class);
        CheckBox all = page.requireView().findViewById(R.id.cb_bottom_check_all);
        // Two of three ticked leaves select-all off, the third turns it on, and unticking one
        // turns it off again.
        box(page, 0).performClick();
        box(page, 1).performClick();
        assertFalse(all.isChecked());
        box(page, 2).performClick();
        assertTrue(all.isChecked());
        box(page, 1).performClick();
        assertFalse(all.isChecked());

        // Clicking select-all while it is off ticks every row.
        click(page, R.id.cb_bottom_check_all);
        for (View row : rows(page)) {
            assertTrue(((CheckBox) row.findViewById(R.id.cb_collect)).isChecked());
        }
    }

    @Test
    public void deletingFavouritesNeedsATickAndAConfirmation() {
        saveFavourites();
        open(0);
        edit();
        CollectFragment page = page(CollectFragment.class);
        // Delete with nothing ticked only shows a toast and opens no dialog.
        click(page, R.id.tv_bottom_delete);
        assertEquals("请选择要删除的收藏", toast());
        assertNull(dialog(page));

        box(page, 1).performClick();
        click(page, R.id.tv_bottom_delete);
        // Cancelling keeps both the three shown rows and the three stored beans.
        dialog(page).requireView().findViewById(R.id.dialog_my_cancel).performClick();
        assertEquals(3, rows(page).size());
        assertEquals(3, favourites().size());

        // Row 1 is still ticked from before, so confirming this time removes Fav B from the page
        // and the store.
        click(page, R.id.tv_bottom_delete);
        dialog(page).requireView().findViewById(R.id.dialog_my_confirm).performClick();
        assertEquals(Arrays.asList("Fav A " + A, "Fav C " + C), shown(page));
        assertEquals(Arrays.asList("Fav A " + A, "Fav C " + C), favourites());
    }

    @Test
    public void deletingHistoryRemovesTheTickedEntriesFromTheStore() {
        addHistory();
        open(1);
        edit();
        HistoryListFragment page = page(HistoryListFragment.class);
        click(page, R.id.tv_bottom_delete);
        assertEquals("请选择要删除的历史记录", toast());
        assertNull(dialog(page));

        // Rows 0 and 2 are Page C and Page A, leaving Page B as the only shown and stored entry.
        box(page, 0).performClick();
        box(page, 2).performClick();
        click(page, R.id.tv_bottom_delete);
        MyDialog dialog = dialog(page);
        assertNotNull(dialog);
        dialog.requireView().findViewById(R.id.dialog_my_confirm).performClick();
        assertEquals(Arrays.asList("Page B " + B), shown(page));
        List<HistoryEntity> stored = DataController.getInstance().getAllHistory(app);
        assertEquals(1, stored.size());
        assertEquals(B, stored.get(0).mUrl);
    }

    @Test
    public void historyEntriesAreAddedToFavouritesOnce() {
        // C is already a favourite under another title, so adding its history entry must not make
        // a second bean.
        new CollectionBean("Saved C", C).save();
        addHistory();
        open(1);
        edit();
        HistoryListFragment page = page(HistoryListFragment.class);
        // Rows 0 and 1 are Page C and Page B. Only B is added, as "Page B", while C keeps "Saved
        // C". The favourites page shows the result without being reopened.
        box(page, 0).performClick();
        box(page, 1).performClick();
        click(page, R.id.tv_bottom_add);

        List<String> expected = Arrays.asList("Saved C " + C, "Page B " + B);
        assertEquals(expected, favourites());
        assertEquals(expected, shown(page(CollectFragment.class)));
    }
}
