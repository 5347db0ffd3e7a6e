// Stand-in for the Umeng analytics SDK (com.umeng), which is not served: events and settings are
// accepted and go nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum PageMode { LEGACY_MANUAL }

    public enum EScenarioType { E_UM_NORMAL }

    public static void onEvent(Context context, String eventId) {
    }

    public static void setSessionContinueMillis(long millis) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }
}
