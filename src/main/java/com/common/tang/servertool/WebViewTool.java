/*
 * Configures a WebView, loads a URL and attaches its clients. Those clients drive a progress bar
 * that hides at full load and inject an optional body background colour after each title, page
 * finish and history update. They also show a location prompt and a file chooser. For file input,
 * onShowFileChooser parks the page's callback in ServerH5Activity.mUploadCallbackAboveL and shows
 * a camera-or-gallery dialog. Once storage permissions are granted, it starts an activity with
 * request code 1 whose result ServerH5Activity.onActivityResult hands back. Cancelling the dialog
 * or refusing permission answers the callback with null at once.
 */
package com.common.tang.servertool;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import cn.sqcat.h5lib.download.DownloadProvider;

import com.kluas.imagepicker.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class WebViewTool {
    /**
     * Null means no progress is shown; onProgressChanged checks before each use.
     */
    private ProgressBar pbNumber;

    /**
     * Returns the tool so the call can be chained straight into setUrl.
     */
    public WebViewTool setProgressBar(ProgressBar pbNumber) {
        this.pbNumber = pbNumber;
        return this;
    }

    /**
     * Empty means no background script is injected; each setUrl call replaces it.
     */
    private String color = "";

    /**
     * Settings are applied before loadUrl so the first load already uses them.
     */
    public void setUrl(String uri, WebView mWebView, String color) {
        this.color = color;
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // No HTTP cache is used, so each load fetches the chat page again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setBlockNetworkImage(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.loadUrl(uri);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (null != pbNumber) {
                    pbNumber.setProgress(newProgress);
                    // The bar is hidden at 100 and nothing here shows it again, so later loads in
                    // the same view run without it.
                    if (newProgress >= 100) {
                        pbNumber.setVisibility(View.GONE);
                    }
                }
            }




            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Reapplies the colour as soon as a title arrives, ahead of onPageFinished.
                setWebViewBg(view);
                boolean result = Patterns.WEB_URL.matcher(title).matches();
                if (result) {

                }

            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);

                // Passed as the retain flag, so the web view keeps the answer for this origin
                // instead of asking again.
                Boolean remember = true;
                // Built on the web view's screen: a dialog needs an activity's window.
                AlertDialog.Builder builder = new AlertDialog.Builder(mWebView.getContext());
                builder.setTitle("位置信息");
                builder.setMessage(origin + "允许获取您的地理位置信息吗？")
                        .setCancelable(true).setPositiveButton("允许",
                        (dialog, which) ->
                                callback.invoke(origin, true, remember)
                ).setNegativeButton("不允许",
                        (dialog, which) ->
                                callback.invoke(origin, false, remember)
                );
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }



            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Overwrites any earlier pending callback, so only the latest chooser gets an
                // answer.
                ServerH5Activity.mUploadCallbackAboveL = filePathCallback;
                // The web view's context must be an AppCompatActivity or this cast throws; that
                // activity also receives the picker's result.
                takePhotoOrChoseFile((AppCompatActivity) webView.getContext());
                // True tells the web view this code will answer filePathCallback later, through
                // the dialog's cancel or refusal paths or through onActivityResult.
                return true;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
                //先放出去
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page, and each history change below, re-runs the background
                // script, so navigations keep the colour.
                setWebViewBg(view);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                setWebViewBg(view);
            }
        });
    }

    /**
     * color goes unescaped inside a single-quoted script string, so it must be a CSS value without
     * quotes; for example "#fff" runs body.style.background='#fff'.
     */
    private void setWebViewBg(WebView view) {
        if (color.length() > 0) {
            view.loadUrl("javascript:function getSub(){document.getElementsByTagName" +
                    "(" + "'body'" + ")[0].style.background" + "=" + "'" + color + "'};getSub();");
        }
    }

    private void takePhotoOrChoseFile(final AppCompatActivity compatActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(compatActivity);
        builder.setTitle("选择");
        // Cancelling by back press or outside tap answers the stored callback with null, so the
        // page can open the chooser again.
        builder.setOnCancelListener(dialog -> {

            if (ServerH5Activity.mUploadCallbackAboveL != null) {
                ServerH5Activity.mUploadCallbackAboveL.onReceiveValue(null);
                ServerH5Activity.mUploadCallbackAboveL = null;
            }
        });
        // which is the item index: 0 picks the camera, 1 the gallery.
        builder.setItems(new CharSequence[]{"相机", "相册"}, (dialog, which) -> {


            RxPermissions rxPermissions = new RxPermissions(compatActivity);
            // granted is a single value that is true only when both storage permissions are given.
            rxPermissions
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {

                            if (which == 0) {
                                // The photo goes to the external storage root, named after the
                                // current thread's CPU time in milliseconds, for example 1523.jpg.
                                String path = Environment.getExternalStorageDirectory().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg";
                                File file = new File(path);

                                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                        ? DownloadProvider.getUriForFile(compatActivity
                                        , DownloadProvider.getAuthor(compatActivity), file)
                                        : Uri.fromFile(file);
                                // Kept in the shared static because the camera writes here and
                                // onActivityResult needs this uri to find the picture.
                                ServerH5Activity.imageUri = uri;

                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, ServerH5Activity.imageUri);
                                // Both sources use request code 1, the only code onActivityResult
                                // accepts.
                                compatActivity.startActivityForResult(intent, 1);
                            } else {
                                // Gallery pick: any openable image, offered through a system
                                // chooser.
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                i.setType("image/*");
                                compatActivity.startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
                            }
                        } else {
                            // Refusal answers the callback with null right away, as the cancel
                            // listener does.
                            if (ServerH5Activity.mUploadCallbackAboveL != null) {
                                ServerH5Activity.mUploadCallbackAboveL.onReceiveValue(null);
                                ServerH5Activity.mUploadCallbackAboveL = null;
                            }
                            ToastUtils.show("您拒绝了我们的权限申请，无法使用该功能哦！");
                        }
                    });
        });
        builder.show();
    }

}
