/*
 * Drives MainActivity through Robolectric and checks what the screen does with typed text, the
 * desk limit, long-press links, back presses and incoming intents. Each test launches the activity
 * through MainScreenHost. It then acts through the location bar, the presenter, the SunViewAdapter
 * model, back presses or new intents. It asserts on what a desk's WebView shadow last loaded, on
 * the desk count and index, and on the latest toast. The helpers below turn a desk into its
 * WebView and drain the main looper, so posted work has run before the asserts.
 */
package com.galdalix.browser.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Browser;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.norbelia.browser.R;

import com.galdalix.browser.core.IDeskModel;
import com.galdalix.browser.core.MemoryMonitor;
import com.galdalix.browser.core.SunViewAdapter;
import com.galdalix.browser.core.Tab;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.entity.HistoryEntity;
import com.galdalix.browser.view.ctmenu.PopMenuWindowAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainScreenEngineTest {

    /**
     * Prefix for input that is not an address. An expected search URL is this prefix plus the
     * Uri-encoded query, so the two words with a space become percent-encoded UTF-8 after q=.
     */
    private static final String SEARCH = "https://yz.m.sm.cn/s?from=YOUR_PARTNER_ID&q=";

    /**
     * setClass fixes the component, so MAIN, VIEW and WEB_SEARCH intents all reach MainActivity
     * instead of being resolved.
     */
    private static ActivityController<MainActivity> start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        return MainScreenHost.launch(intent);
    }

    /**
     * The cast holds only while the desk's SunView wraps a WebView, and the shadow lookups below
     * need that.
     */
    private static WebView web(Tab desk) {
        return (WebView) desk.getSunView().toView();
    }

    private static String loaded(Tab desk) {
        return shadowOf(web(desk)).getLastLoadedUrl();
    }

    /**
     * Runs the tasks queued on the main looper. Without it, posted loads and toasts would not have
     * happened yet when the asserts run.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Acts like a user pressing Go on the keyboard: the text goes through the bar's editor-action
     * handling, then the looper is drained.
     */
    private static void go(MainActivity activity, String typed) {
        EditText bar = activity.getLocationBar().getUrlBar();
        bar.setText(typed);
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
    }

    @Test
    public void goLoadsTypedAddressOrSearchesWordsInCurrentDeskAndRecordsHistory() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN)).get();
        Tab desk = activity.getCurrentDesk();
        assertTrue(desk.isHomePage());
        // Completes the home page load through the client callbacks, so the navigation below
        // starts from a finished page.
        shadowOf(web(desk)).performSuccessfulPageLoadClientCallbacks();

        go(activity, "127.0.0.1:8080/a.html");
        assertSame(desk, activity.getCurrentDesk());
        assertFalse(desk.isHomePage());
        assertEquals("http://127.0.0.1:8080/a.html", loaded(desk));
        // Any matching entry counts, so the order of history entries is not asserted.
        boolean recorded = false;
        for (HistoryEntity entry : DataController.getInstance().getAllHistory(activity)) {
            recorded |= "http://127.0.0.1:8080/a.html".equals(entry.mUrl);
        }
        assertTrue(recorded);

        // A file: URL passes through unchanged. Words with a space are not an address, so they go
        // to the search prefix.
        go(activity, "file:///sdcard/b.html");
        assertEquals("file:///sdcard/b.html", loaded(desk));
        go(activity, "天气 预报");
        assertEquals(SEARCH + Uri.encode("天气 预报"), loaded(desk));
        // All three loads stayed in the one starting desk.
        assertEquals(1, activity.getModel().getCount());
    }

    @Test
    public void newDeskUpToTheLimitSwitchAndCloseTheLast() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN)).get();
        SunViewAdapter model = activity.getModel();
        // Fill up to the memory-derived limit. Each new desk becomes current, so the index ends at
        // max - 1.
        int max = MemoryMonitor.getDefaultMaxActiveDesks(activity);
        while (model.getCount() < max) {
            activity.getMainPresenter().onNewDesk();
        }
        assertEquals(max - 1, model.index());
        assertTrue(model.getCurrentDesk().isHomePage());
        // One past the limit adds no desk and shows the limit toast instead.
        activity.getMainPresenter().onNewDesk();
        assertEquals(max, model.getCount());
        assertEquals(activity.getString(R.string.max_window_limit), ShadowToast.getTextOfLatestToast());

        // Switching must swap the holder's single child for that desk's view.
        model.switchToDesk(1);
        ViewGroup shower = activity.findViewById(R.id.sunview_holder);
        assertSame(model.getDesk(1).getView(), shower.getChildAt(0));

        // Close from the front until one desk is left. Closing that last one puts a fresh home
        // desk in its place instead of leaving zero desks, and the holder shows the new desk's
        // view.
        while (model.getCount() > 1) {
            model.closeDeskByIndex(0);
        }
        Tab last = model.getCurrentDesk();
        model.closeDeskByIndex(0);
        assertEquals(1, model.getCount());
        assertNotSame(last, model.getCurrentDesk());
        assertTrue(model.getCurrentDesk().isHomePage());
        assertSame(model.getCurrentDesk().getView(), shower.getChildAt(0));
    }

    @Test
    public void longPressLinkOpensInNewDeskAfterTheCurrentOne() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN)).get();
        SunViewAdapter model = activity.getModel();
        // With two desks and the first one current, a desk opened from it must land at index 1,
        // between them.
        activity.getMainPresenter().onNewDesk();
        model.switchToDesk(0);
        Tab current = model.getCurrentDesk();
        current.loadUrl("http://127.0.0.1/page");
        WebView view = web(current);
        // The hit test reports that the press landed on an anchor with this href, which the
        // context menu uses as the link.
        shadowOf(view).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://127.0.0.1/link"));
        view.showContextMenu();
        idle();

        // The open-in-new-desk item opens the link in the background. The current desk stays
        // current, and the new desk records its parent's id and the long-press launch type.
        activity.onPopMenuItemSelected(new PopMenuWindowAdapter.PopMenuItem(R.id.open_in_new_desk_context_menu_id));
        assertEquals(3, model.getCount());
        assertSame(current, model.getCurrentDesk());
        Tab opened = model.getDesk(1);
        assertEquals("http://127.0.0.1/link", loaded(opened));
        assertEquals(current.getId(), opened.getParentId());
        assertEquals(IDeskModel.RunType.FROM_LONGPRESS, opened.getLaunchType());
    }

    @Test
    public void backWalksHistoryThenClosesLinkDeskThenAsksTwiceToExit() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN)).get();
        SunViewAdapter model = activity.getModel();
        Tab home = model.getCurrentDesk();
        // FROM_LINK opens a new desk rather than loading into the home desk.
        activity.getMainPresenter().openUrlInCurrentModel("http://127.0.0.1/1", IDeskModel.RunType.FROM_LINK);
        Tab link = model.getCurrentDesk();
        assertNotSame(home, link);
        // Two entries pushed by hand give the link desk a page to go back to.
        ShadowWebView history = shadowOf(web(link));
        history.pushEntryToHistory("http://127.0.0.1/1");
        link.loadUrl("http://127.0.0.1/2");
        history.pushEntryToHistory("http://127.0.0.1/2");

        activity.onBackPressed();
        assertEquals("http://127.0.0.1/1", link.getUrl());
        // With no history left, back closes the link desk and returns to the home desk.
        activity.onBackPressed();
        assertEquals(1, model.getCount());
        assertSame(home, model.getCurrentDesk());

        // On the home desk with nothing to go back to, the first back only shows the exit prompt.
        // The second back finishes the activity.
        activity.onBackPressed();
        idle();
        // the toast helper shows its text in a view of its own
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("再点一次退出", toast.getText().toString());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewIntentsOpenTheirDeskAndBackReturnsToTheApp() {
        // EXTRA_APPLICATION_ID names the calling app. A desk opened for another app is tagged
        // FROM_EXTERNAL_APP.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/ext"))
                .putExtra(Browser.EXTRA_APPLICATION_ID, "com.example.other");
        ActivityController<MainActivity> controller = start(view);
        MainActivity activity = controller.get();
        SunViewAdapter model = activity.getModel();
        // Two desks: the home desk plus the one for the intent.
        assertEquals(2, model.getCount());
        Tab external = model.getCurrentDesk();
        assertEquals(IDeskModel.RunType.FROM_EXTERNAL_APP, external.getLaunchType());
        assertEquals("http://127.0.0.1/ext", loaded(external));

        // the same app again: its desk is reused
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/ext2"))
                .putExtra(Browser.EXTRA_APPLICATION_ID, "com.example.other"));
        assertEquals(2, model.getCount());
        assertEquals("http://127.0.0.1/ext2", loaded(external));

        // Back on the external desk closes it and moves the task to the back, which returns the
        // user to the calling app.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertEquals(1, model.getCount());

        // from this app: the current desk loads it
        Tab current = model.getCurrentDesk();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/own"))
                .putExtra(Browser.EXTRA_APPLICATION_ID, activity.getPackageName()));
        assertEquals(1, model.getCount());
        assertEquals("http://127.0.0.1/own", loaded(current));

        // A web search reads the query extra and opens a new desk on the search URL.
        controller.newIntent(new Intent(Intent.ACTION_WEB_SEARCH).putExtra("query", "robolectric"));
        assertEquals(2, model.getCount());
        assertEquals(SEARCH + "robolectric", loaded(model.getCurrentDesk()));
    }

    @Test
    public void defaultBrowserCheckToastsTheResult() {
        ActivityController<MainActivity> controller = start(new Intent(Intent.ACTION_MAIN));
        MainActivity activity = controller.get();
        // A VIEW intent for this URL with DEFAULT and BROWSABLE categories is handled as the
        // default-browser check: it only toasts and opens no desk.
        Intent check = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.baidu.com/"))
                .addCategory(Intent.CATEGORY_DEFAULT).addCategory(Intent.CATEGORY_BROWSABLE);
        controller.newIntent(check);
        assertEquals(activity.getString(R.string.setting_defbrowsesr_successfull), ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.getModel().getCount());

        // another browser installed and chosen as the default
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.example.browser";
        other.activityInfo.name = "com.example.browser.Main";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://")).addCategory(Intent.CATEGORY_BROWSABLE);
        // Registering another browser for a generic http VIEW intent makes the same check toast
        // failure.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, other);
        controller.newIntent(check);
        assertEquals(activity.getString(R.string.setting_defbrowsesr_failed), ShadowToast.getTextOfLatestToast());
    }
}
