package com.common.tang.dialog;

import android.view.View;

/**
 * Holds a dialog's root view for looking up the views in it.
 */
public class ViewHolder {

    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public <T extends View> T getView(int viewId) {
        return convertView.findViewById(viewId);
    }
}
