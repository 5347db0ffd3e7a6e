/*
 * Hosts the find tab fragment in an activity and checks two things on its ProgressWebView. The
 * view loads its fixed page, and the web chrome callbacks drive the progress bar: a partial value
 * is shown with the bar visible, and completion hides it.
 */
package com.common.tang.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;

import com.common.tang.web.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Test
    public void loadsItsPageAndShowsTheProgress() {
        FindFragment fragment = new FindFragment();
        FragmentHost.host(fragment);

        ProgressWebView webView = fragment.getWebView();
        assertEquals("https://iring.diyring.cc/friend/YOUR_PARTNER_ID?albumno=316533",
                shadowOf(webView).getLastLoadedUrl());

        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // The bar is read as the web view's first child, so the cast fails if anything is added
        // ahead of it.
        ProgressBar bar = (ProgressBar) webView.getChildAt(0);
        chrome.onProgressChanged(webView, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }
}
