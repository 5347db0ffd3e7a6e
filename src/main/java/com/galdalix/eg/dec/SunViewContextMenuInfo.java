package com.galdalix.eg.dec;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ContextMenu;
import android.webkit.WebView;

/**
 * What a long press on a web view hit: the press point, and the link or image under it.
 */
public class SunViewContextMenuInfo implements ContextMenu.ContextMenuInfo {

    public final float x;
    public final float y;
    public final WebView.HitTestResult mHitTestResult;
    public final boolean isTextLink;
    public final boolean isImage;
    public String linkUrl;
    public String linkText;
    public String srcUrl;

    public SunViewContextMenuInfo(WebView view, float x, float y) {
        this.x = x;
        this.y = y;
        mHitTestResult = view.getHitTestResult();
        int type = mHitTestResult == null ? WebView.HitTestResult.UNKNOWN_TYPE : mHitTestResult.getType();
        String extra = mHitTestResult == null ? null : mHitTestResult.getExtra();
        isTextLink = type == WebView.HitTestResult.SRC_ANCHOR_TYPE;
        isImage = type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;
        if (isTextLink) {
            linkUrl = extra;
            linkText = extra;
        } else if (isImage) {
            srcUrl = extra;
        }
        if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // the engine fills the message's data with the anchor's address and text during the call
            Message msg = new Handler(Looper.getMainLooper()).obtainMessage();
            view.requestFocusNodeHref(msg);
            String url = msg.getData().getString("url");
            String title = msg.getData().getString("title");
            if (url != null) {
                linkUrl = url;
            }
            if (title != null && !title.isEmpty()) {
                linkText = title;
            }
        }
    }

    /** A press in an edit field is left to the page's own text selection. */
    public boolean isCustomMenu() {
        return mHitTestResult != null && mHitTestResult.getType() == WebView.HitTestResult.EDIT_TEXT_TYPE;
    }

    public void setUrlTitle(String url, String title) {
        linkUrl = url;
        linkText = title;
    }
}
