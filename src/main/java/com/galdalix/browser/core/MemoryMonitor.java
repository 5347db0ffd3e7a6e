package com.galdalix.browser.core;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Caps the desks by the memory the app may use and frees the background desks when memory is low.
 */
public class MemoryMonitor {

    public interface Delegate {
        void freeInactiveDesks();
    }

    private Delegate mDelegate;

    /** {@code maxActive} is the desk cap the caller also enforces when opening desks. */
    public MemoryMonitor(int maxActive, Delegate delegate) {
        mDelegate = delegate;
    }

    /** One desk per 16 MB of the app's memory class, from 4 to 16. */
    public static int getDefaultMaxActiveDesks(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return Math.max(4, Math.min(16, am.getMemoryClass() / 16));
    }

    public static Delegate getDefaultDelegate(SunViewAdapter adapter) {
        return adapter::freeInactiveDesks;
    }

    public void freeMemory() {
        if (mDelegate != null) {
            mDelegate.freeInactiveDesks();
        }
    }

    public void destroy() {
        mDelegate = null;
    }
}
