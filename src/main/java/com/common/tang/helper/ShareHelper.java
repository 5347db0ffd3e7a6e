package com.common.tang.helper;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.tang.project.bean.response.ConfigShareVo;
import com.tang.project.config.GlobalInfo;

/**
 * Shares the app with the texts of the server's share config (GlobalInfo.configShareVo).
 */
public class ShareHelper {

    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param withLink the shared text ends with the config's download link
     * @param iconRes  icon of the dialog, 0 for none
     */
    public void showShareDialog(boolean withLink, int iconRes) {
        ConfigShareVo config = GlobalInfo.configShareVo;
        if (config == null) {
            return;
        }
        String text = withLink ? config.getContent() + " " + config.getUrl() : config.getContent();
        new AlertDialog.Builder(activity)
                .setIcon(iconRes)
                .setTitle(config.getTitle())
                .setMessage(text)
                .setNegativeButton("取消", null)
                .setPositiveButton("分享给好友", (dialog, which) -> {
                    Intent send = new Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_SUBJECT, config.getTitle())
                            .putExtra(Intent.EXTRA_TEXT, text);
                    activity.startActivity(Intent.createChooser(send, "分享到"));
                })
                .show();
    }
}
