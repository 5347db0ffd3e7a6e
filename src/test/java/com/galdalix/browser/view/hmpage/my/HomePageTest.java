/*
 * Robolectric tests of the home page that HomePageController owns and HomePageView hosts. They
 * cover stored cells drawn into the two cell menus, the location prompt, long-press edit mode with
 * its EvtHomePageEdit events, and how the single home view moves between hosts. Cells go into the
 * controller's data model before showHome builds an activity, hosts a new HomePageView and drains
 * the main looper. The home view is then fetched from the controller. The BackendRule records
 * posted events for states(), and the HomePageReset rule runs around every test.
 */
package com.galdalix.browser.view.hmpage.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import backend.BackendRule;

import cn.norbelia.browser.R;

import com.common.tang.config.MyConstant;
import com.galdalix.browser.evt.EvtHomePageEdit;
import com.galdalix.browser.view.hmpage.HomePageView;
import com.galdalix.browser.view.hmpage.my.homecellview.CellItemInfo;
import com.galdalix.browser.view.hmpage.my.homecellview.HomeMenuCellView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final HomePageReset reset = new HomePageReset();

    @Test
    public void showsTheStoredCellsInTheirMenus() {
        // Both cells are stored before resetController runs, so the view built below must show
        // cells that outlast that reset.
        HomePageController.getInstance().getDataModel().addCell(cell("百度", "https://m.baidu.example/", MyConstant.MENU_INDEX));
        HomePageController.getInstance().getDataModel().addCell(cell("新闻", "https://news.example/", MyConstant.MENU_NAV_INDEX));
        HomePageReset.resetController();

        View home = showHome();
        HomeMenuCellView menu = home.findViewById(R.id.home_cell_menu);
        HomeMenuCellView nav = home.findViewById(R.id.home_cell_menu1);
        // Two children: the stored cell, then the trailing tile titled 添加. The second cell carries
        // MENU_NAV_INDEX, so it appears only in home_cell_menu1.
        assertEquals(2, menu.getChildCount());
        assertEquals("百度", title(menu, 0));
        assertEquals("添加", title(menu, 1));
        assertEquals("新闻", title(nav, 0));
        // The cell was given no icon, so its image is expected to come from logo_default_website.
        // getCreatedFromResId reports which resource built the drawable.
        ImageView logo = menu.getChildAt(0).findViewById(R.id.item_img);
        assertEquals(R.drawable.logo_default_website, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noDeviceLocationAsksToTurnLocationOn() {
        showHome();
        // The test device reports no location, so initLocation ends in a toast. idle() runs the
        // posted main-looper work before the toast text is read.
        HomePageController.getInstance().initLocation();
        idle();
        assertEquals("请在设置中打开定位服务开关", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressEditsTheCellsUntilEditingEnds() {
        HomePageController.getInstance().getDataModel().addCell(cell("百度", "https://m.baidu.example/", MyConstant.MENU_INDEX));
        HomePageController.getInstance().getDataModel().addCell(cell("知乎", "https://zhihu.example/", MyConstant.MENU_INDEX));
        HomeMenuCellView menu = showHome().findViewById(R.id.home_cell_menu);

        // One long press must post exactly one EvtHomePageEdit, with state 22, and switch the
        // controller into edit mode.
        menu.getChildAt(0).performLongClick();
        assertEquals(List.of(22), states());
        assertTrue(HomePageController.getInstance().isEdit());
        // While editing, every cell shows its cross and the trailing add tile, child 2, is hidden.
        assertEquals(View.VISIBLE, menu.getChildAt(1).findViewById(R.id.cross_icon).getVisibility());
        assertEquals(View.GONE, menu.getChildAt(2).getVisibility());

        // A plain click during edit mode leaves the menu unchanged: still two cells plus the add
        // tile.
        menu.getChildAt(0).performClick();
        assertEquals(3, menu.getChildCount());
        // Clicking the cross removes the cell both from the menu and from the data model, which
        // leaves the second cell first.
        menu.getChildAt(0).findViewById(R.id.cross_icon).performClick();
        assertEquals(2, menu.getChildCount());
        assertEquals("知乎", title(menu, 0));
        assertEquals(1, HomePageController.getInstance().getDataModel().getCellData().size());

        // The static setEdit(false) ends edit mode. The crosses go back to INVISIBLE, not GONE,
        // and the add tile shows again.
        HomePageView.setEdit(false);
        assertFalse(HomePageController.getInstance().isEdit());
        assertEquals(View.INVISIBLE, menu.getChildAt(0).findViewById(R.id.cross_icon).getVisibility());
        assertEquals(View.VISIBLE, menu.getChildAt(1).getVisibility());
    }

    @Test
    public void theDeskShownTakesOverTheOneHomePage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Both hosts share one home view from the controller. Setting a host as content makes it
        // the parent and empties the previous host.
        HomePageView first = new HomePageView(activity, null);
        HomePageView second = new HomePageView(activity, null);
        activity.setContentView(first);
        View home = HomePageController.getInstance().getHomePageView();
        assertSame(first, home.getParent());

        activity.setContentView(second);
        assertSame(second, home.getParent());
        assertEquals(0, first.getChildCount());

        // release detaches the home view from whichever host holds it at that moment.
        HomePageView.release();
        assertEquals(0, second.getChildCount());
    }

    /**
     * Picks the EvtHomePageEdit states out of everything BackendRule recorded, in the order they
     * were posted.
     */
    private List<Integer> states() {
        List<Integer> states = new ArrayList<>();
        for (Object event : backend.events()) {
            if (event instanceof EvtHomePageEdit) {
                states.add(((EvtHomePageEdit) event).getState());
            }
        }
        return states;
    }

    /**
     * Returns the controller's home view rather than the HomePageView wrapper. The idle lets its
     * menus fill before the caller looks them up.
     */
    private View showHome() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(new HomePageView(activity, null));
        idle();
        return HomePageController.getInstance().getHomePageView();
    }

    /**
     * Only title, url and group are set; every other CellItemInfo field keeps its default.
     */
    private static CellItemInfo cell(String title, String url, String groupSign) {
        CellItemInfo cell = new CellItemInfo();
        cell.title = title;
        cell.url = url;
        cell.groupSign = groupSign;
        return cell;
    }

    private static String title(ViewGroup menu, int index) {
        return text(menu.getChildAt(index), R.id.item_title);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // The Robolectric main looper is paused, so posted work runs only when this drains the
        // queue.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
