/*
 * Tests MyCommonUtils helpers against a fresh AboutUsActivity: the VIP gate, the ticket-based
 * refresh of the signed-in user, string encryption, the picture viewer and two dialogs. Started
 * activities are read back from the activity's shadow, and dialogs are looked up by fragment tag
 * through BackendRule.dialog.
 */
package com.common.tang.utils;

import static backend.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norbelia.browser.R;

import com.common.tang.activity.AboutUsActivity;
import com.common.tang.activity.PhotoViewActivity;
import com.common.tang.activity.VipUpdateActivity2;
import com.common.tang.dialog.BaseNiceDialog;
import com.tang.project.bean.response.UserVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.message.DataOperatMessage;
import com.tang.project.utils.MyUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MyCommonUtilsTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Built at construction, so each test instance has its own started activity.
     */
    private final AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private String text(BaseNiceDialog dialog, int id) {
        return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void nonVipIsSentToTheVipPage() {
        backend.signIn("小明");
        // A signed-in user without VIP gets false and is sent to the VIP upgrade page.
        assertFalse(MyCommonUtils.isVipAndVipHint(activity));
        assertEquals(VipUpdateActivity2.class.getName(), nextStarted());
    }

    @Test
    public void personalPermissionRefreshesTheUserThroughATicket() {
        UserVo before = backend.signIn("小明");
        backend.events().clear();
        // Two events are awaited: the refreshed user first, then a data message of type 12.
        MyCommonUtils.getPersonalPermission(true, activity, 7);
        await(() -> backend.events().size() == 2);

        List<Object> events = backend.events();
        // The global user is a new object with the same id and vip 0, and it is the same user that
        // was posted first.
        assertNotSame(before, GlobalInfo.userInfo);
        assertEquals(before.getId(), GlobalInfo.userInfo.getId());
        assertEquals(0, GlobalInfo.userInfo.getVip());
        assertEquals(GlobalInfo.userInfo, events.get(0));
        assertEquals(12, ((DataOperatMessage) events.get(1)).getType());
        // Clearing the global and reading it back from local storage shows the refreshed user was
        // also saved.
        GlobalInfo.userInfo = null;
        MyUtils.readUserFromLocal(RuntimeEnvironment.getApplication());
        assertEquals(before.getId(), GlobalInfo.userInfo.getId());
    }

    @Test
    public void encryptionRoundTrips() {
        String secret = MyCommonUtils.encryptString("浏览器 secret 123");
        assertNotEquals("浏览器 secret 123", secret);
        assertEquals("浏览器 secret 123", MyCommonUtils.decryptString(secret));
        // Input that encryptString did not produce decrypts to null rather than throwing.
        assertNull(MyCommonUtils.decryptString("bm90IGVuY3J5cHRlZCB0ZXh0IGF0IGFsbA=="));
    }

    @Test
    public void bigPictureAndDialogsShow() {
        MyCommonUtils.showBigPicView(activity, "/sdcard/a.png");
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("/sdcard/a.png", photo.getStringExtra("img_url"));
        PhotoViewActivity shown = Robolectric.buildActivity(PhotoViewActivity.class, photo).setup().get();
        ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // A click on the viewer's root view closes the viewer.
        assertTrue(shown.isFinishing());

        MyCommonUtils.showCommonDialog(activity.getSupportFragmentManager(), "已保存");
        BaseNiceDialog notice = BackendRule.dialog(activity, "RectangleDialog");
        assertEquals("已保存", text(notice, R.id.dialog_my_content));
        // The plain notice has no cancel button.
        assertEquals(View.GONE, notice.requireView().findViewById(R.id.dialog_my_cancel).getVisibility());

        MyCommonUtils.hintUpdateVip(activity, activity.getSupportFragmentManager());
        BaseNiceDialog hint = BackendRule.dialog(activity, "CommonTTypeDialog");
        assertTrue(text(hint, R.id.dialog_my_content).startsWith("该功能为会员专属"));
        // Confirming the member-only hint sends the user to the VIP upgrade page.
        hint.requireView().findViewById(R.id.dialog_my_confirm).performClick();
        assertEquals(VipUpdateActivity2.class.getName(), nextStarted());
    }
}
