package com.common.tang.servertool;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

/**
 * The files a chooser or the camera returned, for the page's file input.
 */
public class UrlList {

    /** The picked files, or the camera's photo when nothing was picked. */
    public Uri[] getList(Intent data, Uri cameraUri) {
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            Uri[] uris = new Uri[clip.getItemCount()];
            for (int i = 0; i < uris.length; i++) {
                uris[i] = clip.getItemAt(i).getUri();
            }
            return uris;
        }
        if (data != null && data.getData() != null) {
            return new Uri[]{data.getData()};
        }
        return cameraUri == null ? null : new Uri[]{cameraUri};
    }
}
