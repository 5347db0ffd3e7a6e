/*
 * Drives the browser's main screen through its chrome: bottom tabs, the popup menu, find-in-page,
 * the long-press menu, full-screen and night modes, volume-key paging, QR scanning, the desk
 * manager and the address field. Each test launches MainActivity through MainScreenHost with a
 * BackendRule, then acts as a user would through clicks, taps or posted events, idling the main
 * looper after each step. Engine calls Robolectric does not record are observed by swapping the
 * WebView's provider for a proxy that logs chosen method names and forwards every call to the
 * original.
 */
package com.galdalix.browser.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewProvider;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.norbelia.browser.R;
import cn.norbelia.browser.ui.activity.CollectHistoryActivity;

import backend.BackendRule;

import com.common.tang.config.MyConstant;
import com.galdalix.browser.activity.setting.SettingActivity;
import com.galdalix.browser.bkhis.activity.ManageBookmarksActivity;
import com.galdalix.browser.core.SunViewAdapter;
import com.galdalix.browser.core.Tab;
import com.galdalix.browser.evt.EvtHomePageEdit;
import com.galdalix.browser.view.full.FullSetting;
import com.galdalix.browser.view.tab.DeskPresenter;
import com.mydown.ZDown;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenChromeTest {

    /**
     * Robolectric's web view only records loads, so this address is never fetched; it only serves
     * as the page url.
     */
    private static final String PAGE = "http://127.0.0.1/page.html";

    @Rule
    public final BackendRule backend = new BackendRule();

    private static MainActivity start() {
        return MainScreenHost.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Types an address into the address bar and goes, as the user does. */
    private static WebView open(MainActivity activity, String url) {
        activity.showSearchUrl();
        activity.getLocationBar().getUrlBar().setText(url);
        // The go button loads the typed text; after idling, the current desk's WebView is
        // returned.
        activity.findViewById(R.id.url_go).performClick();
        idle();
        return web(activity.getCurrentDesk());
    }

    private static WebView web(Tab desk) {
        return (WebView) desk.getSunView().toView();
    }

    /** The finds and page turns the web engine is asked for; the engine itself does not run here. */
    private static List<String> record(WebView view) {
        List<String> calls = new ArrayList<>();
        // mProvider is the WebView's hidden engine field; reflection swaps it for a
        // java.lang.reflect.Proxy over the WebViewProvider interface.
        Object engine = ReflectionHelpers.getField(view, "mProvider");
        ReflectionHelpers.setField(view, "mProvider", Proxy.newProxyInstance(WebViewProvider.class.getClassLoader(),
                new Class<?>[]{WebViewProvider.class}, (p, m, a) -> {
                    // Only method names starting with find or page are logged, as name plus
                    // Arrays.toString of the arguments, for example findNext[true]. Every call,
                    // logged or not, is forwarded to the saved provider.
                    if (m.getName().startsWith("find") || m.getName().startsWith("page")) {
                        calls.add(m.getName() + Arrays.toString(a));
                    }
                    return m.invoke(engine, a);
                }));
        // The list fills as calls happen, so tests assert on it after acting.
        return calls;
    }

    /** Opens the menu from the bottom bar shown, and takes the entry. */
    private static void menu(MainActivity activity, int entry) {
        // No click is made when the menu already shows. Otherwise a web page's bottom toolbar has
        // its own menu button, and elsewhere the third bottom tab opens the menu.
        if (!activity.getPopMenuManager().isVisibility()) {
            if (activity.bottomToolbarWeb.getVisibility() == View.VISIBLE) {
                activity.findViewById(R.id.bottom_menu).performClick();
            } else {
                activity.but3.performClick();
            }
        }
        // Idling after the entry's click lets activities it starts be recorded.
        activity.findViewById(entry).performClick();
        idle();
    }

    private static Intent nextStarted(MainActivity activity, Class<?> screen) {
        // Asserts the started class before returning the intent; if nothing was started the call
        // fails with a NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String clip(Context context) {
        // Reads the first item of the clipboard's primary clip as text.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
    }

    /** A finger's tap where the view shows. */
    private static void tap(MainActivity activity, View view) {
        // Taps the view's centre in window coordinates: a view at (100, 40) that is 60 by 20 gives
        // (130, 50). A down and an up are sent there through the decor view, so the touch passes
        // through the whole view tree.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void bottomTabsShowTheirPartAndExactlyOneIsChecked() {
        MainActivity activity = start();
        // Fragments are taken once, in the order the activity added them; indexes 0 to 2 are
        // checked below.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        RadioButton[] tabs = {activity.but1, activity.but2, activity.but3, activity.but4, activity.but5};
        // shown[i] is the fragment tab i reveals: tabs 0 and 1 show fragments 0 and 1, and tabs 3
        // and 4 both show fragment 2. The -1 marks tab 2, which opens the menu instead of
        // switching fragments.
        int[] shown = {0, 1, -1, 2, 2};
        // Tabs are tapped out of order, so each check follows a switch from a different tab.
        for (int i : new int[]{3, 1, 4, 0, 2}) {
            tap(activity, tabs[i]);
            for (int j = 0; j < tabs.length; j++) {
                assertEquals(i == j, tabs[j].isChecked());
            }
            // For the menu tab the fragments are not checked, because the menu opens over what was
            // shown.
            if (shown[i] >= 0) {
                for (int f = 0; f < 3; f++) {
                    assertEquals(f != shown[i], fragments.get(f).isHidden());
                }
            }
        }
        // The last tap was the menu tab, so the menu shows. Tapping it again closes the menu but
        // keeps the tab checked, and a third tap reopens it.
        assertTrue(activity.getPopMenuManager().isVisibility());
        tap(activity, activity.but3);
        assertFalse(activity.getPopMenuManager().isVisibility());
        assertTrue(activity.but3.isChecked());
        tap(activity, activity.but3);
        assertTrue(activity.getPopMenuManager().isVisibility());
    }

    @Test
    public void menuEntriesDoTheirJobs() {
        MainActivity activity = start();
        menu(activity, R.id.menu_bookmarks);
        // Bookmarks open with id 1; the 0 default makes a missing extra fail.
        assertEquals(1, nextStarted(activity, ManageBookmarksActivity.class).getIntExtra("id", 0));
        menu(activity, R.id.menu_collect);
        assertEquals(MyConstant.COLLECT_PAGE_POS, nextStarted(activity, CollectHistoryActivity.class).getIntExtra("pager_pos", -1));
        menu(activity, R.id.menu_history);
        assertEquals(MyConstant.HISTORY_PAGE_POS, nextStarted(activity, CollectHistoryActivity.class).getIntExtra("pager_pos", -1));
        menu(activity, R.id.menu_settings);
        nextStarted(activity, SettingActivity.class);

        // the page entries act on a web page; back closes the menu
        activity.but3.performClick();
        // On the home page copy-link is disabled, and back closes the menu.
        assertFalse(activity.findViewById(R.id.menu_copy_link).isEnabled());
        activity.onBackPressed();
        assertFalse(activity.getPopMenuManager().isVisibility());
        // Once a page is loaded, the page entries act on its address.
        open(activity, PAGE);
        menu(activity, R.id.menu_copy_link);
        assertEquals(PAGE, clip(activity));
        assertEquals(activity.getString(R.string.copylink), ShadowToast.getTextOfLatestToast());
        menu(activity, R.id.menu_share);
        // Sharing starts a chooser, so the share intent is read from its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(PAGE, share.getStringExtra("url"));
        menu(activity, R.id.menu_capture);
        // The capture toast is the save message followed by the file path. Cutting off the
        // message's length leaves the path, and a non-empty file shows the capture was written.
        String saved = ShadowToast.getTextOfLatestToast().substring(activity.getString(R.string.capture_save_toast).length());
        assertTrue(new java.io.File(saved).length() > 0);

        // Exit finishes the activity and closes every desk.
        menu(activity, R.id.menu_exit);
        assertTrue(activity.isFinishing());
        assertEquals(0, activity.getModel().getCount());
    }

    @Test
    public void findInPageFindsStepsAndCancelRestoresTheToolbar() {
        MainActivity activity = start();
        // The provider is wrapped after the page opens, so only calls made from then on are
        // logged.
        List<String> engine = record(open(activity, PAGE));
        menu(activity, R.id.menu_find);
        EditText box = activity.findViewById(R.id.main_search_box);
        View panel = (View) box.getParent();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, activity.urlToolbar.getVisibility());

        // Up then down gives one findAllAsync for the text, then findNext false for up and true
        // for down.
        box.setText("天气");
        activity.findViewById(R.id.main_search_up).performClick();
        activity.findViewById(R.id.main_search_down).performClick();
        assertEquals(Arrays.asList("findAllAsync[天气]", "findNext[false]", "findNext[true]"), engine);

        // Cancel hides the find panel, brings back the url toolbar and empties the search box.
        activity.findViewById(R.id.main_search_cancel).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, activity.urlToolbar.getVisibility());
        assertEquals("", box.getText().toString());
    }

    /** Long-presses the page with the given hit and gives the popup's entries. */
    private static ListView longPress(WebView view, int type, String extra) {
        // The shadow reports this hit result, so the page's long-press handling sees the chosen
        // kind of target.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        view.showContextMenu();
        idle();
        // The entries show in a PopupWindow whose content is the list; the latest popup is taken
        // from the application shadow.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Titles are read by building each row view from the adapter.
            titles.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return titles;
    }

    private static void choose(WebView view, int type, String extra, String title) {
        ListView list = longPress(view, type, extra);
        // The entry is looked up by its shown title rather than a fixed position.
        int position = titles(list).indexOf(title);
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        idle();
    }

    @Test
    public void longPressShowsTheGroupOfWhatWasHitAndEachItemDoesItsJob() {
        MainActivity activity = start();
        SunViewAdapter model = activity.getModel();
        WebView page = open(activity, PAGE);
        String link = "http://127.0.0.1/link.html";
        String image = "http://127.0.0.1/cat.png";

        // A plain link offers four entries.
        assertEquals(Arrays.asList("新窗口打开", "后台打开", "分享链接", "自由复制"),
                titles(longPress(page, WebView.HitTestResult.SRC_ANCHOR_TYPE, link)));
        choose(page, WebView.HitTestResult.SRC_ANCHOR_TYPE, link, "自由复制");
        assertEquals(link, clip(activity));
        assertEquals(activity.getString(R.string.copylinktitle), ShadowToast.getTextOfLatestToast());
        choose(page, WebView.HitTestResult.SRC_ANCHOR_TYPE, link, "分享链接");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        // Background open adds a second desk with the link loaded but keeps desk 0 current.
        choose(page, WebView.HitTestResult.SRC_ANCHOR_TYPE, link, "后台打开");
        assertEquals(2, model.getCount());
        assertEquals(link, shadowOf(web(model.getDesk(1))).getLastLoadedUrl());
        assertEquals(0, model.index());

        assertEquals(Arrays.asList("保存图片", "分享图片"), titles(longPress(page, WebView.HitTestResult.IMAGE_TYPE, image)));
        // Earlier started services are cleared so the next one read is the download.
        shadowOf(activity).clearStartedServices();
        choose(page, WebView.HitTestResult.IMAGE_TYPE, image, "保存图片");
        Intent download = shadowOf(activity).getNextStartedService();
        assertEquals(ZDown.class.getName(), download.getComponent().getClassName());
        // Saving an image starts the download service with the image url.
        assertEquals(image, download.getStringExtra("url"));
        choose(page, WebView.HitTestResult.IMAGE_TYPE, image, "分享图片");
        assertEquals(image, shadowOf(activity).getNextStartedActivity()
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // A hit on nothing in particular offers copy address, add to desktop and page info.
        assertEquals(Arrays.asList("复制网址", "添加到桌面", "页面信息"),
                titles(longPress(page, WebView.HitTestResult.UNKNOWN_TYPE, null)));
        choose(page, WebView.HitTestResult.UNKNOWN_TYPE, null, "复制网址");
        assertEquals(PAGE, clip(activity));
        choose(page, WebView.HitTestResult.UNKNOWN_TYPE, null, "添加到桌面");
        // Add to desktop sends the launcher's shortcut broadcast; the last broadcast carries a
        // shortcut intent whose data is the page address.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent shortcut = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(PAGE, shortcut.<Intent>getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT).getDataString());
        choose(page, WebView.HitTestResult.UNKNOWN_TYPE, null, "页面信息");
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(PAGE, ((TextView) info.findViewById(R.id.address)).getText().toString());
        // The title view shows the desk title, or empty text when the title is null, since
        // String.valueOf gives "null" and replace removes it.
        assertEquals(String.valueOf(activity.getCurrentDesk().getTitle()).replace("null", ""),
                ((TextView) info.findViewById(R.id.title)).getText().toString());

        // an image inside a link: the engine hands the link's address back in the message's data
        Object engine = ReflectionHelpers.getField(page, "mProvider");
        // A second wrap, over the proxy from earlier, fills the link into the data bundle of the
        // Message passed to requestFocusNodeHref, then makes the real call.
        ReflectionHelpers.setField(page, "mProvider", Proxy.newProxyInstance(WebViewProvider.class.getClassLoader(),
                new Class<?>[]{WebViewProvider.class}, (p, m, a) -> {
                    if (m.getName().equals("requestFocusNodeHref")) {
                        ((Message) a[0]).getData().putString("url", link);
                    }
                    return m.invoke(engine, a);
                }));
        // An image inside a link joins both groups: open link and background open for the link,
        // then the two image entries.
        assertEquals(Arrays.asList("打开链接", "后台打开", "保存图片", "分享图片"),
                titles(longPress(page, WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, image)));

        // Opening in a new window adds a third desk and switches to index 1.
        choose(page, WebView.HitTestResult.SRC_ANCHOR_TYPE, link, "新窗口打开");
        assertEquals(3, model.getCount());
        assertEquals(1, model.index());
    }

    @Test
    public void persistentFullScreenHidesTheBarsOnPagesAndShowsThemOnTheHomePage() {
        // Full mode is switched on before launch, so the screen starts with it; the test ends with
        // it on again.
        FullSetting.getInstance(null).setFullMode(true);
        MainActivity activity = start();
        View top = activity.findViewById(R.id.top_bar_layout);
        View bottom = activity.findViewById(R.id.bottom_bar_layout);
        // The home page keeps the bars visible in full mode.
        assertEquals(View.VISIBLE, top.getVisibility());

        // The home desk's load callbacks run before the page opens, so back below has the home
        // page to return to.
        shadowOf(web(activity.getCurrentDesk())).performSuccessfulPageLoadClientCallbacks();
        open(activity, PAGE);
        // The bars change through posted work, so the clock is moved 100 ms before each check.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        // back to the home page the page came from
        activity.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, bottom.getVisibility());
        open(activity, PAGE);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));

        // A new desk shows the home page, which brings the top bar back.
        activity.getMainPresenter().onNewDesk();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, top.getVisibility());
        // hideTopAndBottom hides the bars directly, and resuming the desk's view shows them again.
        activity.getCurrentDesk().hideTopAndBottom();
        assertEquals(View.GONE, bottom.getVisibility());
        // as the screen resumes
        com.galdalix.browser.core.SunViewLifeCtl.getInstance().activityResume(activity.getModel().getCurrentView());
        assertEquals(View.VISIBLE, bottom.getVisibility());

        // the menu turns it off for good
        menu(activity, R.id.menu_full);
        // The full entry toggles: turned off, the bars show on the page desk; turned on again, the
        // top bar hides.
        assertFalse(FullSetting.getInstance(null).isFullMode());
        activity.getModel().switchToDesk(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, top.getVisibility());
        menu(activity, R.id.menu_full);
        assertEquals(View.GONE, top.getVisibility());
        assertTrue(FullSetting.getInstance(null).isFullMode());
    }

    @Test
    public void nightModeSwitchesEveryDesk() {
        MainActivity activity = start();
        activity.getMainPresenter().onNewDesk();
        // Night mode is turned on with two desks open, and a third is made after, so both existing
        // and new desks are checked.
        menu(activity, R.id.menu_night);
        activity.getMainPresenter().onNewDesk();
        SunViewAdapter model = activity.getModel();
        for (int i = 0; i < model.getCount(); i++) {
            // Each desk's web settings must report FORCE_DARK_ON; the second toggle sets
            // FORCE_DARK_OFF on all three.
            assertEquals(android.webkit.WebSettings.FORCE_DARK_ON, web(model.getDesk(i)).getSettings().getForceDark());
        }
        menu(activity, R.id.menu_night);
        for (int i = 0; i < model.getCount(); i++) {
            assertEquals(android.webkit.WebSettings.FORCE_DARK_OFF, web(model.getDesk(i)).getSettings().getForceDark());
        }
    }

    @Test
    public void volumeKeysTurnPagesOnlyWhenTheSettingIsOn() {
        MainActivity activity = start();
        List<String> engine = record(open(activity, PAGE));
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
        // With the setting off, volume-down is not consumed.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The click in a separate settings screen takes effect in the running main screen, so the
        // setting is shared rather than read once at launch.
        settings.findViewById(R.id.set_volume_page).performClick();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down));
        // Pages turn on key up: down gives pageDown and up gives pageUp, both with false, so one
        // page turns instead of a jump to the end.
        activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, down);
        activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, down);
        assertEquals(Arrays.asList("pageDown[false]", "pageUp[false]"), engine);

        // not under the menu
        activity.findViewById(R.id.bottom_menu).performClick();
        // With the menu open, key ups turn no pages and the log stays at two calls.
        activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, down);
        assertEquals(2, engine.size());
    }

    @Test
    public void scannedAddressOpensInTheCurrentDeskAndOtherResultsAreRefused() {
        MainActivity activity = start();
        // The camera permission is granted up front for the scan requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Tab desk = activity.getCurrentDesk();
        // Three results: plain text gives the url-error toast, an empty result the invalid-code
        // toast, and an address the open-url toast.
        String[] scanned = {"hello", "", PAGE};
        String[] toasts = {activity.getString(R.string.url_error, "hello"), "无效二维码，请重新扫码",
                activity.getString(R.string.open_url, PAGE)};
        for (int i = 0; i < scanned.length; i++) {
            EvtHomePageEdit scan = new EvtHomePageEdit();
            // A home-page edit event with state 35 makes the activity start the scanner for a
            // result.
            scan.setState(35);
            EventBus.getDefault().post(scan);
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
            // The scanner's layout is read by position: child 0 takes the text and child 1 returns
            // it.
            ViewGroup content = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
            ((EditText) content.getChildAt(0)).setText(scanned[i]);
            content.getChildAt(1).performClick();
            // The scanner's result is handed to the main screen by hand, because Robolectric does
            // not pass results between separately built activities.
            shadowOf(activity).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // The address loaded into the same desk and no desk was added.
        assertEquals(PAGE, shadowOf(web(desk)).getLastLoadedUrl());
        assertEquals(1, activity.getModel().getCount());
    }

    @Test
    public void deskManagerListsSwitchesClosesAndOpensDesksAndBackClosesIt() {
        MainActivity activity = start();
        SunViewAdapter model = activity.getModel();
        open(activity, PAGE);
        activity.getMainPresenter().onNewDesk();
        model.switchToDesk(0);
        // With two desks and desk 0 current, the desk list has two rows and the mask shows.
        activity.findViewById(R.id.bottom_desks).performClick();
        ViewGroup rows = activity.findViewById(R.id.desk_list);
        assertEquals(2, rows.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pop_mask).getVisibility());

        // Tapping a row switches to that desk, closes the manager and sets the mask to INVISIBLE.
        rows.getChildAt(1).performClick();
        assertEquals(1, model.index());
        assertFalse(activity.getDeskPresenter().isShowing());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pop_mask).getVisibility());

        // the menu's desks and the screen's are one manager
        menu(activity, R.id.menu_desks);
        // createDeskManager returns a manager that already shows, so the menu entry and the bottom
        // button share one manager.
        assertTrue(DeskPresenter.createDeskManager(activity).isShowing());
        // Closing a row removes both the row and its desk.
        rows.getChildAt(0).findViewById(R.id.desk_close).performClick();
        assertEquals(1, rows.getChildCount());
        assertEquals(1, model.getCount());
        // New desk adds one and makes it current at index 1.
        activity.findViewById(R.id.desk_new).performClick();
        idle();
        assertEquals(2, model.getCount());
        assertEquals(1, model.index());
        // Back closes the manager without closing a desk.
        activity.showDeskPresenter();
        activity.onBackPressed();
        assertFalse(activity.getDeskPresenter().isShowing());
        assertEquals(2, model.getCount());
    }

    @Test
    public void addressFieldFollowsTheDeskAndItsMenuOfVisitedAddressesClosesFirstOnBack() {
        MainActivity activity = start();
        SunViewAdapter model = activity.getModel();
        // The home desk's load completes before the page opens.
        shadowOf(web(activity.getCurrentDesk())).performSuccessfulPageLoadClientCallbacks();
        open(activity, PAGE);
        // A link opened in the current desk puts its address in the field.
        activity.getMainPresenter().openUrlInCurrentModel("http://127.0.0.1/other.html",
                com.galdalix.browser.core.IDeskModel.RunType.FROM_LINK);
        EditText bar = activity.getLocationBar().getUrlBar();
        assertEquals("http://127.0.0.1/other.html", bar.getText().toString());
        // Switching desks shows that desk's address, and the desk button shows a count of two.
        model.switchToDesk(0);
        assertEquals(PAGE, bar.getText().toString());
        assertEquals(activity.getString(R.string.desk_count, 2),
                ((TextView) activity.findViewById(R.id.bottom_desks)).getText().toString());

        activity.showSearchUrl();
        // Part of a visited address makes the field suggest it; AutoCompleteTextView filters off
        // the main thread, hence the await.
        bar.setText("page");
        AutoCompleteTextView field = (AutoCompleteTextView) bar;
        BackendRule.await(() -> field.getAdapter().getCount() == 1);
        assertEquals(PAGE, field.getAdapter().getItem(0));
        // the widget opens its list itself where the window is shown; here the test does
        field.showDropDown();
        assertTrue(activity.urlToolbar.getDelegate().isLocationBarMenuShowing());
        // Back closes the suggestion list first and leaves both desks open.
        activity.onBackPressed();
        assertFalse(activity.urlToolbar.getDelegate().isLocationBarMenuShowing());
        assertEquals(2, model.getCount());
    }
}
