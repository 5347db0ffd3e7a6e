/*
 * Each switch takes its starting state from BrowserSettings, obtained from the app component, and
 * writes back on every toggle. The search engine and default browser rows are refreshed on each
 * resume, so coming back from the system's browser prompt shows the current state. The engine is
 * stored by name and matched against BrowserListBean's name list.
 */
package com.galdalix.browser.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.widget.Switch;
import android.widget.TextView;

import cn.norbelia.browser.R;

import com.common.tang.activity.MyBaseAppActivity;
import com.di.AppDi;
import com.galdalix.browser.GlobleParams;
import com.galdalix.browser.view.cusdlg.CustomAlertDialog;
import com.galdalix.browser.view.full.FullCtl;
import com.galdalix.browser.view.full.FullSetting;
import com.galdalix.browser.view.hmpage.my.addhomecell.BrowserListBean;

import java.util.Arrays;

/**
 * The browser settings: automatic full screen, screen kept on, page turning with the volume
 * keys, the search engine, and the default browser.
 */
public class SettingActivity extends MyBaseAppActivity {

    /**
     * Resolved in a field initializer, when the activity object is constructed, before any of its
     * lifecycle methods run.
     */
    private final BrowserSettings mSettings = AppDi.getInstance().getAppComponent().browserSettings();
    private TextView mSearchEngine;
    private TextView mDefaultBrowser;

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_browser_setting;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        initPubTitleBar(getString(R.string.browser_setting_title), true);

        Switch autoFull = findViewById(R.id.set_auto_full);
        autoFull.setChecked(mSettings.supportAutoFullScreen());
        // The listener is added after setChecked, so setting the starting state does not write it
        // back.
        autoFull.setOnCheckedChangeListener((v, on) -> setAutoFullScreen(on));

        Switch screenLight = findViewById(R.id.set_screen_light);
        screenLight.setChecked(mSettings.isScreenLightAlwaysEnabled());
        screenLight.setOnCheckedChangeListener((v, on) -> mSettings.setScreenLightAlwaysEnabled(on));

        Switch volumePage = findViewById(R.id.set_volume_page);
        volumePage.setChecked(mSettings.getTurnPageState().canKey());
        volumePage.setOnCheckedChangeListener((v, on) -> mSettings.setTurnPageState(
                on ? BrowserSettings.TurnPageState.VOLUME_KEY : BrowserSettings.TurnPageState.NONE));

        mSearchEngine = findViewById(R.id.set_search_engine);
        mSearchEngine.setOnClickListener(v -> chooseSearchEngine());
        mDefaultBrowser = findViewById(R.id.set_default_browser);
        mDefaultBrowser.setOnClickListener(v -> askDefaultBrowser());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the default browser happens outside this screen, so both rows are recomputed
        // whenever it comes back to the front.
        showChoices();
    }

    private void showChoices() {
        CharSequence[] names = BrowserListBean.getBrowserNameList();
        // Example: for the names ["A", "B"] with "B" stored, chosenEngine gives 1 and the row
        // shows B.
        mSearchEngine.setText(getString(R.string.setting_search_engine, names[chosenEngine(names)]));
        mDefaultBrowser.setText(DefBroSet.alreadySetDefault(this)
                ? R.string.setting_defbrowsesr_successfull : R.string.setting_default_browser);
    }

    /** Applies at once to the main screen too, when it is open. */
    private void setAutoFullScreen(boolean on) {
        FullSetting setting = FullSetting.getInstance(this);
        // Both flags are written together, because supportAutoFullScreen reads as on only when
        // both are set.
        setting.setFullMode(on);
        setting.setAutoFullScreenMode(on);
        FullCtl fullCtl = GlobleParams.getFullCtl();
        // With no main screen registered, only the stored settings change.
        if (fullCtl == null) {
            return;
        }
        if (on) {
            fullCtl.startAutoFullScreen();
        } else {
            fullCtl.setPersistentMode(false, false);
        }
    }

    /** The chosen engine, or the first one when none was chosen or it is gone. */
    private int chosenEngine(CharSequence[] names) {
        // indexOf gives -1 for a null name or one no longer in the list, and max turns that into
        // 0. Example: a stored "C" not among ["A", "B"] shows A.
        return Math.max(0, Arrays.asList(names).indexOf(mSettings.getSearchEngineName()));
    }

    private void chooseSearchEngine() {
        CharSequence[] names = BrowserListBean.getBrowserNameList();
        CustomAlertDialog.create(this)
                .setTitle(R.string.setting_search_engine_title)
                .setSingleChoiceItems(names, chosenEngine(names), (d, which) -> {
                    // The name is stored rather than the index, so the choice survives a reordered
                    // list.
                    mSettings.setSearchEngineName(names[which].toString());
                    d.dismiss();
                    // Refreshes the row at once, since no resume follows the dialog.
                    showChoices();
                })
                .show();
    }

    /**
     * Opens a page the way other apps do: the system asks which browser opens it, and the main
     * screen tells whether this one is the default now.
     */
    private void askDefaultBrowser() {
        // The categories make the intent resolve like a link opened from another app, so without a
        // default the system offers its chooser.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.baidu.com/"))
                .addCategory(Intent.CATEGORY_DEFAULT)
                .addCategory(Intent.CATEGORY_BROWSABLE));
    }
}
