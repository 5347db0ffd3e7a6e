/*
 * Checks, under Robolectric, that a word typed in the main screen's location bar and sent with the
 * Go action is loaded in the current desk's web view. The loaded URL is the search URL of the
 * first engine from the server, with the word percent-encoded by Uri.encode.
 */
package com.galdalix.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.galdalix.browser.view.hmpage.my.addhomecell.BrowserListBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MainScreenSearchTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void wordsAreSearchedWithTheServersFirstEngine() {
        MainActivity activity = MainScreenHost.launch(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        // The expected URL depends on the engine list from the backend, so the bar is used only
        // after BackendRule.await sees five engines.
        BackendRule.await(() -> BrowserListBean.getBrowserItemList().size() == 5);
        EditText bar = activity.getLocationBar().getUrlBar();
        WebView web = (WebView) activity.getCurrentDesk().getSunView().toView();

        bar.setText("天气");
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://m.baidu.com/s?word=" + Uri.encode("天气"), shadowOf(web).getLastLoadedUrl());
    }
}
