/*
 * Drives the settings screen next to a running main screen and checks that its choices take effect
 * on the main screen. Picking the second search engine changes the engine label and the URL a
 * typed query loads. The auto-full toggle hides the top bar on an upward drag and shows it again
 * on a downward one. The intent started by the default-browser button, once delivered back to the
 * main screen, is expected to end in a success toast.
 */
package com.galdalix.browser.activity.setting;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.norbelia.browser.R;

import backend.BackendRule;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.activity.MainScreenHost;
import com.galdalix.browser.view.hmpage.my.addhomecell.BrowserListBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowserSettingActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Sends a down event and then a move event at x=100, 50 ms apart, with no up event, so the
     * view sees a scroll from fromY to toY. For example, 400 to 100 is a 300-pixel finger move
     * upward.
     */
    private static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
    }

    @Test
    public void choicesApplyToTheRunningMainScreen() {
        ActivityController<MainActivity> controller = MainScreenHost.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        MainActivity main = controller.get();
        // the engines come from the server
        BackendRule.await(() -> BrowserListBean.getBrowserNameList().length > 1);
        CharSequence[] names = BrowserListBean.getBrowserNameList();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView engine = settings.findViewById(R.id.set_search_engine);
        assertEquals("搜索引擎：" + names[0], engine.getText().toString());
        engine.performClick();
        // Clicks position 1 of the engine dialog's list, which is the second engine, so the label
        // is expected to switch from names[0] to names[1].
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("搜索引擎：" + names[1], engine.getText().toString());

        // Toggles auto-full; the drags below check its effect on the main screen's top bar.
        settings.findViewById(R.id.set_auto_full).performClick();
        main.showSearchUrl();
        EditText bar = main.getLocationBar().getUrlBar();
        bar.setText("robolectric");
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Runs posted main-thread work so the load started by the Go action has reached the web
        // view before it is read.
        shadowOf(getMainLooper()).idle();
        WebView page = (WebView) main.getCurrentDesk().getSunView().toView();
        // The expected URL is the chosen engine's search template with {searchTerms} replaced; a
        // template ending in q={searchTerms} yields q=robolectric.
        assertEquals(BrowserListBean.queryBrowserByName(names[1].toString()).getBrowserLinkSearch()
                .replace("{searchTerms}", "robolectric"), shadowOf(page).getLastLoadedUrl());
        View top = main.findViewById(R.id.top_bar_layout);
        drag(main.findViewById(R.id.sunview_holder), 400, 100);
        assertEquals(View.GONE, top.getVisibility());
        drag(main.findViewById(R.id.sunview_holder), 100, 400);
        assertEquals(View.VISIBLE, top.getVisibility());

        settings.findViewById(R.id.set_default_browser).performClick();
        Intent ask = shadowOf(settings).getNextStartedActivity();
        // The intent that the settings screen started is delivered to the main screen as a new
        // intent, which is expected to answer with the success toast.
        controller.newIntent(ask);
        assertEquals(main.getString(R.string.setting_defbrowsesr_successfull), ShadowToast.getTextOfLatestToast());
    }
}
