package com.galdalix.browser.view.hmpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galdalix.browser.core.Tab;
import com.galdalix.browser.view.hmpage.my.HomePageController;

/**
 * The home page in a home desk. Every home desk shows the one home page view of
 * HomePageController: the desk being shown takes it over and opens its URLs.
 */
public class HomePageView extends FrameLayout implements HomeBase {

    private final Tab mTab;

    public HomePageView(Context context, Tab tab) {
        super(context);
        mTab = tab;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        show();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (isAttachedToWindow() && isShown()) {
            show();
        }
    }

    private void show() {
        HomePageController controller = HomePageController.getInstance();
        View home = controller.getHomePageView();
        if (home.getParent() != this) {
            if (home.getParent() != null) {
                ((ViewGroup) home.getParent()).removeView(home);
            }
            addView(home, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        controller.setHomeBase(this);
    }

    @Override
    public void loadUrl(View from, String title, String url) {
        mTab.loadUrl(url);
    }

    /**
     * Enters or leaves the home edit mode; leaving it also takes the cells out of editing.
     */
    public static void setEdit(boolean edit) {
        HomePageController controller = HomePageController.getInstance();
        controller.setEdit(edit);
        if (!edit) {
            controller.resumeEdit();
        }
    }

    /**
     * Takes the shared home page out of the last desk that showed it, when the main screen closes.
     */
    public static void release() {
        HomePageController controller = HomePageController.getInstance();
        View home = controller.getHomePageView();
        if (home.getParent() != null) {
            ((ViewGroup) home.getParent()).removeView(home);
        }
        controller.setHomeBase(null);
    }
}
