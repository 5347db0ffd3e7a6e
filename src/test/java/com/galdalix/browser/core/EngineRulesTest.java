/*
 * Pins down core browser rules through the main screen's behaviour. These cover which typed
 * strings count as addresses and how URLtool normalizes them, and which URL schemes a page keeps
 * and which go to other apps. They also cover which desk becomes current when one closes, how a
 * page's file input is answered around the camera permission, and how saved desks return after the
 * activity is recreated. Each test launches its own MainActivity through MainScreenHost and reads
 * the outcome from Robolectric shadows of the activity and the desks' web views.
 */
package com.galdalix.browser.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.activity.MainPresenter;
import com.galdalix.browser.activity.MainScreenHost;
import com.galdalix.browser.utils.URLtool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {

    /**
     * Every test needs a fresh, set-up main screen; the controller is returned so tests can save
     * its state or feed it results.
     */
    private static ActivityController<MainActivity> start() {
        return MainScreenHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static WebView web(Tab desk) {
        return (WebView) desk.getSunView().toView();
    }

    @Test
    public void typedTextIsAnAddressOnlyWithSchemeOrHost() {
        // A dotted host with a path, an IP with a port, or any scheme makes text an address; a
        // single word, or a host followed by spaced words, does not.
        assertTrue(URLtool.isUrl("example.com/a?b=1"));
        assertTrue(URLtool.isUrl("192.168.1.1:8080"));
        assertTrue(URLtool.isUrl("ftp://x"));
        assertFalse(URLtool.isUrl("hello"));
        assertFalse(URLtool.isUrl("example.com is down"));
        assertEquals("http://example.com", URLtool.fixUrl(" example.com "));
        assertEquals("http://localhost:8080/x", URLtool.fixUrl("localhost:8080/x"));
        assertEquals("https://Example.com/A", URLtool.fixUrl("HTTPS://Example.com/A"));
    }

    @Test
    public void pagesKeepWebSchemesAndHandOtherSchemesToApps() {
        MainActivity activity = start().get();
        Tab desk = activity.getCurrentDesk();
        UrlHandler handler = new UrlHandler(activity);
        // Returning false means the web view loads the URL itself, for https and for javascript:
        // alike.
        assertFalse(handler.shouldOverrideUrlLoading(desk.getSunView(), "https://127.0.0.1/a"));
        assertFalse(handler.shouldOverrideUrlLoading(desk.getSunView(), "javascript:void(0)"));

        ShadowActivity shadow = shadowOf(activity);
        // For tel:, the handler returns true and starts an activity whose intent carries the same
        // Uri and the BROWSABLE category.
        assertTrue(handler.shouldOverrideUrlLoading(desk.getSunView(), "tel:10086"));
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Uri.parse("tel:10086"), dial.getData());
        assertTrue(dial.hasCategory(Intent.CATEGORY_BROWSABLE));

        // the web view's client asks the same handler
        assertTrue(shadowOf(web(desk)).getWebViewClient().shouldOverrideUrlLoading(web(desk), "mailto:a@b.c"));
        assertEquals("mailto", shadow.getNextStartedActivity().getData().getScheme());

        // a stream goes to its player through the stream rule
        assertTrue(MainPresenter.checkRtspScheme(activity, "rtsp://127.0.0.1/live"));

        // no app for an intent: URL, its fallback page loads instead
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(handler.shouldOverrideUrlLoading(desk.getSunView(),
                "intent://x#Intent;scheme=nothing;S.browser_fallback_url=http%3A%2F%2F127.0.0.1%2Ff;end"));
        assertEquals("http://127.0.0.1/f", shadowOf(web(desk)).getLastLoadedUrl());
    }

    @Test
    public void closingTheCurrentDeskGoesToItsParentElseTheDeskBefore() {
        MainActivity activity = start().get();
        SunViewAdapter model = activity.getModel();
        Tab first = model.getCurrentDesk();
        // After these steps, index 0 is first and index 1 is the toolbar desk; switching back to 0
        // makes first current before the link desk is created with first's id as its parent.
        model.launchUrlInNewDesk("http://127.0.0.1/2", IDeskModel.RunType.FROM_TOOLBAR);
        model.switchToDesk(0);
        Tab child = model.createNewDesk("http://127.0.0.1/c", IDeskModel.RunType.FROM_LINK, 2, first.getId());
        assertSame(child, model.getCurrentDesk());

        // Closing a child desk returns to its parent, first, even though another desk exists.
        model.closeDesk(child, true);
        assertSame(first, model.getCurrentDesk());
        model.switchToDesk(1);
        // The toolbar desk was given no parent id at launch, so closing it at index 1 lands on the
        // desk before it, index 0, leaving one desk.
        model.closeDesk(model.getCurrentDesk(), false);
        assertSame(first, model.getCurrentDesk());
        assertEquals(1, model.getCount());
    }

    @Test
    public void aPageFileInputGetsThePickedFile() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        WebView view = web(activity.getCurrentDesk());
        // A one-slot array lets the lambda store its argument. The slot starts as an empty array,
        // so a null there afterwards proves the callback was called with null.
        Uri[][] picked = {new Uri[0]};
        ValueCallback<Uri[]> callback = uris -> picked[0] = uris;
        // the camera refused, the file input is answered with nothing
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Answering the recorded permission request with DENIED is expected to resolve the file
        // input with null.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(picked[0]);

        // With CAMERA already granted, the second request is expected to reach the chooser, which
        // is started for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, null);

        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.OPENFILECHOOSER_REQUEST_CODE, chooser.requestCode);
        Uri file = Uri.parse("content://files/1");
        // Feeding RESULT_OK with a data Uri back to the activity is expected to hand the callback
        // a one-element array holding that Uri.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked[0]);
    }

    @Test
    public void aRecreatedMainScreenReopensTheSavedDesks() {
        ActivityController<MainActivity> controller = start();
        SunViewAdapter model = controller.get().getModel();
        model.launchUrlInNewDesk("http://127.0.0.1/saved", IDeskModel.RunType.FROM_TOOLBAR);
        Bundle state = new Bundle();
        // The Bundle captures the two desks, home and the launched one, and is used to set up the
        // second activity.
        controller.saveInstanceState(state);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity again = Robolectric.buildActivity(MainActivity.class, intent).setup(state).get();
        // Drains posted main-thread work before the restored model is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        SunViewAdapter restored = again.getModel();
        assertEquals(2, restored.getCount());
        // The launched desk stays current at index 1, is marked FROM_RESTORE and reloads its saved
        // URL, while desk 0 is the home page again.
        assertEquals(1, restored.index());
        assertTrue(restored.getDesk(0).isHomePage());
        assertEquals("http://127.0.0.1/saved", shadowOf(web(restored.getDesk(1))).getLastLoadedUrl());
        assertEquals(IDeskModel.RunType.FROM_RESTORE, restored.getDesk(1).getLaunchType());
    }
}
