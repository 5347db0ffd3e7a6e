/*
 * Opens the customer service page through ServerH5Activity with its default server id.
 */
package com.common.tang.helper;

import android.app.Activity;

import com.common.tang.servertool.ServerH5Activity;

/**
 * Opens the customer service chat.
 */
public class ContactServerHelper {

    public static void getServerQQ(Activity activity) {
        // The id is passed as a string, the second argument is null, and the page title is 客服管家.
        ServerH5Activity.start(activity, null, "客服管家", String.valueOf(ServerH5Activity.DEFAULT_SERVER_ID));
    }
}
