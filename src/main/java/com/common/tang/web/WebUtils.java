package com.common.tang.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up the app's in-page web views.
 */
public class WebUtils {

    public interface OnfinishListener {
        void finish();

        void onReceivedTitle(String title);
    }

    /**
     * Configures webView for a web page, shows its load progress and loads url. Web links stay in
     * the view; other schemes (apps, tel:) go to the activity that handles them.
     */
    public static void setWebInfo(ProgressWebView webView, String url, Activity activity, OnfinishListener listener) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    return false;
                }
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    // no app for this link: stay on the page
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.finish();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webView.setLoadProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                listener.onReceivedTitle(title);
            }
        });
        webView.loadUrl(url);
    }
}
