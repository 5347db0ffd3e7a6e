/*
 * Connects the browser's main activity to its desk model. It handles lifecycle and memory-pressure
 * callbacks, the back-press and exit flows, context-menu actions, page-info and SSL dialogs,
 * sharing and screenshots, and file-chooser permission requests. The constructor creates a
 * SunViewAdapter, installs it as the activity's model and builds a MemoryMonitor over it. Most
 * methods then reach tabs and views through mMainActivity.getModel(). A granted file-chooser
 * request stores an UploadHandler, which onActivityResult feeds and onDestroy cancels. onDestroy
 * also drops the adapter and the activity reference, so getModel returns null afterwards.
 */
package com.galdalix.browser.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.feichongtech.permissions.manager.PermissionsManager;
import cn.norbelia.browser.R;

import com.blankj.utilcode.util.ToastUtils;
import com.common.tang.MyApplication;
import com.common.tang.dialog.ClosedAdvertDialog;
import com.di.AppDi;
import com.galdalix.browser.activity.setting.PreferenceManager;
import com.galdalix.browser.core.IDeskModel;
import com.galdalix.browser.core.MemoryMonitor;
import com.galdalix.browser.core.PicutreShareHandler;
import com.galdalix.browser.core.SetWallpaperCtl;
import com.galdalix.browser.core.SunViewAdapter;
import com.galdalix.browser.core.Tab;
import com.galdalix.browser.core.UploadHandler;
import com.galdalix.browser.utils.PageTool;
import com.galdalix.browser.utils.ShortcutTool;
import com.galdalix.browser.view.CustomViewController;
import com.galdalix.browser.view.ctmenu.PopMenuWindowAdapter;
import com.galdalix.browser.view.cusdlg.CustomAlertDialog;
import com.galdalix.browser.view.full.FullSetting;
import com.galdalix.browser.view.tab.DeskPresenter;
import com.galdalix.browser.view.toolbar.PageDialogsHandler;
import com.galdalix.eg.dec.SunViewContextMenuInfo;
import com.galdalix.eg.interfc.ISSlHandler;
import com.galdalix.eg.interfc.ISunView;
import com.mydown.ZDown;
import com.tang.project.utils.MyUtils;
import com.thl.thl_advertlibrary.helper.CommonAdvertLoadHelper;
import com.thl.thl_advertlibrary.helper.NewTTExpressAdvHelper;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.inject.Inject;

public class MainPresenter {
    /**
     * Preference key in the "main" preferences file. NoPromptCk writes it and resetSetting removes
     * it.
     */
    private static final String EXIT_WITH_PROMPT = "end_app_prompt";
    /**
     * Double-press window in milliseconds for exitWithoutDialog. The ad-related back paths use a
     * separate literal 2000 ms window with exitTime.
     */
    private final static long EXIT_WAIT_TIME = 3000;
    /**
     * Intent extra key that carries the optional screenshot Bitmap in shareUrl.
     */
    private final static String EXTRA_SHARE_SCREENSHOT = "share_screenshot";
    /**
     * maximum dimension (width or length) of shared screenshot
     */
    private final static int MAX_SHARE_SCREENSHOT_DIMENSION = 400;
    /**
     * Holds the most recent granted file-chooser request. Each grant replaces it, and only that
     * handler receives onActivityResult.
     */
    private UploadHandler mUploadHandler;
    private MainActivity mMainActivity;
    private CustomViewController mCustomViewController = null;
    private MemoryMonitor mMemoryMonitor;
    /**
     * Time of the last press that showed the "once more to exit" toast in exitWithoutDialog; 0
     * until the first press.
     */
    private long touchTime = 0;
    private SunViewAdapter mAdapter;
    /**
     * Filled by the injection call at the end of the constructor, so it is null while
     * createViewAdapter runs.
     */
    @Inject
    PreferenceManager preferenceManager;
    private SharedPreferences mSharePref;
    /**
     * Kept as a field so the page-info certificate button, which fires later, can reach the
     * handler built for that dialog.
     */
    private ISSlHandler mPageDialogsHandler;
    /**
     * Time of the last press that showed an exit hint, shared by backPressed and exitHint.
     */
    private long exitTime = 0;
    /**
     * Static and shared by every presenter instance. Entries are URL-encoded rtsp URLs launched
     * within the last second; Vector keeps add, contains and remove synchronized.
     */
    static Vector<String> rtspUrls = new Vector<String>();

    /**
     * Frees memory unconditionally, whereas onTrimMemory frees only at background levels and
     * above.
     */
    public void onLowMemory() {
        if (null != mMemoryMonitor) {
            mMemoryMonitor.freeMemory();
        }
    }

    public void onTrimMemory(int level) {
        // TRIM_MEMORY_BACKGROUND and the higher MODERATE and COMPLETE levels trigger freeing.
        // Running-level trims such as TRIM_MEMORY_RUNNING_LOW fall below the threshold and are
        // ignored.
        if (null != mMemoryMonitor
                && level >= android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            mMemoryMonitor.freeMemory();
        }
    }

    /**
     * Must run last in the presenter's life. After it, mMainActivity and mAdapter are null and
     * getModel returns null.
     */
    public void onDestroy() {
        if (null != mMemoryMonitor) {
            mMemoryMonitor.destroy();
        }
        if (null != mAdapter) {
            mAdapter.onActivityDestroyed();
        }
        // cancel a pending file upload
        if (null != mUploadHandler && !mUploadHandler.handled()) {
            mUploadHandler.onResult(Activity.RESULT_CANCELED, null);
            // Cleared so a late onActivityResult cannot deliver a second answer to the same
            // upload.
            mUploadHandler = null;
        }
        mAdapter = null;
        // Releases the activity so the presenter does not keep a destroyed activity reachable.
        mMainActivity = null;
    }

    /**
     * Results for other request codes are ignored. With no pending upload handler, chooser results
     * are dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (MainActivity.OPENFILECHOOSER_REQUEST_CODE == requestCode) {
            if (null != mUploadHandler) {
                mUploadHandler.onResult(resultCode, data);
            }
        }
    }

    /**
     * Builds a two-option exit dialog. On confirm, each delegate applies its checked state, and
     * the browser exits only if all of them agree.
     */
    private void exitWithDialog() {
        List<String> items = new ArrayList<>();
        List<ExitDelegate> exitDelegates = new ArrayList<>();

        items.add(mMainActivity.getString(R.string.clear_history_title));
        exitDelegates.add(new ClearHistoryCk(false));

        items.add(mMainActivity.getString(R.string.no_remind));
        exitDelegates.add(new NoPromptCk(false));

        int size = items.size();
        boolean[] itemsChecked = new boolean[size];
        // Item i pairs with delegate i, so items and exitDelegates must be filled in the same
        // order. The initial checks come from each delegate.
        for (int i = 0; i < size; i++) {
            itemsChecked[i] = exitDelegates.get(i).mIsChecked;
        }

        // Both checkboxes start unchecked because each delegate was created with false.
        AlertDialog.Builder builder = CustomAlertDialog
                .create(mMainActivity);
        builder.setTitle(R.string.exit_popup_dialog_title);
        builder.setMultiChoiceItems(items
                        .toArray(new String[0]), itemsChecked,
                new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface dialog, int which,
                                        boolean isChecked) {
                        // The which index is the item position, so it selects the delegate that
                        // was added at the same position.
                        exitDelegates.get(which).setChecked(isChecked);
                    }
                });

        builder.setPositiveButton(R.string.setting_confirm,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        boolean canExit = true;
                        for (int i = 0; i < exitDelegates.size(); i++) {
                            // onExit is called before the && so that every delegate runs even
                            // after one has returned false. Writing canExit && onExit() would skip
                            // the remaining delegates.
                            canExit = exitDelegates.get(i).onExit() && canExit;
                        }
                        if (canExit) {
                            onExit();
                        }
                    }
                });
        builder.setNegativeButton(R.string.setting_cancel,
                null);
        builder.show();
    }

    public void onExit() {
        // 退出浏览器关闭全屏，恢复用户的设置
        if (FullSetting.getInstance(MyApplication.getContext()).isFullScreenOrientationMode()) {
            // Passing null works only because the previous call has already created the
            // FullSetting instance with a real context.
            FullSetting.getInstance(null).setFullScreenOrientationMode(false);
        }

        // Stops the download service, closes every desk in the model, then finishes the activity,
        // in that order.
        ZDown.stopService(mMainActivity, true);
        mMainActivity.getModel().closeAllDesks();
        mMainActivity.finish();
    }

    /**
     * Removing the key brings back the default exit-prompt behaviour for whatever reads
     * EXIT_WITH_PROMPT.
     */
    public void resetSetting() {
        mSharePref.edit().remove(EXIT_WITH_PROMPT).apply();
    }

    /**
     * Skips the double-press logic. A given dialog is shown, and a null one falls back to
     * exitHint.
     */
    public void backPressed(AppCompatActivity activity, ClosedAdvertDialog result) {
        exitAdDialog(activity, result);
    }

    public void backPressed(AppCompatActivity activity) {
        // With no advert configured for the quitmulti location, a second press within 2000 ms
        // finishes the activity. Otherwise an advert dialog is shown instead.
        if (null == AdvertUtils.searchFirstAdvertByLocation("quitmulti")) {
            // Example: a press at t=0 shows the toast and sets exitTime=0. A press at t=1500
            // finishes, while a press at t=2500 shows the toast again.
            if (System.currentTimeMillis() - exitTime < 2000) {
                mMainActivity.finish();
            } else {
                ToastUtils.showShort("再点一次退出");
                exitTime = System.currentTimeMillis();
            }
        } else {
            showExitDialog();
        }
    }

    /**
     * Either listener callback finishes the activity, so skipping the advert or a network error
     * both end the app.
     */
    private void showExitDialog() {
        NewTTExpressAdvHelper.TTExpressAdvListener showTTExpressAdvListener = new NewTTExpressAdvHelper.TTExpressAdvListener() {
            @Override
            public void onSkip() {
                mMainActivity.finish();
            }

            @Override
            public void onNetworkError() {
                mMainActivity.finish();
            }
        };
        CommonAdvertLoadHelper.shoNewExpressAdv(mMainActivity, showTTExpressAdvListener, "quitmulti");
    }

    /**
     * If showing the given dialog or the hint throws, a fresh ClosedAdvertDialog is shown instead,
     * so the user still gets an exit prompt.
     */
    private void exitAdDialog(AppCompatActivity activity, ClosedAdvertDialog result) {
        try {
            if (result != null) {
                result.show();
            } else {
                exitHint();
            }
        } catch (Exception e) {
            new ClosedAdvertDialog(activity).show();
        }
    }

    private void exitHint() {

        // The strict > means a second press exactly 2000 ms later exits here, while backPressed
        // shows the toast again in that case.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            MyUtils.showToast(mMainActivity,
                    mMainActivity.getResources().getString(com.tang.v.R.string.exit_press_again),
                    Toast.LENGTH_LONG);
            exitTime = System.currentTimeMillis();
        } else {
            // System.exit(0) follows the finish request, so the whole process terminates, not just
            // the activity.
            mMainActivity.supportFinishAfterTransition();
            System.exit(0);
        }
    }

    /**
     * One exit-dialog checkbox together with the action it triggers. mIsChecked mirrors the
     * checkbox and is updated through setChecked while the dialog is open.
     */
    private abstract class ExitDelegate {

        boolean mIsChecked;

        public ExitDelegate(boolean isChecked) {
            this.mIsChecked = isChecked;
        }

        public void setChecked(boolean check) {
            mIsChecked = check;
        }

        /**
         * Returns whether exiting may continue. Both subclasses shown always return true.
         */
        abstract boolean onExit();
    }

    private class NoPromptCk extends ExitDelegate {

        public NoPromptCk(boolean isChecked) {
            super(isChecked);
        }

        public boolean onExit() {
            // Stores the inverse of the checkbox. Ticking "no remind" saves false under
            // EXIT_WITH_PROMPT, and leaving it unticked saves true.
            mSharePref.edit().putBoolean(EXIT_WITH_PROMPT, !mIsChecked).apply();
            return true;
        }
    }

    private class ClearHistoryCk extends ExitDelegate {

        public ClearHistoryCk(boolean isChecked) {
            super(isChecked);
        }

        boolean onExit() {
            // History is cleared only when the box was ticked at confirm time.
            if (mIsChecked) {
                Utils.clearHistory(mMainActivity);
            }
            return true;
        }
    }

    private void exitWithoutOnceDialog() {
        onExit();
    }

    /**
     * Same double-press pattern as backPressed, but with touchTime and EXIT_WAIT_TIME. A second
     * press less than 3000 ms after the toast calls onExit.
     */
    private void exitWithoutDialog() {
        long currentTime = System.currentTimeMillis();
        // The first press ever always shows the toast, because touchTime starts at 0.
        if (currentTime - touchTime >= EXIT_WAIT_TIME) {
            Toast.makeText(mMainActivity,
                    R.string.once_more_to_exit,
                    Toast.LENGTH_SHORT).show();
            touchTime = currentTime;
        } else {
            onExit();
        }
    }

    /**
     * The steps run in a fixed order. createViewAdapter must set mAdapter before MemoryMonitor's
     * delegate is built from it, and injection comes last.
     */
    public MainPresenter(MainActivity activity, Bundle savedInstanceState) {
        mMainActivity = activity;
        mSharePref = mMainActivity.getSharedPreferences("main", Context.MODE_PRIVATE);
        createViewAdapter(savedInstanceState);
        // The maximum active desk count used here is the same limit that checkDeskCountOrToast
        // enforces.
        mMemoryMonitor = new MemoryMonitor(
                MemoryMonitor.getDefaultMaxActiveDesks(mMainActivity),
                MemoryMonitor.getDefaultDelegate(mAdapter));
        AppDi.getInstance().getAppComponent().inject(this);
    }

    /**
     * Does nothing beyond the toast when the desk limit is already reached.
     */
    public void onNewDesk() {
        if (!checkDeskCountOrToast()) {
            onNewDesk(IDeskModel.RunType.FROM_TOOLBAR);
        }
    }

    private void onNewDesk(final IDeskModel.RunType type) {
        Runnable okShowDeskUI = new Runnable() {
            public void run() {
                mMainActivity.getModel().launchUrlInNewDesk(PageTool.getHomePageUrl(), type);
            }
        };
        // The new home-page desk is launched from the runnable, after the keyboard has been
        // hidden.
        mMainActivity.mSunViewShower.hideKeyboard(okShowDeskUI);
    }

    /**
     * Downloads the image URL through the same path as saveLink.
     */
    private void savePic(final String url) {
        Utils.downloadFile(mMainActivity, preferenceManager, url, null, null);
    }

    private void saveLink(final String url) {
        Utils.downloadFile(mMainActivity, preferenceManager, url, null, null);
    }

    /**
     * The shortcut is named after the current desk's title and uses the launcher icon for both
     * bitmap arguments.
     */
    private void addToDesktop(String link) {
        MainActivity activity = mMainActivity;
        final String shortcutName = activity.getModel().getCurrentDesk().getTitle();
        Bitmap bm = ((BitmapDrawable) activity.getResources().getDrawable(R.mipmap.ic_launchers)).getBitmap();
        activity.sendBroadcast(ShortcutTool.addToHomeIntent(activity, link, shortcutName, bm, bm));
    }

    /**
     * Dispatches on the chosen item, using the context-menu info that the activity saved for the
     * long-pressed element. Every path returns false.
     */
    boolean onContextItemSelected(
            PopMenuWindowAdapter.PopMenuItem menuItem) {

        // srcUrl is used for image actions, and linkUrl and linkText for link actions.
        SunViewContextMenuInfo mi = mMainActivity.viewContextMenuInfo;
        switch (menuItem.getItemId()) {
            case R.id.curpage_add_to_desktop_context_menu_id:
                addToDesktop(mi.linkUrl);
                break;
            case R.id.save_link_address_context_menu_id:
                saveLink(mi.linkUrl);
                break;
            case R.id.free_copy_context_menu_id:
                // This copies the link text, while the curpage_copylink case copies the link URL.
                ClipboardManager clipboard = (ClipboardManager) mMainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(mi.linkText);
                Toast.makeText(mMainActivity,
                        R.string.copylinktitle, Toast.LENGTH_SHORT).show();
                break;
            case R.id.save_image_context_menu_id:
                savePic(mi.srcUrl);
                break;
            case R.id.share_link_address_context_menu_id:
                String shareLinkString = mMainActivity
                        .getString(R.string.share_link);
                String shareOriginString = mMainActivity
                        .getString(R.string.from_browser)
                        + mMainActivity.getString(com.rx.img.R.string.app_name);
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Shared text is the share prefix, the link text, " , ", the origin string with
                // the app name, a space, then the link URL.
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareLinkString
                        + mi.linkText + " , "
                        + shareOriginString + " " + mi.linkUrl);
                String chooserDialogTitle = mMainActivity.getResources()
                        .getString(R.string.share_link_chooser_title);
                mMainActivity.startActivity(Intent.createChooser(sendIntent, chooserDialogTitle));
                return false;
            case R.id.set_wallpaper_menu_id:
                new SetWallpaperCtl(mMainActivity, mi.srcUrl).setWallPaper();
                break;
            // Opens a new desk with the FROM_LONGPRESS run type.
            case R.id.open_in_new_desk_context_menu_id:
            case R.id.open_image_in_new_desk_context_menu_id:
                openUrlInBackgroundDesk(mi.linkUrl);
                break;
            case R.id.open_image_share_context_menu_id:
                new PicutreShareHandler(mMainActivity, mi.srcUrl).shareImage();
                break;
            // Uses the FROM_LINK run type. Otherwise the new desk is created the same way as the
            // background case, right after the current desk.
            case R.id.open_in_new_top_desk_context_menu_id:
            case R.id.open_image_context_menu_id:
                openUrlInCurrentModel(mi.linkUrl, IDeskModel.RunType.FROM_LINK);
                break;
            case R.id.curpage_copylink_context_menu_id:
                saveToClipboard(mi.linkUrl);
                Toast.makeText(mMainActivity,
                        R.string.copylink, Toast.LENGTH_SHORT).show();
                break;
            case R.id.page_info_id:
                showPageInfo(mMainActivity.getModel().getCurrentDesk());
                break;
            default:
                return false;
        }
        return false;
    }

    /**
     * Shows the tab's URL and title. A certificate button is added only when the page reports a
     * non-zero security level.
     */
    public void showPageInfo(Tab tab) {
        // Rebuilt on each call, so the certificate button always acts for the tab that was last
        // shown.
        mPageDialogsHandler = new PageDialogsHandler(mMainActivity, this, tab);
        LayoutInflater factory = LayoutInflater.from(mMainActivity);
        final View pageInfoView =
                factory.inflate(R.layout.page_info_dlg, null);

        final ISunView view = tab.getSunView();
        String url = tab.getUrl();
        String title = tab.getTitle();

        // Null URL or title is shown as an empty string rather than passed to setText.
        url = (url == null) ? "" : url;
        title = (title == null) ? "" : title;

        ((TextView) pageInfoView.findViewById(R.id.address)).setText(url);
        ((TextView) pageInfoView.findViewById(com.tang.v.R.id.title)).setText(title);

        final AlertDialog.Builder b =
                CustomAlertDialog.create(mMainActivity)
                        .setTitle(R.string.page_info)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setView(pageInfoView)
                        .setPositiveButton(R.string.ok, null)
                        .setOnCancelListener(null);

        // offer the certificate only for secured pages
        if (null != view && view.getSecurityLevel() != 0) {
            // The listener reads the field at click time, so it uses the handler created just
            // above for this dialog.
            b.setNeutralButton(R.string.view_certificate,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            view.onSecurityButtonClicked(mPageDialogsHandler);
                        }
                    });
        }
        b.show();
    }

    /**
     * Lets the user resolve an SSL error with one of three buttons: continue, view the certificate
     * or go back.
     */
    public void showSSLError(
            final Tab tab, final ISunView view,
            final SslErrorHandler handler, final SslError error) {

        final PageDialogsHandler pageDialogsHandler =
                new PageDialogsHandler(mMainActivity, this, tab);

        AlertDialog.Builder alertDialogBuilder = CustomAlertDialog
                .create(mMainActivity);
        alertDialogBuilder
                .setTitle(R.string.security_warning)
                .setMessage(R.string.ssl_warnings_header)
                .setPositiveButton(R.string.ssl_continue,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Proceeding loads the page despite the error.
                                handler.proceed();
                            }
                        })
                .setNeutralButton(R.string.view_certificate,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The certificate must be set on the handler before it shows the
                                // certificate dialog, which also receives the SslErrorHandler to
                                // resolve.
                                pageDialogsHandler.setSSLCerts(
                                        error.getCertificate());
                                pageDialogsHandler
                                        .showSSLCertificateOnError(view, handler, error);
                            }
                        })
                .setNegativeButton(R.string.ssl_go_back,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Cancels the load first. Any exception from stopLoading is
                                // ignored, so going back never fails at this point.
                                handler.cancel();
                                try {
                                    view.stopLoading();
                                } catch (Exception ex) {

                                }
                            }
                        });
        alertDialogBuilder.show();
    }

    /**
     * The controller is created on first use and then reused, so isCustomViewShowing and
     * onHideCustomView see the same instance.
     */
    public void showCustomView(final ISunView view,
                               View customView,
                               WebChromeClient.CustomViewCallback callback) {
        if (mCustomViewController == null) {
            mCustomViewController = new CustomViewController(mMainActivity);
        }
        mCustomViewController.onShowCustomView(view, customView, callback);
    }

    /**
     * Reports false until a custom view has been shown once.
     */
    boolean isCustomViewShowing() {
        return null != mCustomViewController ? mCustomViewController.isCustomViewShowing() : false;
    }

    /**
     * Returns false when there is no controller or when hiding throws. Callers can treat false as
     * "nothing was hidden".
     */
    public boolean onHideCustomView() {
        if (null != mCustomViewController) {
            try {
                return mCustomViewController.onHideCustomView();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns false with a toast at the desk limit, and also when there is no activity, no model
     * or no current desk. The new desk is inserted right after the current index.
     */
    public boolean openUrlInCurrentModel(String url, IDeskModel.RunType type) {
        if (checkDeskCountOrToast()) {
            return false;
        }
        MainActivity mainActivity = mMainActivity;
        if (null == mainActivity) return false;
        IDeskModel model = mainActivity.getModel();
        if (null == model) {
            return false;
        }
        if (null != model.getCurrentDesk()) {
            // Example: with the current desk at index 2, the new desk goes to index 3, and the
            // current desk's id is passed along with it.
            model.createNewDesk(url, type, model.index() + 1, model.getCurrentDesk().getId());
            return true;
        }
        return false;
    }

    /**
     * Shares the limit and placement rules of openUrlInCurrentModel and ignores its result.
     */
    public void openUrlInBackgroundDesk(String url) {
        openUrlInCurrentModel(url, IDeskModel.RunType.FROM_LONGPRESS);
    }

    private void saveToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) mMainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text serves as both the clip label and its content.
        ClipData clip = ClipData.newPlainText(text, text);
        cm.setPrimaryClip(clip);
    }

    /**
     * Expects the current ISunView to also be a View, because it is cast to one for the
     * screenshot. Nothing is shared when there is no current view.
     */
    public void shareCurPage() {
        ISunView currentView = mMainActivity.getModel().getCurrentView();
        if (currentView == null) {
            // Check if we have a current view
            return;
        }
        // Share screenshot
        Bitmap screenshot = generateScaledScreenshot(
                (View) currentView, MAX_SHARE_SCREENSHOT_DIMENSION, true);

        // Title and URL are read from the view that was captured, so they match the screenshot.
        String title = currentView.getTitle();
        String url = currentView.getUrl();
        // screenshot may be null. shareUrl then sends the intent without a screenshot.
        shareUrl(url, title, screenshot);
    }

    public void copyLink() {
        ISunView currentView = mMainActivity.getModel().getCurrentView();
        if (currentView == null) {
            // Check if we have a current view
            return;
        }
        // Copies the current view's URL, then confirms with a toast.
        saveToClipboard(currentView.getUrl());
        Toast.makeText(mMainActivity,
                R.string.copylink, Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates a desk manager for the activity and shows its UI.
     */
    public void onWindows() {
        DeskPresenter deskPresenter =
                DeskPresenter.createDeskManager(mMainActivity);
        deskPresenter.showOrHideDeskManagerUi(true);
    }

    /**
     * Builds a plain-text share intent. The subject is the title, the text is the URL followed by
     * a start string, the app name and an end string, and the screenshot is attached only when
     * non-null.
     */
    public void shareUrl(String url, String title, Bitmap screenshot) {
        Resources resources = mMainActivity.getResources();
        String shareString = resources.getString(R.string.share_content_start)
                + resources.getString(com.rx.img.R.string.app_name)
                + resources.getString(R.string.share_content_end);

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, url + shareString);
        // The bare URL is also sent under a separate "url" extra alongside EXTRA_TEXT.
        send.putExtra("url", url);
        if (null != screenshot) {
            send.putExtra(EXTRA_SHARE_SCREENSHOT, screenshot);
        }
        // If no app can handle the chooser, the share is silently skipped.
        try {
            mMainActivity.startActivity(Intent.createChooser(send,
                    mMainActivity.getString(R.string.share_link_chooser_title)));
        } catch (ActivityNotFoundException ex) {
            // if no app handles it, do nothing
        }
    }

    /**
     * Returns the view scaled so its longer side equals dimension, or null when the view has no
     * size or memory runs out. A dimension of 0 or less keeps full size.
     */
    public Bitmap generateScaledScreenshot(View view, int dimension, boolean lowQuality) {
        // Remembers the cache state so that finally turns the cache back off only if this method
        // turned it on.
        boolean enabled = view.isDrawingCacheEnabled();
        if (!enabled) {
            view.setDrawingCacheEnabled(true);
        }
        // When a cached bitmap exists it is scaled directly. Otherwise the view is drawn onto a
        // new canvas below.
        Bitmap source = view.getDrawingCache();
        try {
            if (source != null) {
                double vHeight = source.getHeight();
                double vWidth = source.getWidth();
                int bHeight = (int) vHeight;
                int bWidth = (int) vWidth;
                if (dimension > 0) {
                    // Example: a 1080x1920 cache with dimension 400 gives ratio 400/1920. Width
                    // rounds to 225 and height to 400, so the aspect ratio is kept.
                    double ratio = dimension / Math.max(vWidth, vHeight);
                    bWidth = (int) Math.round(vWidth * ratio);
                    bHeight = (int) Math.round(vHeight * ratio);
                }
                Bitmap b = Bitmap.createScaledBitmap(
                        source, bWidth, bHeight, true /* filter */);
                // The scaled copy is converted to RGB_565, which drops alpha and halves the bytes
                // per pixel. The intermediate bitmap is recycled right away.
                if (lowQuality && b.getConfig() != Bitmap.Config.RGB_565) {
                    // convert to RGB_565 and drop the scaled copy
                    Bitmap scaled = b;
                    b = scaled.copy(Bitmap.Config.RGB_565, false);
                    scaled.recycle();
                }
                return b;
            } else if (view.getMeasuredHeight() <= 0
                    || view.getMeasuredWidth() <= 0) {
                // A view that is not measured yet has nothing to draw, so null is returned rather
                // than an empty bitmap.
                return null;
            } else {
                double vHeight = view.getMeasuredHeight();
                double vWidth = view.getMeasuredWidth();
                int bHeight = (int) vHeight;
                int bWidth = (int) vWidth;

                if (dimension > 0) {
                    double ratio = dimension / Math.max(vWidth, vHeight);
                    bWidth = (int) Math.round(vWidth * ratio);
                    bHeight = (int) Math.round(vHeight * ratio);
                }
                // With lowQuality, the bitmap is allocated in RGB_565 directly, so no later
                // conversion is needed.
                Bitmap b = Bitmap.createBitmap(bWidth, bHeight,
                        lowQuality ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                // Scales the canvas by the same ratio, so drawing the full-size view fills the
                // smaller bitmap exactly.
                c.scale((float) (bWidth / vWidth), (float) (bHeight / vHeight));
                view.draw(c);
                return b;
            }
        } catch (OutOfMemoryError e) {
            // Large views can exhaust memory during scaling or copying. Null is returned, and
            // callers such as shareCurPage then share without a screenshot.
            return null;
        } finally {
            // Runs on every path, including the null and out-of-memory returns.
            if (!enabled) {
                view.setDrawingCacheEnabled(false);
            }
        }
    }

    /**
     * Creates the adapter and installs it as the activity's model. This must happen before
     * anything calls getModel.
     */
    private void createViewAdapter(Bundle icicle) {
        // Create the model
        Intent intent = mMainActivity.getIntent();

        Uri uri = intent != null ? intent.getData() : null;

        // create SunViewAdapter
        mAdapter = new SunViewAdapter(mMainActivity);
        // From here on, mMainActivity.getModel() returns this adapter.
        mMainActivity.setModel(mAdapter);
    }

    /**
     * Single-file variant for the older chooser callback. Its flow matches showFileChooser.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA};
        // The camera permission is requested before any chooser opens, and the lambda runs with
        // the user's answer.
        PermissionsManager.INSTANCE.init().
                setPermissionsData("相机权限：用于访问本机相机进行拍照。", Arrays.asList(permissions))
                .request(mMainActivity, permissionsResult -> {
                    if (permissionsResult.booleanValue()) {
                        // A fresh handler replaces any earlier one, so results from
                        // onActivityResult go to this request.
                        mUploadHandler = new UploadHandler(mMainActivity);
                        mUploadHandler.openFileChooser(uploadMsg, acceptType);
                    } else {
                        // A denied permission answers the page's file input with nothing.
                        uploadMsg.onReceiveValue(null);
                    }
                    // The callback's return value is null.
                    return null;
                });

    }

    /**
     * Asks for the camera permission, then shows a file chooser.
     *
     * @param filePathCallback receives the chosen files
     */
    public void showFileChooser(ValueCallback<Uri[]> filePathCallback) {
        // Only the camera permission is requested, exactly as in openFileChooser.
        String[] permissions = new String[]{
                Manifest.permission.CAMERA};
        PermissionsManager.INSTANCE.init().
                setPermissionsData("相机权限：用于访问本机相机进行拍照。", Arrays.asList(permissions))
                .request(mMainActivity, permissionsResult -> {
                    // On grant, the new handler is stored so that onActivityResult can deliver the
                    // chosen files.
                    if (permissionsResult.booleanValue()) {
                        mUploadHandler = new UploadHandler(mMainActivity);
                        mUploadHandler.showFileChooser(filePathCallback);
                    } else {
                        // Denial answers with null, so the page's pending file input is still
                        // completed.
                        filePathCallback.onReceiveValue(null);
                    }
                    return null;
                });
    }

    /**
     * Returns true, after a toast, when the model already holds the maximum number of desks.
     * Callers treat true as "do not open another".
     */
    private boolean checkDeskCountOrToast() {
        MainActivity activity = mMainActivity;
        // Example: with a limit of 8 and 8 open desks, 8 >= 8 blocks the new desk, while 7 desks
        // would allow it.
        if (activity.getModel().getCount()
                >= MemoryMonitor.getDefaultMaxActiveDesks(activity)) {
            Toast.makeText(activity, R.string.max_window_limit,
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Matches the URL only by string prefix. A URL with the first prefix is launched through
     * ACTION_VIEW, and one with the second prefix is reported as handled without starting
     * anything.
     */
    public static boolean checkAppSchemes(Activity activity, String url) {
        if (null != url && null != activity) {
            try {
                // If launching throws, for example when no app handles the URL, the exception is
                // swallowed and the method falls through to false.
                if (url.startsWith("baidu")) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else if (url.startsWith("dianping")) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        // Reached for null input, for other prefixes and after a failed launch.
        return false;
    }

    /**
     * Returns null once onDestroy has cleared the activity.
     */
    public SunViewAdapter getModel() {
        MainActivity activity = mMainActivity;
        return (null == activity) ? null : activity.getModel();
    }

    /**
     * The URL itself is tested for the scheme and launched; its URL-encoded form is the key in
     * rtspUrls. Returns true when the URL was launched or was skipped as a repeat, and false for
     * null input or a failed launch.
     */
    public static boolean checkRtspScheme(Activity activity, String url) {
        // Null input is reported as not handled, so the caller can process the URL itself.
        if (null == url || null == activity) {
            return false;
        }
        // The encoded form serves only as the dedupe key, while the raw URL is what gets parsed
        // and launched.
        String url_encode = URLEncoder.encode(url);
        if (null != Uri.parse(url).getScheme()
                && Uri.parse(url).getScheme().equalsIgnoreCase("rtsp")) {
            try {
                // ignore the same url again for one second
                if (!rtspUrls.contains(url_encode)) {
                    // Parsed as an intent URI and limited to browsable targets before launching.
                    Intent intent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);

                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // A request code of -1 starts the activity without expecting a result.
                    activity.startActivityIfNeeded(intent, -1);
                    // Added only after the launch call returns. A launch that throws leaves no
                    // entry, so a retry is not suppressed.
                    rtspUrls.add(url_encode);

                    // The Handler attaches to the calling thread's looper, which must exist. The
                    // entry is removed 1000 ms later, which reopens the URL for launching.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rtspUrls.remove(url_encode);
                        }
                    }, 1000);
                }
                // Returned both for a fresh launch and for a suppressed repeat.
                return true;

            } catch (Exception e) {
                // Any failure, such as a malformed intent URI or no matching activity, reports the
                // URL as not handled.
                return false;
            }
        }
        return false;
    }
}
