/*
 * Builds the agreement text with two tappable links, each opening its page in
 * Fhad_WebPageActivity, and shows it in a dialog. Agreeing calls setAgree(true) and then skip() on
 * the splash; refusing finishes the activity. The links react only because the message view gets a
 * LinkMovementMethod once the dialog is shown, since that view exists only after show().
 */
package com.common.tang.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.common.tang.activity.BaseSplashActivity;
import com.thl.commonframe.config.AppConfig;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

/**
 * The agreement the splash asks for on first start.
 */
public class AgreementAlert {

    /** Agreeing records it and goes on from the splash; refusing closes the app. */
    public static void showAlertForZhouqixian(Activity activity) {
        // The caller must be a BaseSplashActivity. Any other activity throws ClassCastException
        // here, before any dialog appears.
        BaseSplashActivity splash = (BaseSplashActivity) activity;
        SpannableStringBuilder text = new SpannableStringBuilder(
                "欢迎使用本浏览器！我们非常重视您的个人信息和隐私保护。使用前请您阅读");
        appendLink(activity, text, "《用户协议》", AppConfig.url_agreement, "用户协议");
        text.append("和");
        appendLink(activity, text, "《隐私政策》", AppConfig.url_private, "隐私政策");
        text.append("，点击“同意”即表示您已阅读并同意上述条款。");
        // setCancelable(false) stops back and outside taps from closing the dialog, so the user
        // must pick a button.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage(text)
                .setCancelable(false)
                .setNegativeButton("不同意", (d, which) -> activity.finish())
                .setPositiveButton("同意", (d, which) -> {
                    // The agreement is recorded first, and only then does the splash move on.
                    splash.setAgree(true);
                    splash.skip();
                })
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void appendLink(Activity activity, SpannableStringBuilder text, String label, String url, String title) {
        // The start is taken before the label is appended, so the span covers exactly the label.
        // For example, 40 characters of text plus a 6-character label gives a span of 40 to 46.
        // EXCLUSIVE_EXCLUSIVE keeps the later 和 outside the link.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Fhad_WebPageActivity.openActivity(activity, url, title);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
