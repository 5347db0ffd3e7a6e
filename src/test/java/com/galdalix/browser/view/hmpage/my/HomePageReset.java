package com.galdalix.browser.view.hmpage.my;

import com.fh.amap.map.utils.FhAmapLocationManager;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

/**
 * For tests that build the home page: HomePageController is a singleton over one app's views, so
 * each test gets a new one; the device location set by a test is cleared after it.
 */
public class HomePageReset extends ExternalResource {

    @Override
    protected void before() {
        resetController();
    }

    @Override
    protected void after() {
        resetController();
        System.clearProperty(FhAmapLocationManager.DEVICE_LOCATION);
    }

    static void resetController() {
        try {
            Field instance = HomePageController.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
