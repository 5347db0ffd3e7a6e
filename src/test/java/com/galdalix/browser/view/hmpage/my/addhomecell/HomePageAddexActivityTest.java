package com.galdalix.browser.view.hmpage.my.addhomecell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendRule;

import cn.norbelia.browser.R;

import com.common.tang.config.MyConstant;
import com.galdalix.browser.view.hmpage.HomePageView;
import com.galdalix.browser.view.hmpage.my.HomePageController;
import com.galdalix.browser.view.hmpage.my.HomePageReset;
import com.galdalix.browser.view.hmpage.my.homecellview.CellItemInfo;
import com.galdalix.browser.view.hmpage.my.homecellview.HomeMenuCellView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageAddexActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final HomePageReset reset = new HomePageReset();

    @Test
    public void eachRowTogglesItsCellAndTheHomePageShowsTheChangeOnReturn() {
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The home view is hosted before the screen opens, so the later notifyDataCellView has a
        // menu to refresh.
        main.setContentView(new HomePageView(main, null));
        shadowOf(Looper.getMainLooper()).idle();
        HomeMenuCellView menu = HomePageController.getInstance().getHomePageView().findViewById(R.id.home_cell_menu);

        HomePageAddexActivity screen = open(true);
        RecyclerView list = screen.findViewById(R.id.hp_cell_add_list);
        assertEquals(5, list.getAdapter().getItemCount());
        View news = list.getChildAt(0);
        assertEquals("新闻", ((TextView) news.findViewById(R.id.hp_add_cell_item_title)).getText().toString());
        // The first click adds the cell and swaps its icon to btn_remove. Clicking the second row
        // adds another cell. Clicking the first row again removes its cell, shows the 已取消添加 toast
        // and swaps the icon back to btn_add.
        news.performClick();
        assertEquals("\"新闻\"已添加", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_remove, commitIcon(news));
        list.getChildAt(1).performClick();
        news.performClick();
        assertEquals("\"新闻\"已取消添加", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_add, commitIcon(news));

        screen.finish();
        // Only the second row's cell is left, so the menu holds that cell plus the add tile.
        HomePageController.getInstance().notifyDataCellView();
        assertEquals(2, menu.getChildCount());
        assertEquals("视频", ((TextView) menu.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void theNavPageListsTheNavGroupWithItsCellsAdded() {
        CellItemInfo cell = new CellItemInfo();
        cell.title = "知乎";
        cell.url = "https://www.zhihu.com/";
        cell.groupSign = MyConstant.MENU_NAV_INDEX;
        // A nav-group cell stored before the screen opens must show as already added in the nav
        // list.
        HomePageController.getInstance().getDataModel().addCell(cell);

        RecyclerView list = open(false).findViewById(R.id.hp_cell_add_list);
        assertEquals("百度", ((TextView) list.getChildAt(0).findViewById(R.id.hp_add_cell_item_title)).getText().toString());
        // The first row is not stored and offers btn_add. The third row matches the stored cell
        // and offers btn_remove.
        assertEquals(R.drawable.btn_add, commitIcon(list.getChildAt(0)));
        assertEquals(R.drawable.btn_remove, commitIcon(list.getChildAt(2)));
    }

    @Test
    public void aFailedOrUnreachableListShowsTheEmptyView() {
        // While failing, every call answers code 500, and the screen hides the list and shows
        // ll_empty.
        backend.server().setFailing(true);
        HomePageAddexActivity failed = open(true);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.hp_cell_add_list).getVisibility());

        // With the server stopped the request cannot connect at all, and the same empty view is
        // expected.
        backend.server().stop();
        HomePageAddexActivity unreachable = open(true);
        assertEquals(View.VISIBLE, unreachable.findViewById(R.id.ll_empty).getVisibility());
    }

    /** Opens the screen as the main screen does for the home page (true) or the nav page (false). */
    private static HomePageAddexActivity open(boolean homePage) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageAddexActivity.class).putExtra("hideNav", homePage);
        HomePageAddexActivity activity = Robolectric.buildActivity(HomePageAddexActivity.class, intent).setup().get();
        // getChildCount counts rows actually laid out, so a successful load ends the wait only
        // once rows are on screen.
        BackendRule.await(() -> activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE
                || ((RecyclerView) activity.findViewById(R.id.hp_cell_add_list)).getChildCount() > 0);
        return activity;
    }

    private static int commitIcon(View row) {
        // Gives the resource id the row's commit icon was built from, so btn_add and btn_remove
        // can be told apart.
        return shadowOf(((ImageView) row.findViewById(R.id.hp_add_cell_item_commit)).getDrawable()).getCreatedFromResId();
    }
}
