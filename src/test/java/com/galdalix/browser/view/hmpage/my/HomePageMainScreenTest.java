/*
 * Exercises the home page shown in the main screen's first desk. It covers the weather row and
 * hot-word list fed by the backend, the search box and scan button, and the grid of shortcut cells
 * with its add cell and long-press edit mode. Each test gets a new HomePageController through the
 * HomePageReset rule and starts MainActivity through start(). Searches are checked by the URL the
 * current desk's web view last loaded, built as SEARCH plus the encoded word.
 */
package com.galdalix.browser.view.hmpage.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendRule;

import cn.norbelia.browser.R;

import com.common.tang.config.MyConstant;
import com.common.tang.dialog.MyDialog;
import com.fh.amap.map.utils.FhAmapLocationManager;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.activity.MainScreenHost;
import com.galdalix.browser.core.Tab;
import com.galdalix.browser.view.hmpage.my.addhomecell.HomePageAddexActivity;
import com.galdalix.browser.view.hmpage.my.homecellview.CellItemInfo;
import com.galdalix.browser.view.hmpage.my.homecellview.HomeMenuCellView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomePageMainScreenTest {

    /**
     * Search URL prefix that the desks are expected to load for home-page words; the word is
     * appended with Uri.encode.
     */
    private static final String SEARCH = "https://m.baidu.com/s?word=";

    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final HomePageReset reset = new HomePageReset();

    @Test
    public void hotWordAndWeatherRowSearchInTheBrowser() {
        // Location permissions plus a device location property let the weather row fill from the
        // backend; HomePageReset clears the property after the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty(FhAmapLocationManager.DEVICE_LOCATION, "116.30,39.95");
        MainActivity activity = start();
        View home = HomePageController.getInstance().getHomePageView();
        assertEquals("北京-北京", text(home, R.id.tv_city));
        assertEquals("霾", text(home, R.id.tv_weather));
        assertEquals("3", text(home, R.id.tv_temp));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_temp_unit).getVisibility());
        assertEquals("空气质量 轻度污染", text(home, R.id.tv_quality));

        RecyclerView hot = home.findViewById(R.id.recyclerViewHot);
        // Waits for the backend's 18 hot words and for at least one row to be laid out, since
        // child views are read next.
        BackendRule.await(() -> hot.getAdapter().getItemCount() == 18 && hot.getChildCount() > 0);
        assertEquals("高铁时刻表", text(hot.getChildAt(1), R.id.tv_hot_word));
        // Tapping a hot word is expected to load its search in a desk other than the home one.
        // That is why desk 0 is selected again before the weather row is tapped.
        hot.getChildAt(1).performClick();
        idle();
        assertEquals(SEARCH + Uri.encode("高铁时刻表"), loaded(activity.getCurrentDesk()));

        activity.getModel().switchToDesk(0);
        idle();
        home.findViewById(R.id.rl_weather).performClick();
        idle();
        // The weather row searches the city text followed by a fixed word, encoded together as one
        // term.
        assertEquals(SEARCH + Uri.encode("北京-北京天气"), loaded(activity.getCurrentDesk()));
    }

    @Test
    public void weatherRowWithoutLocationPermissionExplainsFirst() {
        MainActivity activity = start();
        // Without location permission, the weather tap is expected to show a MyDialog instead of
        // searching, so only the home desk exists.
        HomePageController.getInstance().getHomePageView().findViewById(R.id.rl_weather).performClick();
        idle();
        MyDialog dialog = BackendRule.dialog(activity, "MyDialog");
        assertTrue(dialog.isAdded());
        assertEquals(1, activity.getModel().getCount());
    }

    @Test
    public void searchBoxFocusesTheUrlBarAndQrStartsTheScanner() {
        // CAMERA is granted up front so the scan button starts CaptureActivity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = start();
        View home = HomePageController.getInstance().getHomePageView();
        home.findViewById(R.id.cell_url_edit).performClick();
        idle();
        // Tapping the search box is expected to move focus to the location bar's EditText.
        assertTrue(activity.getLocationBar().getUrlBar().hasFocus());

        home.findViewById(R.id.qr_scan).performClick();
        idle();
        assertEquals(CaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cellsOpenInTheDeskAddCellsOpenTheAddScreenAndLongPressEditsUntilBack() {
        CellItemInfo cell = new CellItemInfo();
        cell.title = "知乎";
        cell.url = "https://www.zhihu.com/";
        // With MENU_INDEX the cell shows in home_cell_menu at position 0, ahead of the add cell at
        // 1. The controller is rebuilt after addCell so that start() builds a view that includes
        // it.
        cell.groupSign = MyConstant.MENU_INDEX;
        HomePageController.getInstance().getDataModel().addCell(cell);
        HomePageReset.resetController();
        MainActivity activity = start();
        HomeMenuCellView menu = HomePageController.getInstance().getHomePageView().findViewById(R.id.home_cell_menu);

        menu.getChildAt(1).performClick();
        idle();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePageAddexActivity.class.getName(), add.getComponent().getClassName());
        // Opened from this grid, the add screen is asked to hide its navigation.
        assertTrue(add.getBooleanExtra("hideNav", false));

        // A long press enters edit mode: the cell's cross icon shows and the orientation is locked
        // to portrait. Back leaves the mode, making the icon INVISIBLE and the orientation
        // UNSPECIFIED again.
        menu.getChildAt(0).performLongClick();
        idle();
        assertEquals(View.VISIBLE, menu.getChildAt(0).findViewById(R.id.cross_icon).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        activity.onBackPressed();
        idle();
        assertEquals(View.INVISIBLE, menu.getChildAt(0).findViewById(R.id.cross_icon).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        // The desk is captured before the click because a cell is expected to load in the current
        // desk, not a new one.
        Tab desk = activity.getCurrentDesk();
        menu.getChildAt(0).performClick();
        idle();
        assertEquals("https://www.zhihu.com/", loaded(desk));

        // but2 is expected to bring back the home page with homepage_menu_cell visible.
        activity.but2.performClick();
        idle();
        View home = HomePageController.getInstance().getHomePageView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.homepage_menu_cell).getVisibility());
        ((HomeMenuCellView) home.findViewById(R.id.home_cell_menu1)).getChildAt(0).performClick();
        idle();
        // The default here is true, so the check fails unless the add screen opened from
        // home_cell_menu1 carries hideNav set to false.
        assertFalse(shadowOf(activity).getNextStartedActivity().getBooleanExtra("hideNav", true));
    }

    /**
     * Launches the main screen and drains posted work so the home page view exists before the test
     * reads it.
     */
    private static MainActivity start() {
        MainActivity activity = MainScreenHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        idle();
        return activity;
    }

    private static String loaded(Tab desk) {
        return shadowOf((WebView) desk.getSunView().toView()).getLastLoadedUrl();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Runs everything queued on the main looper, such as work posted by clicks, before the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
