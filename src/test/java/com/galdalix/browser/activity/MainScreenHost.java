/*
 * Sets up the Robolectric device pieces the main screen needs, then builds MainActivity and drains
 * the main looper. launch always calls prepareDevice first, so each launch registers the storage
 * stats, the WebView provider and the service binding again before the activity is built. Tests
 * only hold the returned controller and deliver new intents through it; they never destroy the
 * activity.
 */
package com.galdalix.browser.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebIconDatabase;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;

import com.shengmi.picmanager.service.DataCollectService;

import java.lang.reflect.Proxy;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the main screen as a device would run it: free storage, the WebView provider's icon
 * database and the bound data service are the device's part. The screen is never destroyed,
 * since its onDestroy ends the process.
 */
public final class MainScreenHost {

    private MainScreenHost() {
    }

    public static void prepareDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the data directory with 100000 blocks in all, 50000 of them free and 50000
        // available, so storage checks see free room.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        WebIconDatabase icons = new NoIcons();
        // Swaps the static WebView provider for a proxy. It answers getWebIconDatabase with the
        // no-op database and returns null for every other method, so only that call gives a usable
        // result.
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance",
                Proxy.newProxyInstance(WebViewFactoryProvider.class.getClassLoader(),
                        new Class<?>[]{WebViewFactoryProvider.class},
                        (p, m, a) -> m.getName().equals("getWebIconDatabase") ? icons : null));
        // A bind to DataCollectService gets the binder of a service instance that was really
        // created.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataCollectService.class),
                Robolectric.buildService(DataCollectService.class).create().get().onBind(new Intent()));
    }

    /**
     * Every method does nothing, so icon requests never call their listener.
     */
    private static class NoIcons extends WebIconDatabase {
        public void open(String path) { }
        public void close() { }
        public void removeAllIcons() { }
        public void requestIconForPageUrl(String url, IconListener listener) { }
        public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) { }
        public void retainIconForPageUrl(String url) { }
        public void releaseIconForPageUrl(String url) { }
    }

    public static ActivityController<MainActivity> launch(Intent intent) {
        prepareDevice();
        // setup takes the activity through create, start and resume. The idle after it runs the
        // work the activity posted while starting.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
