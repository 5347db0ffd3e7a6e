/*
 * Shares an image's address as plain text. shareImage wraps the stored URL in an ACTION_SEND
 * intent and starts the system chooser, titled from a string resource, from the stored activity.
 */
package com.galdalix.browser.core;

import android.content.Intent;

import cn.norbelia.browser.R;

import com.galdalix.browser.activity.MainActivity;

/**
 * Shares the address of an image of a page.
 */
public class PicutreShareHandler {

    private final MainActivity mActivity;
    private final String mImageUrl;

    public PicutreShareHandler(MainActivity activity, String imageUrl) {
        mActivity = activity;
        mImageUrl = imageUrl;
    }

    public void shareImage() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, mImageUrl);
        mActivity.startActivity(Intent.createChooser(send, mActivity.getString(R.string.share_link_chooser_title)));
    }
}
