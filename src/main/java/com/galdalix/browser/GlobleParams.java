package com.galdalix.browser;

import com.galdalix.browser.view.full.FullCtl;

/**
 * The main screen's full-screen controller, for the parts that have no reference to the screen.
 */
public class GlobleParams {

    private static FullCtl sFullCtl;

    public static void setFullCtl(FullCtl fullCtl) {
        sFullCtl = fullCtl;
    }

    public static FullCtl getFullCtl() {
        return sFullCtl;
    }

    public static void release() {
        sFullCtl = null;
    }
}
