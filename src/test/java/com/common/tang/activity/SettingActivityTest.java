/*
 * Exercises SettingActivity's rows against the BackendRule server: sign-in-dependent rows and
 * logout, account cancellation through its confirmation dialog, version and cache-size display and
 * clearing, the update check, the share text with its fallback, and the legal and about links.
 * Each test arranges state first, such as a signed-in user, a cache file or a published version,
 * then builds the activity with open, clicks rows through BackendRule.click and finds the MyDialog
 * fragment by its tag. Results that involve the server are awaited before asserting, while logout
 * and cache clearing are checked right after the click.
 */
package com.common.tang.activity;

import static backend.BackendRule.await;
import static backend.BackendRule.click;
import static backend.BackendRule.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.norbelia.browser.R;

import com.common.tang.dialog.MyDialog;
import com.google.gson.Gson;
import com.tang.project.bean.response.ConfigShareVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.message.DataOperatMessage;
import com.tang.project.utils.MyUtils;
import com.thl.commonframe.config.AppConfig;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Reads a TextView inside a MyDialog's view; requireView throws if that view has not been
     * created, so callers look the dialog up only after the click that shows it.
     */
    static String text(MyDialog dialog, int id) {
        return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void signedInRowsShowAndLogOutHidesThem() {
        backend.signIn("小明");
        SettingActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_cancel_account).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.line_cancel_account).getVisibility());

        // Logout is checked straight after the click with no waiting: the login flag, the hidden
        // rows, the last recorded event being a DataOperatMessage of type 6, and the toast.
        click(activity, R.id.tv_logout);
        assertFalse(MyUtils.isLogin());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.menu_cancel_account).getVisibility());
        Object last = backend.events().get(backend.events().size() - 1);
        assertEquals(6, ((DataOperatMessage) last).getType());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelAccountOnlyOnTheConfirmingButton() {
        backend.signIn("小红");
        SettingActivity activity = open();

        click(activity, R.id.menu_cancel_account);
        // The button with the confirm id must leave the account alone: after idling, the user is
        // still signed in and still known to the server.
        dialog(activity, "MyDialog").requireView().findViewById(R.id.dialog_my_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyUtils.isLogin());
        assertTrue(backend.server().hasUser("小红"));

        click(activity, R.id.menu_cancel_account);
        MyDialog confirm = dialog(activity, "MyDialog");
        // The account is cancelled from the dialog_my_cancel button, whose text is 确定, so the test
        // checks that label before pressing it.
        assertEquals("确定", text(confirm, R.id.dialog_my_cancel));
        confirm.requireView().findViewById(R.id.dialog_my_cancel).performClick();
        // Cancellation goes through the server, so the test waits for the success toast;
        // afterwards the server no longer has the user, GlobalInfo.userInfo is null and the logout
        // row is hidden.
        await(() -> "注销成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(backend.server().hasUser("小红"));
        assertNull(GlobalInfo.userInfo);
        assertFalse(MyUtils.isLogin());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_logout).getVisibility());
    }

    @Test
    public void showsVersionAndCacheSizeAndClearsTheCache() throws IOException {
        // A 2048-byte file in the cache directory, written before the activity opens, must be
        // shown as 2.00KB, that is 2048 / 1024 = 2 with two decimals.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity activity = open();
        assertEquals("版本号：V9.1.2", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        // The beian row is expected hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.beian).getVisibility());
        // The size label is the second child of the clear-cache row.
        TextView size = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.menu_clear_cache)).getChildAt(1);
        assertEquals("2.00KB", size.getText().toString());

        // Clearing reports the freed size in a MyDialog, deletes the file and resets the row's
        // label to 0B, all checked without waiting.
        click(activity, R.id.menu_clear_cache);
        assertEquals("成功清除缓存2.00KB", text(dialog(activity, "MyDialog"), R.id.dialog_my_content));
        assertFalse(cached.exists());
        assertEquals("0B", size.getText().toString());
    }

    @Test
    public void updateCheckAnswersFromTheServersVersion() {
        SettingActivity activity = open();
        click(activity, R.id.menu_update);
        // With no newer version published, the server's answer leads to the up-to-date toast.
        await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Publishing version code 913 named 9.1.3 makes the next check offer an update in a
        // MyDialog titled with that name; confirming starts an ACTION_VIEW intent whose URL begins
        // with the server's URL.
        backend.server().publishVersion(913, "9.1.3");
        click(activity, R.id.menu_update);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("MyDialog") != null);
        MyDialog offer = dialog(activity, "MyDialog");
        assertEquals("发现新版本V9.1.3", text(offer, R.id.dialog_my_title));
        offer.requireView().findViewById(R.id.dialog_my_confirm).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().startsWith(backend.server().url()));
    }

    @Test
    public void shareUsesTheServersConfigOrThePreviousOneWhenTheServerFails() {
        SettingActivity activity = open();
        click(activity, R.id.menu_share_friend);
        // The share text comes from the server's config: it starts with the app description and
        // contains the server URL.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog share = ShadowDialog.getLatestDialog();
        String message = ((TextView) share.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("一款快速、干净的手机浏览器") && message.contains(backend.server().url()));
        share.dismiss();

        // A previous share config is set and the server made to fail; the wait is for a dialog
        // other than the dismissed one, whose message must be the old content and URL joined by a
        // space, giving 旧内容 u.
        GlobalInfo.configShareVo = new Gson().fromJson("{\"title\":\"旧标题\",\"content\":\"旧内容\",\"url\":\"u\"}", ConfigShareVo.class);
        backend.server().setFailing(true);
        click(activity, R.id.menu_share_friend);
        await(() -> ShadowDialog.getLatestDialog() != share);
        TextView previous = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("旧内容 u", previous.getText().toString());
    }

    @Test
    public void legalPagesAndAboutOpen() {
        SettingActivity activity = open();
        // Privacy and agreement rows open Fhad_WebPageActivity with AppConfig's URLs and a title
        // extra, and the page built from that intent takes the extra as its title; the about row
        // opens AboutUsActivity, whose layout has the version view.
        click(activity, R.id.user_private_about);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Fhad_WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppConfig.url_private, page.getStringExtra("url"));
        assertEquals("隐私政策", page.getStringExtra("title"));
        Fhad_WebPageActivity shown = Robolectric.buildActivity(Fhad_WebPageActivity.class, page).setup().get();
        assertEquals("隐私政策", shown.getTitle().toString());

        click(activity, R.id.user_agreement_about);
        assertEquals(AppConfig.url_agreement, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        click(activity, R.id.menu_about_me);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertNotNull(aboutUs.findViewById(R.id.tv_about_version));
    }
}
