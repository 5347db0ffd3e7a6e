/*
 * A MyDialog with an empty title and a centred message, showing a picture taken from its
 * arguments. Its layout must hold MyDialog's title, message and button ids as well as the image
 * id.
 */
package com.common.tang.dialog;

import android.view.Gravity;
import android.widget.ImageView;

import cn.norbelia.browser.R;

/**
 * A VIP offer: a picture over the message, with the caller's buttons.
 */
public class VipDialog extends MyDialog {

    public static VipDialog newInstance(int imageRes, String content) {
        VipDialog dialog = withArguments(new VipDialog(), "", Gravity.NO_GRAVITY, content);
        // The picture goes into the same arguments bundle that withArguments set, so it is kept
        // along with the title and message.
        dialog.requireArguments().putInt("image", imageRes);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_vip;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // super fills the title, message and buttons first; only the picture is added here.
        super.convertView(holder, dialog);
        ImageView image = holder.getView(R.id.dialog_vip_image);
        image.setImageResource(requireArguments().getInt("image"));
    }
}
