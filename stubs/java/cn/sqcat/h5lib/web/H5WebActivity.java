// Stand-in for the sqcat h5lib partner web page, which is not served: a plain full-screen page that
// shows the URL in a WebView (the partner's JS bridge and the user id are not served).
package cn.sqcat.h5lib.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class H5WebActivity extends Activity {

    public static void onStartFullScreen(Activity activity, String baseUrl, String url, String jsBridge, String userId) {
        activity.startActivity(new Intent(activity, H5WebActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        setContentView(webView);
    }
}
