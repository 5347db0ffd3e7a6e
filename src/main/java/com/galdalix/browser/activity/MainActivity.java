/*
 * Main browser screen: it hosts the web views, which it calls SunViews and reaches through a
 * SunViewAdapter model, along with the top toolbars, the bottom bars and the bottom tab fragments.
 * Startup runs in stages. initializeView builds the layout and injects dependencies, then posts
 * delayInit, which calls initLater and sets actPrepared; initLater runs inflateUIs and schedules
 * delayRunnable a second later. EventBus events about desk, page and home-edit state change which
 * toolbar panel shows and what margins the content layout gets. Lifecycle, back key, intent and
 * activity-result callbacks are mostly handed to MainPresenter, MainLaunchPresenter, the desk presenter
 * and FullCtl, which also share the layout views set up here.
 */
package com.galdalix.browser.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.StatFs;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.WebIconDatabase;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.feichongtech.permissions.manager.PermissionsManager;
import cn.norbelia.browser.R;
import cn.norbelia.browser.ui.activity.CollectHistoryActivity;
import cn.norbelia.browser.utils.InterBannerADHelper;

import com.blankj.utilcode.util.ToastUtils;
import com.common.tang.activity.MyBaseAppActivity;
import com.common.tang.config.MyConstant;
import com.common.tang.fragment.FindFragment;
import com.common.tang.fragment.MineFragment;
import com.common.tang.helper.UpdateHelper;
import com.common.tang.net.MethodsRequest;
import com.common.tang.web.ProgressWebView;
import com.di.AppDi;
import com.galdalix.browser.GlobleParams;
import com.galdalix.browser.activity.capture.CaptureBitmap;
import com.galdalix.browser.activity.setting.BrightPresenter;
import com.galdalix.browser.activity.setting.BrowserSettings;
import com.galdalix.browser.activity.setting.DefBroSet;
import com.galdalix.browser.bkhis.activity.ManageBookmarksActivity;
import com.galdalix.browser.core.DeskStateSaver;
import com.galdalix.browser.core.IDeskModel;
import com.galdalix.browser.core.IntentHandler;
import com.galdalix.browser.core.MemoryMonitor;
import com.galdalix.browser.core.SunViewAdapter;
import com.galdalix.browser.core.SunViewLifeCtl;
import com.galdalix.browser.core.Tab;
import com.galdalix.browser.core.UrlHandler;
import com.galdalix.browser.evt.EvtBookMark;
import com.galdalix.browser.evt.EvtDesk;
import com.galdalix.browser.evt.EvtHomePageEdit;
import com.galdalix.browser.evt.EvtHomeUrl;
import com.galdalix.browser.evt.EvtPainterSave;
import com.galdalix.browser.evt.EvtSunViewLifeCur;
import com.galdalix.browser.fragment.BrowserFragment;
import com.galdalix.browser.night.NightManager;
import com.galdalix.browser.preload.PreloadHandler;
import com.galdalix.browser.searchengine.ISearchEngine;
import com.galdalix.browser.searchengine.SearchEngines;
import com.galdalix.browser.utils.URLtool;
import com.galdalix.browser.utils.UrlImageLoader;
import com.galdalix.browser.view.SunViewShower;
import com.galdalix.browser.view.bottombar.BrowserBottomToolbar;
import com.galdalix.browser.view.ctmenu.MenuPopupContext;
import com.galdalix.browser.view.ctmenu.PopMenuWindowAdapter;
import com.galdalix.browser.view.cusdlg.CustomAlertDialog;
import com.galdalix.browser.view.full.FullCtl;
import com.galdalix.browser.view.full.FullSetting;
import com.galdalix.browser.view.hmpage.HomePageView;
import com.galdalix.browser.view.hmpage.my.HomePageController;
import com.galdalix.browser.view.hmpage.my.addhomecell.BrowserListBean;
import com.galdalix.browser.view.hmpage.my.addhomecell.HomePageAddexActivity;
import com.galdalix.browser.view.popmenu.PopMenuImpl;
import com.galdalix.browser.view.scroller.PageScrollView;
import com.galdalix.browser.view.tab.DeskPresenter;
import com.galdalix.browser.view.toolbar.ToolbarView;
import com.galdalix.browser.view.toolbar.UrlInputView;
import com.galdalix.eg.dec.SunViewContextMenuInfo;
import com.galdalix.eg.erpage.ErrView;
import com.galdalix.eg.interfc.ISunView;
import com.galdalix.eg.interfc.ISunViewFac;
import com.shengmi.picmanager.service.DataCollectService;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.response.UserVo;
import com.tang.project.message.DataOperatMessage;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.MyUtils;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.framework.ConstantConfig;
import com.thl.thl_advertlibrary.helper.CommonAdvertLoadHelper;
import com.thl.thl_advertlibrary.helper.NewTTExpressAdvHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Implements IntentHandlerDelegate so that incoming VIEW and web-search intents come back here
 * through processUrlViewIntent and processWebSearchIntent.
 */
public class MainActivity extends MyBaseAppActivity implements IntentHandler.IntentHandlerDelegate {

    /**
     * Request code checked in onActivityResult for the picture-save flow; its result only produces
     * a toast or a confirmation dialog.
     */
    private static final int SAVE_PIC = 1;
    /**
     * clickRb holds the bottom RadioButton that is currently checked. Every click handler unchecks
     * it before pointing it at the clicked button, so at most one button stays checked, and
     * onBackPressed compares it with but4.
     */
    public RadioButton clickRb, but1, but2, but3, but4, but5;
    public LinearLayout bottomToolbar;
    public BrowserBottomToolbar bottomToolbarWeb;
    ViewGroup topbarLayout;
    /**
     * Filled by the AppDi injection in initView, so it is null until then; delayInit hands this
     * activity to it as the parent.
     */
    @Inject
    ISunViewFac sunViewFactory;
    /**
     * Injected together with sunViewFactory; the margin methods read it, so they may only run
     * after injection.
     */
    @Inject
    BrowserSettings browserSettings;
    /**
     * Moved to the long-press coordinates in onCreateContextMenu so the popup menu opens where the
     * user pressed.
     */
    View mMenuAnchor;
    SunViewShower mSunViewShower;
    /**
     * Keeps the saved state from initView so that delayInit, which runs after onCreate has
     * returned, can pass it to MainPresenter and MainLaunchPresenter.
     */
    private Bundle mSavedInstance;
    public static final int OPENFILECHOOSER_REQUEST_CODE = 400;
    private static final int CAPTURE_REQUEST_CODE = 500;
    private FrameLayout mainLayout;
    /**
     * While true, screen-light settings are applied in initView and onResume and turned off again
     * in onPause.
     */
    private boolean openWakeLock = true;
    private ViewGroup contentLayout;
    public ViewGroup bottomLayout;
    private LinearLayout editBottomBar;
    public ToolbarView urlToolbar;
    private RelativeLayout homeToolbar;
    private FrameLayout layerToolbar;
    private RelativeLayout searchPanel;
    private EditText searchBox;
    private ImageButton searchUp;
    private ImageButton searchDown;
    private ImageButton searchCancel;
    private RelativeLayout llAdv;
    private InterBannerADHelper interBannerADHelper;
    /**
     * Top offset that the margin methods always reset to 0; resumeEditView uses it as the top
     * padding of the web view's parent.
     */
    private int mTop;
    private FullCtl fullCtl;
    private FindFragment findFragment;
    private MainLaunchPresenter mainLaunchPresenter;
    /**
     * onBackPressed does nothing past the find-tab check while this is false.
     */
    boolean uiInited = false;
    /**
     * Created with the activity, so it posts onto the thread that built the activity; delayInit,
     * delayRunnable and upFullRun all run through it.
     */
    private Handler mHandler = new Handler();
    /**
     * Static handle set in initView after the space check and cleared in onDestroy; getInstance
     * returns null outside that window.
     */
    private static MainActivity sInstance;
    /**
     * Starts as UNDEFINED, so the first configuration change that carries a real orientation
     * always counts as a change.
     */
    private int mOrientation = Configuration.ORIENTATION_UNDEFINED;
    private SunViewAdapter viewAdapter;
    /**
     * True while the current page was opened by a VIEW intent from another app; onBackPressedDesk
     * then sends the task to the background instead of only closing the desk.
     */
    private boolean mShouldBackToTask = false;
    private MenuPopupContext mPopupMenu = null;
    private BookmarkBroadCastReceiver mBookmarkReceiver = null;
    /**
     * When true, both resetTopBottomMargin overloads return without touching the layout, and
     * reCalcTopBottomMargin keeps the top-bar margin.
     */
    private boolean isFirstShowToolbar = false;

    private PopMenuImpl mPopMenuManager = null;

    /**
     * Set by delayInit; onPause and onResume skip presenter work until the delayed setup has run.
     */
    private boolean actPrepared;
    SunViewContextMenuInfo viewContextMenuInfo;

    public static MainActivity getInstance() {
        return sInstance;
    }

    public SunViewAdapter getModel() {
        return viewAdapter;
    }

    /**
     * Swapping the model also builds a new PreloadHandler around it; passing null, as onDestroy
     * does, leaves the existing preloadHandler in place.
     */
    public void setModel(SunViewAdapter model) {
        this.viewAdapter = model;
        if (model != null) {
            preloadHandler = new PreloadHandler(viewAdapter);
        }
    }

    /**
     * Order matters: initView must inject dependencies and build the toolbars before the banner,
     * analytics and location steps run.
     */
    @Override
    public void initializeView() {
        super.initializeView();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initView();
        initAdv();

        initPermission();

        // Count how many times the app has been used
        PreferenceConfig.setKeyValue("number_of_used", PreferenceConfig.getKeyValue("number_of_used", Integer.class) + 1);
        // Starts an asynchronous fetch; the search-engine table is replaced only when the response
        // arrives.
        getSearchEngines();

        initLocationIfPermitted();
    }

    /**
     * Builds the window, content, top bar and bottom bar in that order, then defers the heavier
     * setup until the first frame has been queued.
     */
    private void initView() {
        // \u68c0\u6d4b\u5b58\u50a8\u7a7a\u95f4\u662f\u5426\u5145\u8db3
        if (!isSpaceEnough()) {
            Toast.makeText(this, R.string.insufficient_space_for_browser, Toast.LENGTH_LONG)
                    .show();
            finish();
            return;
        }

        sInstance = this;

        // Injection has to come before initContent, because reCalcTopBottomMargin reads
        // browserSettings.
        AppDi.getInstance().getAppComponent().inject(this);
        UrlImageLoader.getInstance().initCache(this);

        mSavedInstance = savedInstanceState;

        mainLaunchPresenter = new MainLaunchPresenter(this);

        // Must come first, since it looks up mainLayout, which initEditStateBar later adds views
        // to.
        initWindow();

        // Initialize Content View
        initContent();
        // Initialize Top Bar
        initToolBar();
        // Initialize Bottom Bar
        initBottomBar();


        // Init screen light settings
        if (openWakeLock) {
            initScreenLight();
        }

        // we can start delay init now
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.mHandler.post(delayInit);
            }
        });
    }

    private void initAdv() {
        llAdv = findViewById(R.id.ll_adv);
        showBanner();
    }

    /**
     * 显示banner
     */
    private void showBanner() {
        // The helper gets the llAdv container; event handlers later call showOrHideAd on it when
        // login or data state changes.
        interBannerADHelper = new InterBannerADHelper(this, llAdv, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtHomeUrl(EvtHomeUrl evt) {
        // isHomePage also switches which bottom bar is visible, so calling it here brings the
        // bottom bar in line with the current tab.
        if (isHomePage()) {
            // On the home page the top margin is removed because the home toolbar draws over the
            // content; for other pages only the toolbar panel changes.
            resetTopBottomMargin(false);
            toolbarVisible(TOOLBAR_ENUM.TOOLBAR_TYPE_HOME);
        } else {
            toolbarVisible(TOOLBAR_ENUM.TOOLBAR_TYPE_URL);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtDesk(EvtDesk evt) {
        // Only states 3, 63 and 1006 are handled; every other desk state is ignored.
        int state = evt.getState();
        if (state == 3
                || state == 63
                || state == 1006) {

            // In persistent full-screen mode any pending upFullRun is cancelled and posted again
            // 50 ms later, so a burst of desk events leads to a single updateHomeFull.
            if (this.fullCtl.getPersistentMode()) {
                mHandler.removeCallbacks(upFullRun);
                mHandler.postDelayed(upFullRun, 50);
            } else {
                if (isHomePage()) {
                    resetTopBottomMargin(false);
                    toolbarVisible(TOOLBAR_ENUM.TOOLBAR_TYPE_HOME);
                } else {
                    resetTopBottomMargin();
                    toolbarVisible(TOOLBAR_ENUM.TOOLBAR_TYPE_URL);
                }

                // The banner is refreshed only when the event names the "switchToTempItem"
                // operation.
                if (evt.getOperate() != null && evt.getOperate().equals("switchToTempItem")) {
                    interBannerADHelper.showOrHideAd(this);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtScrawlSave(EvtPainterSave evt) {
        Toast.makeText(this, getString(R.string.capture_save_toast) + evt.getSavedpath(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtSunViewLifeCur(EvtSunViewLifeCur evt) {
        // State 8 resets the bars and state 9 hides them in persistent full-screen mode; other
        // states do nothing.
        int state = evt.getState();

        if (state == 8) {
            if (this.fullCtl != null && this.fullCtl.getPersistentMode()) {
                if (isHomePage()) {
                    if (this.fullCtl != null) {
                        this.fullCtl.doShowTopAndBot(1);
                    }
                }
            } else {
                // A null SunView counts as not the home page, so resetTopBottomMargin gets true
                // and the top-bar margin is kept.
                boolean isHomePage = evt.getSunView() != null && evt.getSunView().isHomePage();
                resetTopBottomMargin(!isHomePage);
            }
        } else if (state == 9) {
            if (this.fullCtl != null && this.fullCtl.getPersistentMode()) {
                this.fullCtl.doHideTopAndBot();
            }
        }
    }

    /**
     * Checks the data partition only; the StatFs on the root directory is built but not read. The
     * limit is 2048 available blocks, so the byte amount depends on block size: with 4096-byte
     * blocks that is 8 MiB.
     */
    private boolean isSpaceEnough() {
        File rootDir = Environment.getRootDirectory();
        File dataDir = Environment.getDataDirectory();
        StatFs rootStat = new StatFs(rootDir.getPath());
        StatFs dataStat = new StatFs(dataDir.getPath());
        long availableBlocks = dataStat.getAvailableBlocks();
        return availableBlocks >= 2048;
    }

    public CaptureBitmap getCaptureBitmap() {
        return mCaptureBitmap;
    }

    /**
     * Listens for four bookmark actions. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps
     * from reaching it; onDestroy unregisters it only when it was created.
     */
    private void registerBookmarkReceiver() {

        mBookmarkReceiver = new BookmarkBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("openallinbackground");
        filter.addAction("openinnewtab");
        filter.addAction("openincurrenttab");
        filter.addAction("openinnewwin");

        ContextCompat.registerReceiver(this, mBookmarkReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Hardware acceleration is turned on for the window, and the resize mode makes the layout
     * shrink above the keyboard, which starts hidden.
     */
    private void initWindow() {
        // Init the flag
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // Adjust resize mode
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Init the active window
        mainLayout = findViewById(R.id.mainlayout);
    }

    private FrameLayout maskView;

    /**
     * INVISIBLE rather than GONE, so hiding the mask keeps its layout space; nothing happens
     * before initContent has found the view.
     */
    public void setPopMaskView(boolean show) {
        if (maskView == null)
            return;
        if (show) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The contentLayout check makes a second call a no-op, so the views are looked up and the
     * margins set only once.
     */
    private void initContent() {
        // Check whether we are inflated
        if (contentLayout != null) {
            return;
        }

        maskView = findViewById(R.id.pop_mask);

        mSunViewShower = findViewById(R.id.sunview_holder);

        contentLayout = findViewById(R.id.contentlayout);
        // \u521d\u59cb\u5316\u5e03\u5c40\u9ad8\u5ea6
        reCalcTopBottomMargin();
    }

    /**
     * Edits the content layout params in place without calling setLayoutParams, which is enough
     * before the first layout pass. Auto full screen zeroes both margins; otherwise the bottom
     * margin is the bottom container height and the top margin is the top-bar height only when
     * isFirstShowToolbar is set.
     */
    private void reCalcTopBottomMargin() {
        if (browserSettings.supportAutoFullScreen()) {
            getContentLayoutParams().topMargin = 0;
            getContentLayoutParams().bottomMargin = 0;
            mTop = 0;
        } else {
            int margin = (isFirstShowToolbar) ? (int) getResources().getDimension(R.dimen.top_bar_layout_height) : 0;
            getContentLayoutParams().topMargin = margin;
            getContentLayoutParams().bottomMargin = (int) getResources().getDimension(R.dimen.bottom_container_height);
            mTop = 0;
        }
    }

    /**
     * Same as the boolean overload called with true: outside auto full screen the top margin is
     * always the top-bar height. setLayoutParams at the end makes the change lay out again.
     */
    private void resetTopBottomMargin() {
        if (isFirstShowToolbar) {
            return;
        }
        if (browserSettings.supportAutoFullScreen()) {
            getContentLayoutParams().topMargin = 0;
            getContentLayoutParams().bottomMargin = 0;
            mTop = 0;
        } else {
            int margin = (int) getResources().getDimension(R.dimen.top_bar_layout_height);

            getContentLayoutParams().topMargin = margin;
            getContentLayoutParams().bottomMargin = (int) getResources().getDimension(R.dimen.bottom_container_height);
            mTop = 0;
        }
        contentLayout.setLayoutParams(getContentLayoutParams());
    }

    /**
     * Example: with auto full screen off and showTopBar false, topMargin becomes 0 and
     * bottomMargin becomes the bottom_container_height dimension in pixels, so the content runs
     * under the home toolbar but stays above the bottom bar.
     */
    private void resetTopBottomMargin(boolean showTopBar) {
        if (isFirstShowToolbar) {
            return;
        }
        if (browserSettings.supportAutoFullScreen()) {
            getContentLayoutParams().topMargin = 0;
            getContentLayoutParams().bottomMargin = 0;
            mTop = 0;
        } else {
            int margin = (showTopBar) ? (int) getResources().getDimension(R.dimen.top_bar_layout_height) : 0;
            getContentLayoutParams().topMargin = margin;
            getContentLayoutParams().bottomMargin = (int) getResources().getDimension(R.dimen.bottom_container_height);
            mTop = 0;
        }
        contentLayout.setLayoutParams(getContentLayoutParams());
    }

    /**
     * A ViewStub can be inflated only once, so this must run a single time per activity; the four
     * inflated panels are later switched by toolbarVisible.
     */
    private void initToolBar() {
        topbarLayout = findViewById(R.id.top_bar_layout);
        ViewStub urlToolbarStub = topbarLayout.findViewById(R.id.toolbar_stub);
        urlToolbar = (ToolbarView) urlToolbarStub.inflate();
        ViewStub homeToolbarStub = topbarLayout.findViewById(R.id.toolbar_home_stub);
        homeToolbar = (RelativeLayout) homeToolbarStub.inflate();
        ViewStub layerToolbarStub = topbarLayout.findViewById(R.id.toolbar_layer_stub);
        layerToolbar = (FrameLayout) layerToolbarStub.inflate();
        ViewStub searchPanelStub = topbarLayout.findViewById(R.id.toolbar_sar_stub);
        searchPanel = (RelativeLayout) searchPanelStub.inflate();

        // These views live inside the search panel that was just inflated, so the lookups must
        // come after the stub is inflated.
        searchBox = findViewById(R.id.main_search_box);
        searchUp = findViewById(R.id.main_search_up);
        searchDown = findViewById(R.id.main_search_down);
        searchCancel = findViewById(R.id.main_search_cancel);

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit restarts the in-page find on the current web view; nothing happens
                // while there is no model or no current view.
                if (getModel() != null && getModel().getCurrentView() != null) {
                    getModel().getCurrentView().findAllAsync(s.toString());
                }
            }
        });
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returns true only for DONE with an empty box, which consumes the action; any
                // other case falls back to the default editor handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        return searchBox.getText().toString().isEmpty();
                    default:
                        return false;
                }
            }
        });
        searchUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty query is ignored; otherwise the keyboard is hidden and the find moves
                // backward (false) to the previous match.
                if (searchBox.getText().toString().isEmpty()) {
                    return;
                }
                hideSoftInput(searchBox);
                getModel().getCurrentView().findNext(false);
            }
        });
        searchDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as searchUp, but findNext(true) moves forward to the next match.
                if (searchBox.getText().toString().isEmpty()) {
                    return;
                }
                hideSoftInput(searchBox);
                getModel().getCurrentView().findNext(true);
            }
        });
        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearchPanel();
            }
        });

        // The screen starts with the home toolbar because no page has loaded yet.
        toolbarVisible(TOOLBAR_ENUM.TOOLBAR_TYPE_HOME);
    }

    private void hideSoftInput(View v) {
        v.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * toggleSoftInput switches the keyboard state rather than always opening it.
     */
    private void showSoftInput(View v) {
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Clearing the text also fires afterTextChanged with an empty query before the panel is
     * hidden; the toolbar that comes back depends on whether the current tab is the home page.
     */
    private void hideSearchPanel() {
        hideSoftInput(searchBox);
        searchBox.setText("");
        searchPanel.setVisibility(View.GONE);
        if (isHomePage()) {
            toolbarVisible(TOOLBAR_ENUM.TOOLBAR_TYPE_HOME);
        } else {
            toolbarVisible(TOOLBAR_ENUM.TOOLBAR_TYPE_URL);
        }
    }

    /**
     * Besides answering the question, it shows the web bottom bar for a real page and the tab
     * bottom bar otherwise. A missing model or tab counts as the home page.
     */
    private boolean isHomePage() {
        Tab currentTab = getCurrentTab();
        if (currentTab != null && !currentTab.isHomePage()) {
            bottomToolbarWeb.setVisibility(View.VISIBLE);
            bottomToolbar.setVisibility(View.GONE);
        } else {
            bottomToolbarWeb.setVisibility(View.GONE);
            bottomToolbar.setVisibility(View.VISIBLE);
        }
        if (currentTab == null) {
            return true;
        }
        return currentTab.isHomePage();
    }

    /**
     * Forces the top-bar margin on, shows the URL toolbar, and focuses the address field with its
     * text cleared so typing starts a new entry.
     */
    public void showSearchUrl() {
        resetTopBottomMargin(true);

        toolbarVisible(TOOLBAR_ENUM.TOOLBAR_TYPE_URL);
        getLocationBar().getUrlBar().setFocusable(true);
        getLocationBar().getUrlBar().setFocusableInTouchMode(true);
        getLocationBar().getUrlBar().requestFocus();
        getLocationBar().getUrlBar().getText().clear();
        getLocationBar().getUrlBar().setSelection(0);
    }

    public void showSearchPanel() {
        toolbarVisible(TOOLBAR_ENUM.TOOLBAR_TYPE_SEARCH);
        showSoftInput(searchBox);
    }

    /**
     * The web bottom bar comes from a stub, while the tab bar with but1 to but5 is looked up
     * directly; setBottomTab needs those buttons to be set first.
     */
    private void initBottomBar() {
        ViewGroup bottomContainer = findViewById(R.id.bottom_bar_layout);
        ViewStub toolbarBottomWeb = bottomContainer.findViewById(R.id.bottombar_stub_web);
        bottomToolbarWeb = (BrowserBottomToolbar) toolbarBottomWeb.inflate();
        bottomToolbar = bottomContainer.findViewById(R.id.bottombar_stub);
        bottomLayout = bottomContainer;
        but1 = bottomContainer.findViewById(R.id.but1);
        but2 = bottomContainer.findViewById(R.id.but2);
        but3 = bottomContainer.findViewById(R.id.but3);
        but4 = bottomContainer.findViewById(R.id.but4);
        but5 = bottomContainer.findViewById(R.id.but5);
        setBottomTab();

    }

    /**
     * The fragments must exist before selectedPosition can show one, and the click handlers are
     * attached last.
     */
    private void setBottomTab() {
        initFragments();
        selectedPosition(0);
        setOnClick();
    }

    /**
     * Adds three fragments to fl_container in one transaction, tagged with their class names.
     * executePendingTransactions flushes earlier work before each add, and commitAllowingStateLoss
     * avoids an exception if state has already been saved.
     */
    private void initFragments() {
        BrowserFragment browserFragment = new BrowserFragment();
        BrowserFragment findFragment = new BrowserFragment();
        MineFragment mineFragment = new MineFragment();
        fragments.add(browserFragment);
        fragments.add(findFragment);
        fragments.add(mineFragment);

        try {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            for (Fragment fragment : fragments) {
                if (fragment.isAdded() && manager.findFragmentByTag(fragment.getClass().getName()) != null) {
                    fragmentTransaction.show(fragment);
                } else {
                    manager.executePendingTransactions();
                    fragmentTransaction.add(R.id.fl_container, fragment, fragment.getClass().getName());

                    fragmentTransaction.addToBackStack(null);
                }
            }
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The index in this list is the position used by selectedPosition: 0 and 1 are
     * BrowserFragments, 2 is MineFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Button mapping: but1 shows position 0, but2 position 1, but3 toggles the settings menu, and
     * but4 and but5 both show position 2. Each handler also closes the pop menu and the desk
     * manager first.
     */
    private void setOnClick() {
        clickRb = but1;
        but1.setOnClickListener(view -> {
            // Only but1 shows the express ad dialog before switching.
            showActiveDialog();
            clickRb.setChecked(false);

            clickRb = but1;
            clickRb.setChecked(true);
            hidePopMenuWindow();
            closeDesk();
            selectedPosition(0);
            // Keeps the home-page data model on the same page index as the visible fragment.
            HomePageController.getInstance().getDataModel().changePage(0);
        });

        but2.setOnClickListener(view -> {
            clickRb.setChecked(false);
            clickRb = but2;
            clickRb.setChecked(true);
            hidePopMenuWindow();
            closeDesk();
            selectedPosition(1);
            HomePageController.getInstance().getDataModel().changePage(1);
        });

        but3.setOnClickListener(view -> {
            clickRb.setChecked(false);

            clickRb = but3;
            clickRb.setChecked(true);
            hidePopMenuWindow();
            closeDesk();
            onSettings();
        });

        but4.setOnClickListener(view -> {
            clickRb.setChecked(false);

            clickRb = but4;
            clickRb.setChecked(true);
            hidePopMenuWindow();
            closeDesk();
            selectedPosition(2);
        });
        but5.setOnClickListener(view -> {
            clickRb.setChecked(false);

            clickRb = but5;
            clickRb.setChecked(true);
            hidePopMenuWindow();
            closeDesk();
            selectedPosition(2);
        });
    }

    /**
     * Toggles the settings menu; the desk windows are hidden before it opens so the two overlays
     * never show together.
     */
    public void onSettings() {
        if (mPopMenuManager == null) {
            mPopMenuManager = getPopMenuManager();
        }

        if (mPopMenuManager.isVisibility()) {
            mPopMenuManager.hide();
        } else {
            // Close desk manager desk if needed
            onHideDeskWindows();
            mPopMenuManager.show();
        }
    }

    /**
     * Shows the fragment at position and hides all others in one transaction; a position past the
     * end of the list is ignored.
     */
    private void selectedPosition(int position) {
        try {

            if (position < fragments.size()) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                for (int index = 0; index < fragments.size(); index++) {
                    Fragment fragment = fragments.get(index);
                    if (index != position) {
                        fragmentTransaction.hide(fragment);
                    } else {
                        fragmentTransaction.show(fragment);
                    }
                }
                fragmentTransaction.show(fragments.get(position));
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onHideDeskWindows() {
        hideDesks(true);
    }

    public PopMenuImpl getPopMenuManager() {
        if (mPopMenuManager == null) {
            mPopMenuManager = new PopMenuImpl(this);
        }

        return mPopMenuManager;
    }

    /**
     * 隐藏弹出窗口
     */
    private void hidePopMenuWindow() {
        // Nothing to hide before the menu has been created once through getPopMenuManager.
        if (mPopMenuManager == null) {
            return;
        }

        if (mPopMenuManager.isVisibility()) {
            mPopMenuManager.hide();
        }
    }

    /**
     * Closes the desk manager UI without animation, only when a current desk exists.
     */
    private void closeDesk() {
        Tab desk = getModel().getCurrentDesk();
        DeskPresenter manager = getDeskPresenter();
        if (desk != null && desk != null) {
            manager.closeDeskManagerUi(false);
        }
    }

    private void initScreenLight() {
        PopMenuImpl.setScreenLight(this, browserSettings.isScreenLightAlwaysEnabled());
    }

    /**
     * -10 means no orientation is saved. showEdit*Layer records the requested orientation here,
     * and resumeEditView restores it and resets the value.
     */
    private int prevOrientation = -10;

    /**
     * Returns false when no edit mode is active, so onBackPressed goes on to its next check.
     * Otherwise it leaves edit mode, restores padding, margins, bars and orientation, and returns
     * true to consume the back press.
     */
    private boolean resumeEditView() {

        if (!homePageEdit) {
            return false;
        }
        initEditStateBar();
        int margin = (int) getResources().getDimension(R.dimen.top_bar_layout_height);
        if (browserSettings.supportAutoFullScreen()) {
            getContentLayoutParams().topMargin = 0;
            ((ViewGroup) getModel().getCurrentView().toView().getParent()).setPadding(0, getTopHeight(), 0, getBottomHeight());
        } else {
            getContentLayoutParams().topMargin = margin;
            ((ViewGroup) getModel().getCurrentView().toView().getParent()).setPadding(0, mTop, 0, 0);
        }
        editBottomBar.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        toolbarVisible(TOOLBAR_ENUM.TOOLBAR_TYPE_HOME);
        // In persistent full-screen mode the bottom margin is removed again after editing.
        if (fullCtl.getPersistentMode()) {
            getContentLayoutParams().bottomMargin = 0;
        }
        HomePageView.setEdit(false);
        hideEditLayer();
        homePageEdit = false;

        if (prevOrientation != -10) {
            setRequestedOrientation(prevOrientation);
            prevOrientation = -10;
        }

        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePagePageEdit(EvtHomePageEdit evt) {
        // Dispatches by state code: 21 and 22 enter an edit layer, 33 opens the add-cell screen,
        // 34 focuses the URL bar, 35 starts a QR scan, 36 drops the top margin and 37 retries
        // location. Other codes are ignored.
        if (evt.getState() == 21) {
            showEditHomeLayer();
        } else if (evt.getState() == 22) {
            showEditLayer();
        } else if (evt.getState() == 33) {
            startHomePageAddActivity(evt.isHomePage());
        } else if (evt.getState() == 34) {
            showSearchUrl();
        } else if (evt.getState() == 35) {
            startZxingCapture();
        } else if (evt.getState() == 36) {
            resetTopBottomMargin(false);
        } else if (evt.getState() == 37) {
            initLocationIfPermitted();
        }
    }

    private static final int REQUEST_LOCATION_CODE_PERMISSION = 700;

    /**
     * Starts location only when both location permissions are already granted; nothing here asks
     * for them, so if one is missing it does nothing.
     */
    public void initLocationIfPermitted() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(this, permission)) {
                deniedPermissions.add(permission);
            }
        }

        if (deniedPermissions.isEmpty()) {//\u672a\u6388\u4e88\u7684\u6743\u9650\u4e3a0\u4ea5,\u8bf4\u660e\u5168\u90e8\u5df2\u6388\u4e88.
            HomePageController.getInstance().initLocation();
        }
    }

    /**
     * Request code for HomePageAddexActivity; its result makes the home page refresh its cells.
     */
    private int REQUEST_ADD_PAGE = 1001;

    private void startHomePageAddActivity(boolean hide) {
        Intent intent = new Intent(this, HomePageAddexActivity.class);
        // The event's home-page flag is passed to the add screen as the "hideNav" extra.
        intent.putExtra("hideNav", hide);
        startActivityForResult(intent, REQUEST_ADD_PAGE);
    }

    /**
     * Ignored while an edit mode is active. Otherwise it shows the layer toolbar, saves the
     * requested orientation and locks the screen: landscape stays landscape following the sensor,
     * anything else is locked to portrait.
     */
    private void showEditHomeLayer() {
        if (homePageEdit) {
            return;
        }
        homePageEdit = true;
        toolbarVisible(TOOLBAR_ENUM.TOOLBAR_TYPE_LAYER);
        prevOrientation = getRequestedOrientation();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Exactly one of the four top panels ends up VISIBLE and the others GONE; each case sets all
     * four.
     */
    private void toolbarVisible(TOOLBAR_ENUM type) {
        switch (type) {
            case TOOLBAR_TYPE_URL:
                urlToolbar.setVisibility(View.VISIBLE);
                homeToolbar.setVisibility(View.GONE);
                layerToolbar.setVisibility(View.GONE);
                searchPanel.setVisibility(View.GONE);
                break;
            case TOOLBAR_TYPE_HOME:
                homeToolbar.setVisibility(View.VISIBLE);
                layerToolbar.setVisibility(View.GONE);
                urlToolbar.setVisibility(View.GONE);
                searchPanel.setVisibility(View.GONE);
                break;
            case TOOLBAR_TYPE_SEARCH:
                searchPanel.setVisibility(View.VISIBLE);
                urlToolbar.setVisibility(View.GONE);
                homeToolbar.setVisibility(View.GONE);
                layerToolbar.setVisibility(View.GONE);
                break;
            case TOOLBAR_TYPE_LAYER:
                layerToolbar.setVisibility(View.VISIBLE);
                urlToolbar.setVisibility(View.GONE);
                homeToolbar.setVisibility(View.GONE);
                searchPanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Does the same as showEditHomeLayer; both entry points share the homePageEdit guard.
     */
    private void showEditLayer() {
        if (homePageEdit) {
            return;
        }
        homePageEdit = true;
        toolbarVisible(TOOLBAR_ENUM.TOOLBAR_TYPE_LAYER);
        prevOrientation = getRequestedOrientation();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Clears the edit flag and brings back the home toolbar; it does not restore orientation,
     * which resumeEditView does.
     */
    private void hideEditLayer() {
        homePageEdit = false;
        toolbarVisible(TOOLBAR_ENUM.TOOLBAR_TYPE_HOME);
    }

    private boolean homePageEdit;

    /**
     * Inflates the edit bottom bar once and inserts it at bottomLayout's index, which places it
     * just below bottomLayout in drawing order at the bottom of mainLayout. Tapping it leaves edit
     * mode through resumeEditView.
     */
    private void initEditStateBar() {
        if (editBottomBar == null) {
            editBottomBar = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.home_paged_edit_bottom, null);
            HomeEditBotHolder holder = new HomeEditBotHolder();
            holder.mHomeEditBotText = editBottomBar.findViewById(R.id.edit_bottom_bar_text);
            int index = mainLayout.indexOfChild(bottomLayout);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            mainLayout.addView(editBottomBar, index, params);
            editBottomBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resumeEditView();
                }
            });
        }
    }

    public static class HomeEditBotHolder {
        public TextView mHomeEditBotText;
    }

    /**
     * Swaps in the edit bottom bar, clears the web view parent's padding and locks the
     * orientation. Unlike showEditLayer it does not record prevOrientation, so resumeEditView only
     * restores a value saved earlier.
     */
    public void onViewEdit() {
        initEditStateBar();
        editBottomBar.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        homePageEdit = true;
        if (!browserSettings.supportAutoFullScreen()) {
            // Outside auto full screen, persistent mode keeps a bottom margin the size of the bar,
            // while non-persistent mode drops only the top margin.
            if (fullCtl.getPersistentMode()) {
                getContentLayoutParams().bottomMargin = (int) getResources().getDimension(R.dimen.bottom_container_height);
            } else {
                getContentLayoutParams().topMargin = 0;
            }
        }
        ((ViewGroup) getModel().getCurrentView().toView().getParent()).setPadding(0, 0, 0, 0);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Runs from delayInit. MainPresenter is created here, so it stays null until the delayed
     * setup. bootCompleted is signalled to both toolbars, and the toolbar delegate is given the
     * model before delayRunnable fires one second later.
     */
    private void initLater(Bundle savedInstance) {
        setResult(RESULT_FIRST_USER);

        mainPresenter = new MainPresenter(this, savedInstance);

        mCaptureBitmap = new CaptureBitmap(this);
        inflateUIs();
        if (bottomToolbarWeb != null) {
            bottomToolbarWeb.bootCompleted();
        }
        if (urlToolbar != null) {
            urlToolbar.bootCompleted();
            urlToolbar.getDelegate().setModel(getModel());
        }
        mHandler.postDelayed(delayRunnable, 1000);
    }

    /**
     * Sets itself to null after running so that onDestroy only removes callbacks while it is still
     * pending.
     */
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            delayProcessInit();
            delayRunnable = null;
        }
    };

    /**
     * Calls resumeProcess once after startup, because the onResume that ran before actPrepared was
     * set skipped it.
     */
    private void delayProcessInit() {
        urlToolbar.getDelegate().getTitleRightView();
        resumeProcess();
    }

    /**
     * Opens the combined collect/history screen on its history page; openCollect opens
     * the same screen on the collect page.
     */
    public void openHistory() {

        Bundle bundle = new Bundle();
        bundle.putInt("pager_pos", MyConstant.HISTORY_PAGE_POS);
        MyUtils.startActivity(MainActivity.this, CollectHistoryActivity.class, bundle);
    }

    public void openCollect() {

        Bundle bundle = new Bundle();
        bundle.putInt("pager_pos", MyConstant.COLLECT_PAGE_POS);
        MyUtils.startActivity(MainActivity.this, CollectHistoryActivity.class, bundle);
    }

    /**
     * The bookmark receiver is registered before the bookmarks screen opens, so its open-url
     * broadcasts reach this activity.
     */
    public void openBookmarks() {
        if (mBookmarkReceiver == null) {
            registerBookmarkReceiver();
        }

        Intent intent = new Intent();
        intent.putExtra("id", 1);
        intent.setClassName(this, ManageBookmarksActivity.class.getName());
        startActivity(intent);
    }

    private DeskPresenter deskPresenter;

    /**
     * Created on first use and reused until onDestroy destroys it.
     */
    public DeskPresenter getDeskPresenter() {
        if (deskPresenter == null) {
            deskPresenter = DeskPresenter.createDeskManager(this);
        }
        return deskPresenter;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent == null) {
            return;
        }

        // Replaces the stored intent so later getIntent calls see this one.
        setIntent(intent);

        String action = intent.getAction();
        if (action != null) {
            // A CAPTURE action goes straight to the QR scanner and is not forwarded to
            // MainLaunchPresenter.
            if (action.equals("android.intent.action.CAPTURE")) {
                startZxingCapture();
                return;
            } else if (action.equals(Intent.ACTION_WEB_SEARCH)) {
                // A web search is handled here only when the intent carries no data URI and has a
                // "query" extra; it still falls through to MainLaunchPresenter.
                if (intent.getData() == null) {
                    String query = intent.getStringExtra("query");
                    if (query != null) {
                        processWebSearchIntent(query, getPackageName());
                    }
                }
            } else if (action.equals(Intent.ACTION_MAIN) || action.equals("android.intent.action.proj.sun")) {
                // Launches from the launcher or the custom action clear mShouldBackToTask, while
                // VIEW sets it before the URL is checked.
                mShouldBackToTask = false;
            } else if (action.equals(Intent.ACTION_VIEW)) {
                mShouldBackToTask = true;

                String url = intent.getDataString();
                // A VIEW intent for this fixed URL with exactly the DEFAULT and BROWSABLE
                // categories only reports whether this app is the default browser, and returns
                // without loading anything.
                if (url != null && url.equalsIgnoreCase("http://www.baidu.com/")) {
                    Set<String> categories = intent.getCategories();
                    if (categories != null && categories.size() == 2 && categories.contains(Intent.CATEGORY_DEFAULT) && categories.contains(Intent.CATEGORY_BROWSABLE)) {
                        // Report whether this browser is now the default browser
                        if (DefBroSet.alreadySetDefault(this)) {
                            Toast.makeText(this, R.string.setting_defbrowsesr_successfull, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, R.string.setting_defbrowsesr_failed, Toast.LENGTH_SHORT).show();
                        }

                        return;
                    }
                }
            }
        }

        // Every intent that did not return early is forwarded, including web searches and ordinary
        // VIEW links.
        if (mainLaunchPresenter != null) {
            mainLaunchPresenter.onNewIntent(intent);
        }
    }

    private Menu mContextMenu;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Context menus without info are ignored. For a SunView, a custom menu flag stops here;
        // otherwise the anchor moves to the press point and the popup is built from the hit-test
        // info.
        if (menuInfo == null) {
            return;
        }
        mContextMenu = menu;
        if (v instanceof ISunView) {
            viewContextMenuInfo = (SunViewContextMenuInfo) menuInfo;
            if (viewContextMenuInfo.isCustomMenu()) {
                return;
            }

            mMenuAnchor.setX(viewContextMenuInfo.x);
            mMenuAnchor.setY(viewContextMenuInfo.y);
            showPopupMenu(mMenuAnchor, viewContextMenuInfo);
        } else {
            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        // Forgets the recorded menu only when the closed menu is the one stored in
        // onCreateContextMenu.
        if (mContextMenu != null && mContextMenu == menu) {
            mContextMenu = null;
        }
    }

    /**
     * Returns false while MainPresenter is not yet created, which is the case before delayInit.
     */
    public boolean onPopMenuItemSelected(PopMenuWindowAdapter.PopMenuItem item) {
        if (mainPresenter != null && mainPresenter.onContextItemSelected(item)) {
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The popup is dismissed before anything else so it is not left anchored to a layout that
        // is about to change.
        hidePopupMenu();
        super.onConfigurationChanged(newConfig);

        // Only a real orientation change triggers the work below; other configuration changes only
        // close the popup.
        if (mOrientation != newConfig.orientation) {
            mOrientation = newConfig.orientation;

            DeskPresenter presenter = getDeskPresenter();
            if (presenter.isShowing()) {
                if (presenter.isShowing()) {
                    setPopMaskView(true);
                } else {
                    setPopMaskView(false);
                }
            }

            // When the URL field has focus, the full-screen controller and the bar state are left
            // alone so the keyboard layout is not disturbed.
            boolean urlFocused = urlToolbar.getDelegate().isUrlFocused();
            if (fullCtl != null && !urlFocused) {
                fullCtl.orientationChanged(mOrientation);
                Tab currentDesk = getCurrentDesk();
                if (currentDesk != null) {
                    currentDesk.hideTopAndBottom();
                }
                if (bottomToolbarWeb != null && bottomToolbarWeb.isPopMenuVisibile()) {
                    bottomToolbarWeb.refreshFullMenu();
                }
            }

            if (mPageScrollView != null) {
                mPageScrollView.orientationChanged(mOrientation);
            }
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // MainPresenter is told first; the cache of the current view is cleared only while the
        // activity is still alive.
        if (mainPresenter != null) {
            mainPresenter.onLowMemory();
        }

        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            SunViewAdapter deskModel = getModel();
            if (deskModel != null) {
                ISunView sunView = deskModel.getCurrentView();
                if (sunView != null) {
                    sunView.clearCache(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Clears the current view's cache at every trim level, with no check for a finishing
        // activity.
        super.onTrimMemory(level);

        if (mainPresenter != null) {
            mainPresenter.onTrimMemory(level);
        }
        try {
            SunViewAdapter deskModel = getModel();
            if (deskModel != null) {
                ISunView sunView = deskModel.getCurrentView();
                if (sunView != null) {
                    sunView.clearCache(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the desk state encryption key on top of the framework state.
        DeskStateSaver.save(outState);
    }

    @Override
    public void onPause() {
        // Presenter and UI cleanup runs only after delayInit: custom views close, the popup and
        // the desk manager hide, and the bottom-bar menu closes without animation.
        if (actPrepared) {
            if (mainLaunchPresenter != null) {
                mainLaunchPresenter.onPause();
            }
            if (mainPresenter != null) {
                mainPresenter.onHideCustomView();
            }

            hidePopupMenu();

            DeskPresenter presenter = getDeskPresenter();
            if (presenter != null && presenter.isShowing()) {
                presenter.closeDeskManagerUi(true);
            }
            if (bottomToolbarWeb != null) {
                bottomToolbarWeb.hidePopMenuNoAnimation();
            }
        }
        // Turns the forced screen light off while the activity is in the background; onResume
        // applies the setting again.
        if (openWakeLock) {
            PopMenuImpl.setScreenLight(this, false);
        }
        super.onPause();

        // Notify the current SunView that the activity is paused
        SunViewAdapter model = getModel();
        if (model != null) {
            ISunView sunView = model.getCurrentView();
            SunViewLifeCtl.getInstance().activityPause(sunView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips all work when the activity is already going away.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            if (actPrepared) {
                resumeProcess();
            }
            BrightPresenter.getInstance().restoreNightMode(getWindow());

            if (openWakeLock) {
                initScreenLight();
            }
            // Posts bookmark state 1415 on every resume, whether or not setup has finished.
            EventBus.getDefault().post(new EvtBookMark().setState(1415));
            // Notify the current SunView that the activity is resumed
            SunViewAdapter model = getModel();
            if (model != null) {
                ISunView sunView = model.getCurrentView();
                SunViewLifeCtl.getInstance().activityResume(sunView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes MainLaunchPresenter, then applies the desk limit. Example: if the limit is 5 and 6 desks
     * are open, a toast shows and the desk at the current index is closed, leaving 5.
     */
    private void resumeProcess() {
        if (mainLaunchPresenter != null) {
            mainLaunchPresenter.onResume();
        }

        // Close the current desk when more desks are open than allowed
        if (getModel() != null && getModel().getCount() > MemoryMonitor.getDefaultMaxActiveDesks(getApplicationContext())) {
            Toast.makeText(this, R.string.max_window_limit, Toast.LENGTH_SHORT).show();
            getModel().closeDeskByIndex(getModel().index());
        }
    }

    public PageScrollView mPageScrollView;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With page turning by volume key enabled, key-up turns the page (volume down goes
        // forward) and consumes the event; onKeyDown has already consumed the matching key-down.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                && browserSettings.getTurnPageState().canKey() && getModel() != null) {

            ISunView v = getModel().getCurrentView();
            boolean pageDown = keyCode == KeyEvent.KEYCODE_VOLUME_DOWN;
            mPageScrollView.pageDownOrUp(v, pageDown);

            return true;
        }

        // Check and show the bottom bar first
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key resets the current desk's bars and toggles the web bottom bar's
            // settings menu, then still reaches super.onKeyUp.
            if (bottomToolbarWeb != null) {
                Tab currentDesk = getCurrentDesk();
                if (currentDesk != null) {
                    currentDesk.resetTopAndBottom();
                }
                bottomToolbarWeb.onSettings();
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The menu key hides the keyboard and shows the full-screen bars, and is always consumed;
        // while a custom view is showing it does nothing else.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            View v = getCurrentFocus();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            if (mainPresenter != null && mainPresenter.isCustomViewShowing()) {
                return true;
            }

            //Show the top bar if needed
            if (fullCtl != null) {
                fullCtl.doShowTopAndBot(3);
            }

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            if (mainPresenter != null && mainPresenter.isCustomViewShowing()) {
                return true;
            }
        }
        // Volume keys are consumed on the way down so the system volume does not change when they
        // are used to turn pages.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                && browserSettings.getTurnPageState().canKey()) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back is handled by the first match in order: find-tab web history, edit mode, search panel,
     * custom view, location-bar menu, desk manager, bottom-bar menu, the desk's own back handling,
     * page history, and finally onBackPressedDesk.
     */
    @Override
    public void onBackPressed() {
        // Applies only when findFragment is set and but4 is the checked tab; the web view's
        // history is walked before anything else.
        if (findFragment!=null&&clickRb==but4){
            ProgressWebView webView = findFragment.getWebView();
            if (webView!=null&&webView.canGoBack()){
                webView.goBack();
                return;
            }
        }
        if (!uiInited) {
            return;
        }
        if (resumeEditView()) {
            return;
        }
        if (searchPanel.getVisibility() == View.VISIBLE) {
            hideSearchPanel();
            return;
        }
        if (mainPresenter != null && mainPresenter.onHideCustomView()) {
            return;
        }

        // If menu shown, close it firstly.
        if (urlToolbar.getDelegate().isLocationBarMenuShowing()) {
            urlToolbar.getDelegate().closeLocationBarMenu();
            return;
        }
        // If desk manager shown, hide it first.
        Tab currentDesk = getModel().getCurrentDesk();
        DeskPresenter deskPresenter = getDeskPresenter();
        if (currentDesk != null && deskPresenter.isShowing()) {
            deskPresenter.closeDeskManagerUi(true);
            return;
        }
        if (bottomToolbarWeb != null && bottomToolbarWeb.isPopMenuVisibile()) {
            bottomToolbarWeb.hidePopMenu();
            return;
        }

        // A desk that refuses to go back consumes the press without any other action.
        if (currentDesk != null && !currentDesk.shouldGoBack()) {
            return;
        }

        if (currentDesk != null && currentDesk.canGoBack()) {
            currentDesk.goBack();
            return;
        }

        onBackPressedDesk(currentDesk);
    }

    /**
     * Decides what back does when the current desk has no history left; a null desk makes it a
     * no-op.
     */
    public void onBackPressedDesk(Tab desk) {
        if (desk == null) {
            return;
        }

        IDeskModel.RunType type = desk.getLaunchType();
        // A page opened by another app's VIEW intent sends the whole task to the background,
        // closes its desk and opens a new desk if none remain, so the browser never has zero
        // desks.
        if (mShouldBackToTask && desk.getLaunchType() == IDeskModel.RunType.FROM_EXTERNAL_APP) {
            mShouldBackToTask = false;
            moveTaskToBack(true);

            if (getModel() != null) {
                getModel().closeDesk(desk, false);
                if (getModel().getCount() == 0) {
                    if (getMainPresenter() != null) {
                        getMainPresenter().onNewDesk();
                    }
                }
            }

            return;
        }

        // Desks opened from links, other apps, long presses, native apps, or restored without a
        // parent are closed; the second argument is false only for external-app desks. Any other
        // launch type goes to MainPresenter.backPressed.
        if (type == IDeskModel.RunType.FROM_LINK || type == IDeskModel.RunType.FROM_EXTERNAL_APP || type == IDeskModel.RunType.FROM_LONGPRESS || type == IDeskModel.RunType.FROM_NATIVE_APP || (type == IDeskModel.RunType.FROM_RESTORE && desk.getParentId() == -1)) {
            getModel().closeDesk(desk, type != IDeskModel.RunType.FROM_EXTERNAL_APP);
            if (getModel().getCount() <= 0) {
                getMainPresenter().onNewDesk();
            }
            mPageScrollView.checkShowing();
        } else {
            mainPresenter.backPressed(this);
        }
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_browser_main;
    }

    @Override
    public void initData() {
        super.initData();
        // Binds the data-collect service with BIND_AUTO_CREATE; mConnection sets mIsServiceConnect
        // once connected, and onDestroy unbinds only then.
        if (mIsOpenService) {
            Intent bindIntent = new Intent(this, DataCollectService.class);
            bindIntent.setAction("android.intent.action.RESPOND_VIA_MESSAGE");
            mContext.bindService(bindIntent, mConnection, BIND_AUTO_CREATE);
        }

    }


    /**
     * Sets up analytics first, then starts the update check only when write-storage permission is
     * already granted; nothing here requests it.
     */
    private void initPermission() {
        initUmeng();

        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                // 检测版本更新
                new UpdateHelper(this, getSupportFragmentManager(), false);
            }

        }
    }

    private void showActiveDialog() {
        // Shows the express ad under the "mainadmulti" slot; the network-error and skip callbacks
        // do nothing.
        CommonAdvertLoadHelper.shoNewExpressAdv(this, new NewTTExpressAdvHelper.TTExpressAdvListener() {
            @Override
            public void onNetworkError() {

            }

            @Override
            public void onSkip() {

            }
        }, "mainadmulti");
    }

    private void initUmeng() {
        // Analytics start only after the stored agreement flag is true; the ad dialog at the end
        // runs either way.
        boolean isAgree = PreferenceConfig.getKeyValue("Accept_Agreement", boolean.class);
        if (isAgree) {
            UMConfigure.setLogEnabled(false);
            UMConfigure.preInit(this, ConstantConfig.UMengAppKey, null);
            UMConfigure.init(this, ConstantConfig.UMengAppKey, null, UMConfigure.DEVICE_TYPE_PHONE, ConstantConfig.UMengAppSecret);
            //设置session的持续时间
            MobclickAgent.setSessionContinueMillis(40 * 1000);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
            MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        }
        showActiveDialog();
    }


    private void getSearchEngines() {
        // Replaces the local browser list with the server's: all stored rows are deleted before
        // the new list is saved. Storage errors are printed and otherwise ignored.
        MethodsRequest.getBrowserList(new BaseObserver<BaseEntity<List<BrowserListBean>>>(this) {
            @Override
            public void onNext(BaseEntity<List<BrowserListBean>> baseEntity) {

                try {
                    BrowserListBean.deleteAll();
                    LitePal.saveAll(baseEntity.getData());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    public PreloadHandler preloadHandler;

    /**
     * Tears down helpers and presenters, drops the model and the static instance, unbinds the
     * service if it is bound, and then System.exit(1) ends the whole process, so no state survives
     * it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (preloadHandler != null) {
            preloadHandler.destroy();
        }

        // Cancel the message we might need to send.
        if (delayRunnable != null) {
            mHandler.removeCallbacks(delayRunnable);
        }
        if (bottomToolbarWeb != null) {
            bottomToolbarWeb.destroy();
        }

        if (mainLaunchPresenter != null) {
            mainLaunchPresenter.onDestroy();
        }

        if (mainPresenter != null) {
            mainPresenter.onDestroy();
        }

        if (mSunViewShower != null) {
            mSunViewShower.setAdapter(null);
            mSunViewShower.setFullscreenHandler(null);
        }

        if (fullCtl != null) {
            fullCtl.destroy();
        }

        if (urlToolbar != null) {
            urlToolbar.getDelegate().setFullCtl(null);
            urlToolbar.getDelegate().destroy();
        }

        if (mBookmarkReceiver != null) {
            unregisterReceiver(mBookmarkReceiver);
        }

        if (deskPresenter != null) {
            deskPresenter.destroy();
        }

        if (mPageScrollView != null) {
            mPageScrollView.destroy();
        }

        if (mCaptureBitmap != null) {
            mCaptureBitmap.destroy();
        }

        HomePageView.release();
        ErrView.release();

        setModel(null);
        sInstance = null;
        GlobleParams.release();
        if (mIsServiceConnect) {
            mContext.unbindService(mConnection);
        }
        System.exit(1);
    }

    private CaptureBitmap mCaptureBitmap;

    /**
     * Returns false while the web bottom bar is missing; otherwise true when the desk manager or
     * the bottom-bar settings panel is showing.
     */
    public boolean isPopMenuOrDeskPresenterShow() {
        DeskPresenter presenter = getDeskPresenter();
        return presenter != null && bottomToolbarWeb != null && (presenter.isShowing() || bottomToolbarWeb.isShowSettings());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // For the location request code, a first result of GRANTED starts location; any other
            // answer shows a short toast. super is called for every code.
            case REQUEST_LOCATION_CODE_PERMISSION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户同意了进入下一步
                    HomePageController.getInstance().initLocation();
                } else {
                    ToastUtils.showShort("取消授权，无法获取天气详情");
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A scan result arrives in the extras: result_type 1 carries text that is loaded into the
        // current desk if it is a valid URL, and result_type 2 means the code could not be read.
        if (requestCode == CAPTURE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            if (intent != null && intent.getExtras() != null && intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    if (URLUtil.isValidUrl(result)) {
                        // Any failure while loading, including a missing current desk, is caught
                        // and shown as an open-error toast.
                        try {
                            getModel().getCurrentDesk().loadUrl(result);
                            Toast.makeText(this, getString(R.string.open_url, result), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(this, getString(R.string.open_url_error, result), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.url_error, result), Toast.LENGTH_LONG).show();
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "无效二维码，请重新扫码", Toast.LENGTH_LONG).show();
                }
            }

        } else if (requestCode == SAVE_PIC && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String fileName = bundle.getString("title");
                    // Builds the saved file path from the "path" and "title" extras. If it exists,
                    // a dialog asks first; both the confirm button and the missing-file case just
                    // show the saved toast.
                    String filePath = bundle.getString("path") + "/" + fileName;
                    File file = new File(filePath);
                    if (file.exists()) {
                        CustomAlertDialog.create(this).setMessage(R.string.fileexist_msg).setPositiveButton(R.string.pic_reload, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Toast.makeText(getApplicationContext(), R.string.pic_save_success, Toast.LENGTH_LONG).show();
                                    }
                                })

                                .setNegativeButton(R.string.pic_cancel, null).show();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.pic_save_success, Toast.LENGTH_LONG).show();
                    }
                }

            }
        } else if (REQUEST_ADD_PAGE == requestCode) {
            //工具app信息添加
            HomePageController.getInstance().notifyDataCellView();
        }
        // Results go to the presenters only once both exist, so results that arrive before
        // delayInit are not passed on.
        if (mainLaunchPresenter != null && mainPresenter != null) {
            mainLaunchPresenter.onActivityResult(requestCode, resultCode, intent);
            mainPresenter.onActivityResult(requestCode, resultCode, intent);
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * With this true, initData always binds the data-collect service.
     */
    private boolean mIsOpenService = true;
    private boolean mIsServiceConnect = false;
    private DataCollectService.DataBinder mBinder;
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
        }

        // On connect it runs the binder's task once and records the connection so onDestroy knows
        // to unbind.
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinder = (DataCollectService.DataBinder) service;
            mBinder.doTask();
            mIsServiceConnect = true;
        }
    };
    /**
     * Order matters: actPrepared lets onPause and onResume do their work, the factory needs this
     * activity before initLater builds presenters and views, and MainLaunchPresenter is told the UI is
     * ready last.
     */
    private Runnable delayInit = new Runnable() {
        @Override
        public void run() {
            actPrepared = true;
            sunViewFactory.setParentActivity(MainActivity.this);
            initLater(mSavedInstance);
            // 初始化webview的图标库
            WebIconDatabase.getInstance().open(null);
            mainLaunchPresenter.onMainUiLoaded(mSavedInstance);
        }
    };

    /**
     * Creates the full-screen controller over the top bar, content and bottom bar and registers it
     * globally, with the SunView shower and with the toolbar delegate. A saved full mode is then
     * applied: auto mode calls startAutoFullScreen, otherwise persistent mode is turned on.
     */
    private void inflateUIs() {
        mainLayout.setAlpha(1);

        GlobleParams.setFullCtl(fullCtl = new FullCtl(getWindow(), topbarLayout, contentLayout, bottomLayout, getModel()));
        mSunViewShower.setFullscreenHandler(fullCtl);
        urlToolbar.getDelegate().setFullCtl(fullCtl);
        // Apply the saved full screen setting
        if (FullSetting.getInstance(this).isFullMode()) {
            if (FullSetting.getInstance(this).isAutoFullScreenMode()) {
                fullCtl.startAutoFullScreen();
            } else {
                fullCtl.setPersistentMode(true, false);
            }
        }

        // Inflated without a parent; it is used for volume-key paging and back handling and is
        // never added to mainLayout.
        mPageScrollView = (PageScrollView) LayoutInflater.from(this).inflate(R.layout.page_mode_fling_layout, null);
        mPageScrollView.init(this);
    }

    /**
     * PopupMenu is used only to inflate the menu resource; the menu is shown through
     * MenuPopupContext. The result is true when this call opened the popup and false when it
     * dismissed one already showing.
     */
    private boolean showPopupMenu(View anchor, SunViewContextMenuInfo info) {
        PopupMenu popupMenu = new PopupMenu(MainActivity.this, anchor);
        popupMenu.inflate(R.menu.main_context_menu);
        Menu menu = popupMenu.getMenu();
        prepareMenu(menu, info);
        mPopupMenu = new MenuPopupContext(this, menu);
        mPopupMenu.createPopup(this, anchor);

        if (!mPopupMenu.isShowing()) {
            mPopupMenu.show();
            return true;
        } else {
            mPopupMenu.dismiss();
            return false;
        }
    }

    /**
     * Errors from dismissing, for example during teardown, are swallowed so callers such as
     * onPause are not interrupted.
     */
    void hidePopupMenu() {
        try {
            if (mPopupMenu != null && mPopupMenu.isShowing()) {
                mPopupMenu.dismiss();
            }
        } catch (Exception e) {

        }
    }

    public MainPresenter mainPresenter;

    public MainPresenter getMainPresenter() {
        return mainPresenter;
    }

    /**
     * Hides all three groups, then shows just one. A text link gets the anchor group without
     * save-link; an image with a link that is not a plain image hit gets the image group without
     * wallpaper; any other image shows save and share only; anything else gets the page group and
     * stores the current URL and title in the info.
     */
    private void prepareMenu(Menu menu, SunViewContextMenuInfo info) {
        menu.setGroupVisible(R.id.ANCHOR_MENU, false);
        menu.setGroupVisible(R.id.IMAGE_MENU, false);
        menu.setGroupVisible(R.id.PAGE_MENU, false);

        if (info.isTextLink) {
            menu.setGroupVisible(R.id.ANCHOR_MENU, true);
            menu.findItem(R.id.save_link_address_context_menu_id).setVisible(false);
        } else if (info.isImage) {
            WebView.HitTestResult hitTestResult = info.mHitTestResult;
            if (info.linkUrl != null && hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE) {
                menu.setGroupVisible(R.id.IMAGE_MENU, true);
                menu.findItem(R.id.set_wallpaper_menu_id).setVisible(false);
            } else {
                menu.findItem(R.id.save_image_context_menu_id).setVisible(true);
                menu.findItem(R.id.open_image_share_context_menu_id).setVisible(true);
                menu.findItem(R.id.set_wallpaper_menu_id).setVisible(false);
            }
        } else {
            menu.setGroupVisible(R.id.PAGE_MENU, true);
            ISunView v = getModel().getCurrentView();
            info.setUrlTitle(v.getUrl(), v.getTitle());
        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Handles the bookmark broadcasts registered in registerBookmarkReceiver; each action picks a
     * different way of opening the URL.
     */
    private final class BookmarkBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Opens each URL of the array extra through MainPresenter as a long-press launch and
            // then shows one toast; a missing array does nothing.
            if (action.equals("openallinbackground")) {
                String[] urls = intent.getStringArrayExtra("url");
                if (urls == null) {
                    return;
                }
                for (String url : urls) {
                    getMainPresenter().openUrlInCurrentModel(url, IDeskModel.RunType.FROM_LONGPRESS);
                }
                Toast.makeText(MainActivity.this, R.string.bookmark_open_in_background, Toast.LENGTH_SHORT).show();
            } else if (action.equals("openincurrenttab")) {
                String url = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    // Non-empty URLs are normalised and trimmed. UrlHandler can claim the URL
                    // before it is loaded into the current desk; without a model or current desk
                    // nothing happens.
                    url = URLtool.fixUrl(url).trim();
                }
                if (url != null && getModel() != null && getModel().getCurrentDesk() != null) {
                    UrlHandler urlHandler = new UrlHandler(MainActivity.this);
                    if (urlHandler.shouldOverrideUrlLoading(getModel().getCurrentDesk().getSunView(), url)) {
                        return;
                    }
                    getModel().getCurrentDesk().loadUrl(url);
                }

            } else if (action.equals("openinnewwin")) {
                String url = intent.getStringExtra("url");
                if (url != null && mainPresenter != null) {
                    mainPresenter.openUrlInCurrentModel(url, IDeskModel.RunType.FROM_LINK);
                }
            } else {
                //action openinnewtab

                String url = intent.getStringExtra("url");
                UrlHandler urlHandler = new UrlHandler(MainActivity.this);
                if (urlHandler.shouldOverrideUrlLoading(getModel().getCurrentDesk().getSunView(), url)) {
                    return;
                }
                if (url != null && mainPresenter != null) {
                    mainPresenter.openUrlInBackgroundDesk(url);
                }
            }

        }

    }

    private void launchIntent(String url, String packageName, boolean newDesk) {
        Tab desk = null;
        if (!TextUtils.equals(packageName, getPackageName())) {
            desk = getModel().launchUrlFromExternalApp(url, packageName, newDesk);
        } else {
            desk = getModel().launchUrlInNewDesk(url, IDeskModel.RunType.FROM_LINK);
        }
        if (desk != null && !url.startsWith("rlk://")) {
            desk.mStarted = true;
            desk.mStoped = false;
            desk.mFinished = false;
            getLocationBar().getUrlBar().setText(R.string.desk_loading_default_title);
        }
    }

    @Override
    public void processUrlViewIntent(String url, IntentHandler.DeskOpenType type, String packageName, Intent intent) {
        // Uses the same test as isFromAppByIntent: a VIEW action from another package means back
        // should return to that app.
        mShouldBackToTask = (intent != null && intent.getAction() != null
                && intent.getAction().equals(Intent.ACTION_VIEW)
                && !TextUtils.equals(packageName, getPackageName()));
        switch (type) {
            case REUSE_APP_ID_MATCHING_ELSE_NEW_DESK:
                launchIntent(url, packageName, false);
                break;
            case CLOBBER_CURRENT_DESK:
                // CLOBBER reuses the current desk, and falls back to opening a new one when there
                // is no current desk.
                Tab currentDesk = getModel().getCurrentDesk();

                if (currentDesk == null) {
                    launchIntent(url, packageName, true);
                    break;
                }
                currentDesk.loadUrl(url, 0);
                break;
            case OPEN_NEW_DESK:
                launchIntent(url, packageName, true);

                break;
            default:
                break;
        }
        // Clears toolbar focus so the address field does not keep the keyboard open after a
        // launch.
        urlToolbar.getView().clearFocus();
    }

    @Override
    public void processWebSearchIntent(String query, String packageName) {
        // The extras ask the chosen search engine for a new tab and name the calling package;
        // without a search engine the query is dropped.
        Bundle extra = new Bundle();
        extra.putString("packageName", packageName);
        extra.putBoolean("create_new_tab", true);
        ISearchEngine searcher = SearchEngines.getSearchEngine(this);
        if (searcher != null) {
            searcher.startSearch(this, query, extra, null);
        }
    }

    @Override
    public boolean isFromAppByIntent(String packageName, Intent intent) {
        return intent != null && intent.getAction() != null
                && intent.getAction().equals(Intent.ACTION_VIEW)
                && !TextUtils.equals(packageName, getPackageName());
    }


    /**
     * Returns null until initToolBar has inflated the toolbar, so callers such as showSearchUrl
     * must run after it.
     */
    public UrlInputView getLocationBar() {
        if (urlToolbar != null && urlToolbar.getDelegate() != null) {
            return urlToolbar.getDelegate().getLocationBar();
        }

        return null;
    }

    public void showDeskPresenter() {
        DeskPresenter manager = getDeskPresenter();
        if (manager != null) {
            manager.showOrHideDeskManagerUi(true);
        }
    }

    public void hideDesks(boolean withAnimation) {
        DeskPresenter manager = getDeskPresenter();
        if (manager != null) {
            manager.hideDeskManagerUi(withAnimation);
        }
    }

    /**
     * Returns the live params object, so changes made through it apply on the next layout or
     * setLayoutParams call.
     */
    private FrameLayout.LayoutParams getContentLayoutParams() {
        return (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
    }

    private Runnable upFullRun = new Runnable() {
        @Override
        public void run() {
            updateHomeFull();
        }
    };

    /**
     * Only in persistent full-screen mode: the home page shows both bars, any other page hides
     * them.
     */
    private void updateHomeFull() {
        if (fullCtl == null) {
            return;
        }
        if (fullCtl.getPersistentMode()) {
            if (isHomePage()) {
                this.fullCtl.doShowTopAndBot(1);
            } else {
                this.fullCtl.doHideTopAndBot();
            }
        }
    }

    private Tab getCurrentTab() {
        SunViewAdapter model = getModel();
        if (model == null) {
            return null;
        }
        Tab tab = model.getCurrentDesk();
        if (tab == null) {
            return null;
        }
        return tab;
    }

    /**
     * scrollTo moves what the bar layouts draw: a positive top moves the top bar up, and bottom is
     * negated so a positive value moves the bottom bar down. For example, top 20 shifts the top
     * bar 20 px up.
     */
    public void adjustTopHeight(int top, int bottom) {
        topbarLayout.scrollTo(0, top);
        bottomLayout.scrollTo(0, -bottom);
    }

    /**
     * Both heights are dimension resources converted to pixels and truncated to int.
     */
    public int getTopHeight() {
        return (int) getResources().getDimension(R.dimen.top_bar_layout_height);
    }

    public int getBottomHeight() {
        return (int) getResources().getDimension(R.dimen.bottom_container_height);
    }

    public Tab getCurrentDesk() {
        return (getModel() != null ? getModel().getCurrentDesk() : null);
    }

    enum TOOLBAR_ENUM {
        TOOLBAR_TYPE_URL,
        TOOLBAR_TYPE_HOME,
        TOOLBAR_TYPE_SEARCH,
        TOOLBAR_TYPE_LAYER,
    }

    /**
     * Applies night mode to every desk in the model, skipping null entries, and then to the
     * preload handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skinChanged(NightManager.EvtSkinChanged evt) {
        boolean isNight = evt.getIsNight();
        IDeskModel model = getModel();
        for (int i = 0; i < model.getCount(); i++) {
            Tab tab = model.getDesk(i);
            if (tab != null) {
                tab.onSetNightMode(isNight);
            }
        }
        preloadHandler.doNextNightMode(isNight);
    }

    public void startZxingCapture() {

        // Asks for camera permission with a rationale text; only when it is granted does the
        // scanner open for a result under CAPTURE_REQUEST_CODE.
        PermissionsManager.INSTANCE.init().setPermissionsData("相机权限：用于访问本机相机进行拍照。", Arrays.asList(Manifest.permission.CAMERA))
                .request(this, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean hasPermission) {
                        if (hasPermission) {
                            Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                            startActivityForResult(intent, CAPTURE_REQUEST_CODE);
                        }
                        return null;
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserVo userVo) {
        // A user-data event refreshes the banner.
        interBannerADHelper.showOrHideAd(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(DataOperatMessage data) {

        // Only message types 12 and 6 refresh the banner; other types are ignored.
        if (data.getType() == 12) {
            interBannerADHelper.showOrHideAd(this);
        } else if (data.getType() == 6) {
            interBannerADHelper.showOrHideAd(this);
        }
    }

}
