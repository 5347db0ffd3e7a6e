package cn.norbelia.browser.utils;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The banner of the main screen. There is no advert to show, so its container stays hidden.
 */
public class InterBannerADHelper {

    private final RelativeLayout mContainer;

    public InterBannerADHelper(Activity activity, RelativeLayout container, boolean show) {
        mContainer = container;
        showOrHideAd(activity);
    }

    public void showOrHideAd(Activity activity) {
        mContainer.setVisibility(View.GONE);
    }
}
