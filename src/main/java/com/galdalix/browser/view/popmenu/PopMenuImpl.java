/*
 * Builds the main menu once into the main layout and then shows or hides it by visibility alone,
 * with this object handling clicks on every entry. show refreshes the labels and enabled states
 * before the menu appears. A click on any entry first hides the menu, then acts according to the
 * view id, calling the activity, the main presenter or a mode toggle. setScreenLight is a separate
 * static helper for the keep-screen-on window flag.
 */
package com.galdalix.browser.view.popmenu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.norbelia.browser.R;

import com.galdalix.browser.GlobleParams;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.activity.MainPresenter;
import com.galdalix.browser.activity.setting.BrightPresenter;
import com.galdalix.browser.activity.setting.SettingActivity;
import com.galdalix.browser.core.Tab;
import com.galdalix.browser.night.NightManager;
import com.galdalix.browser.view.full.FullCtl;
import com.galdalix.browser.view.full.FullSetting;
import com.tang.project.utils.MyUtils;

/**
 * The main menu, opened by the tab bar's menu button and the web bottom bar's. It lies over the
 * whole screen with its entries above the bottom bar; an entry or a tap beside the entries (on
 * the menu button too) closes it.
 */
public class PopMenuImpl implements View.OnClickListener {

    /** Entries that act on a web page, so they are off on the home page. */
    private static final int[] PAGE_ENTRIES = {R.id.menu_find, R.id.menu_share, R.id.menu_copy_link, R.id.menu_capture};

    private final MainActivity mActivity;
    private final ViewGroup mView;

    public PopMenuImpl(MainActivity activity) {
        mActivity = activity;
        ViewGroup main = activity.findViewById(R.id.mainlayout);
        // The main layout is passed as parent only to get fitting layout params; the view is
        // attached by hand on the next line.
        mView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.pop_menu, main, false);
        main.addView(mView);
        // Taps that no entry consumes land on the root view, which closes the menu.
        mView.setOnClickListener(v -> hide());
        // The entries are the direct children of the root's first child, so views nested any
        // deeper get no listener from this loop.
        ViewGroup entries = (ViewGroup) mView.getChildAt(0);
        for (int i = 0; i < entries.getChildCount(); i++) {
            entries.getChildAt(i).setOnClickListener(this);
        }
    }

    /** Keeps the screen on while {@code on}. */
    public static void setScreenLight(Activity activity, boolean on) {
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public boolean isVisibility() {
        return mView.getVisibility() == View.VISIBLE;
    }

    public void show() {
        refresh();
        mView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mView.setVisibility(View.GONE);
    }

    /** Labels and enables the entries for the current page and modes. */
    public void refresh() {
        Tab desk = mActivity.getCurrentDesk();
        // When there is no current desk, it counts as not a web page, so the page entries are off
        // then too.
        boolean webPage = desk != null && !desk.isHomePage();
        for (int id : PAGE_ENTRIES) {
            View entry = mView.findViewById(id);
            entry.setEnabled(webPage);
            // Disabled entries are also dimmed to 40% opacity, so their off state shows.
            entry.setAlpha(webPage ? 1f : 0.4f);
        }
        // Without a FullCtl the entry shows the plain full-screen label, not the exit label.
        FullCtl fullCtl = GlobleParams.getFullCtl();
        ((TextView) mView.findViewById(R.id.menu_full)).setText(fullCtl != null && fullCtl.getPersistentMode()
                ? R.string.menu_full_exit : R.string.menu_full);
        ((TextView) mView.findViewById(R.id.menu_night)).setText(NightManager.isNight()
                ? R.string.menu_day : R.string.menu_night);
    }

    @Override
    public void onClick(View v) {
        // The menu is hidden before the entry acts, so a screen or panel the entry opens is not
        // covered by the menu.
        hide();
        MainPresenter presenter = mActivity.getMainPresenter();
        // An id with no case here reaches the default branch and only closes the menu.
        switch (v.getId()) {
            case R.id.menu_bookmarks:
                mActivity.openBookmarks();
                break;
            case R.id.menu_collect:
                mActivity.openCollect();
                break;
            case R.id.menu_history:
                mActivity.openHistory();
                break;
            case R.id.menu_find:
                mActivity.showSearchPanel();
                break;
            case R.id.menu_desks:
                presenter.onWindows();
                break;
            case R.id.menu_share:
                presenter.shareCurPage();
                break;
            case R.id.menu_copy_link:
                presenter.copyLink();
                break;
            case R.id.menu_capture:
                mActivity.getCaptureBitmap().capture();
                break;
            case R.id.menu_full:
                toggleFullScreen();
                break;
            case R.id.menu_night:
                // Flips the stored night flag, then restoreNightMode applies it to this window;
                // the entry is relabelled by refresh on the next show.
                NightManager.setNight(!NightManager.isNight());
                BrightPresenter.getInstance().restoreNightMode(mActivity.getWindow());
                break;
            case R.id.menu_settings:
                MyUtils.startActivity(mActivity, SettingActivity.class);
                break;
            case R.id.menu_exit:
                presenter.onExit();
                break;
            default:
                break;
        }
    }

    /** Persistent full screen on or off; it is kept for the next start. */
    private void toggleFullScreen() {
        FullCtl fullCtl = GlobleParams.getFullCtl();
        // The new mode is the opposite of the current persistent one, so off becomes on and on
        // becomes off.
        boolean full = !fullCtl.getPersistentMode();
        FullSetting setting = FullSetting.getInstance(mActivity);
        // Saves the choice in FullSetting and turns automatic full screen off along with it.
        setting.setFullMode(full);
        setting.setAutoFullScreenMode(false);
        fullCtl.setPersistentMode(full, true);
    }
}
