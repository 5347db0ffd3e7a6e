/*
 * A WebView for one desk (a Tab) with JavaScript, DOM storage, wide viewport and pinch zoom turned
 * on. Its two inner clients pass page events to the Tab, to ErrView and to the MainActivity's
 * presenter. Each navigation is decided by a new UrlHandler. A page start removes any error cover,
 * and a finished page is added to the history. It also keeps the last touch-down point, so the
 * long-press menu info it builds carries the press position.
 */
package com.galdalix.eg;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.activity.MainPresenter;
import com.galdalix.browser.core.Tab;
import com.galdalix.browser.core.UrlHandler;
import com.galdalix.browser.db.DataController;
import com.galdalix.eg.dec.SunViewContextMenuInfo;
import com.galdalix.eg.erpage.ErrView;
import com.galdalix.eg.interfc.ISSlHandler;
import com.galdalix.eg.interfc.ISunView;

/**
 * The web view of one desk. Its clients hand the browser's parts of a page load to the main
 * screen: other apps' URLs, certificate errors, full-screen video, file inputs, the history.
 */
public class SunView extends WebView implements ISunView {

    private final MainActivity mActivity;
    private final Tab mTab;
    /**
     * The last ACTION_DOWN position in view coordinates; getContextMenuInfo reads it when a long
     * press opens the menu.
     */
    private float mTouchX;
    private float mTouchY;

    SunView(MainActivity activity, Tab tab) {
        super(activity);
        mActivity = activity;
        mTab = tab;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays on, but the on-screen zoom buttons that setBuiltInZoomControls would
        // add are hidden.
        settings.setDisplayZoomControls(false);
        setWebViewClient(new Client());
        setWebChromeClient(new ChromeClient());
        // After this call a long press asks getContextMenuInfo below for the info object, then
        // goes to the activity's context menu.
        activity.registerForContextMenu(this);
    }

    @Override
    public View toView() {
        return this;
    }

    @Override
    public int getSecurityLevel() {
        // The WebView returns a certificate only for a page loaded over a secure connection, so an
        // http page gives 0 and an https page gives 1.
        return getCertificate() == null ? 0 : 1;
    }

    @Override
    public void onSecurityButtonClicked(ISSlHandler handler) {
        handler.showSSLCertificate(getCertificate());
    }

    @Override
    public boolean isHomePage() {
        return mTab.isHomePage();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the press start is stored; later MOVE or UP events leave it as is, because that
        // start is where a long press lands.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchX = event.getX();
            mTouchY = event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return new SunViewContextMenuInfo(this, mTouchX, mTouchY);
    }

    /**
     * Looked up on each call rather than cached, so it follows whatever presenter the activity
     * holds at that moment.
     */
    private MainPresenter presenter() {
        return mActivity.getMainPresenter();
    }

    private class Client extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request overload hands off to the String overload, so both WebView callbacks
            // share one path.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL itself.
            return new UrlHandler(mActivity).shouldOverrideUrlLoading(SunView.this, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // ErrView.hide acts only if this view is the one covered, so a new load or a retry
            // uncovers it without touching other desks.
            ErrView.hide(SunView.this);
            mTab.onPageChanged();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mTab.onPageChanged();
            // Each finished load adds an entry through DataController, with the title the view has
            // at that moment.
            DataController.getInstance().addHistory(mActivity, view.getTitle(), url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failures of sub-resources such as images or scripts are ignored; only a failed main
            // document covers the view.
            if (request.isForMainFrame()) {
                ErrView.show(SunView.this);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The presenter gets the handler and must proceed or cancel the load.
            presenter().showSSLError(mTab, SunView.this, handler, error);
        }
    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            presenter().showCustomView(SunView.this, view, callback);
        }

        @Override
        public void onHideCustomView() {
            presenter().onHideCustomView();
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams params) {
            presenter().showFileChooser(filePathCallback);
            // True tells the WebView the chooser is handled, and the presenter then has to invoke
            // filePathCallback.
            return true;
        }

        /** The file input callback of WebViews before Android 5. */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            presenter().openFileChooser(uploadMsg, acceptType);
        }
    }
}
