// Stand-in for the thl advert library (ads): no advert is ever loaded.
package com.thl.thl_advertlibrary.helper;

import android.app.Activity;

public class CommonAdvertLoadHelper {

    /** No advert for any slot, so nothing shows and the listener is not called. */
    public static void shoNewExpressAdv(Activity activity, NewTTExpressAdvHelper.TTExpressAdvListener listener,
                                        String slot) {
    }
}
