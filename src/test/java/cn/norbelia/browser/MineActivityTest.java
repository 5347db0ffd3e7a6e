/*
 * Robolectric tests of MineActivity against the local backend of BackendRule. They check that
 * sign-in through LoginActivity2 updates this screen and SettingActivity and is restored after the
 * application restarts. They also cover log out, account cancellation through its dialog, and that
 * each menu entry starts the expected screen or server action.
 */
package cn.norbelia.browser;

import static backend.BackendRule.await;
import static backend.BackendRule.click;
import static backend.BackendRule.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.tang.activity.AboutUsActivity;
import com.common.tang.activity.AdviceActivity;
import com.common.tang.activity.LoginActivity2;
import com.common.tang.activity.MoreSettingActivity;
import com.common.tang.activity.ServerContactActivity;
import com.common.tang.activity.SettingActivity;
import com.common.tang.activity.VipUpdateActivity2;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private MineActivity open() {
        return Robolectric.buildActivity(MineActivity.class).setup().get();
    }

    /**
     * Clicks the view, then takes a recorded started intent and returns its class name; if the
     * click started nothing, getNextStartedActivity gives null and getComponent throws.
     */
    private String opened(MineActivity activity, int id) {
        click(activity, id);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signInShowsTheUserHereAndInSettingsAndSurvivesARestart() {
        // BackendRule clears GlobalInfo.userInfo before each test, so the screen opens signed out.
        MineActivity mine = open();
        assertEquals("未登录", ((TextView) mine.findViewById(R.id.text_des)).getText().toString());
        click(mine, R.id.ll_login);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(LoginActivity2.class.getName(), intent.getComponent().getClassName());
        // The login screen is built from the very intent MineActivity started, so any extras it
        // set are present.
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_login_nickname)).setText("小明");
        login.findViewById(R.id.btn_login).performClick();
        // The server answers on a background thread, so the main looper is run until the login
        // activity finishes.
        await(login::isFinishing);

        assertTrue(MyUtils.isLogin());
        List<Object> events = backend.events();
        // Positions are counted from the end: the last two posts must be the UserVo and then a
        // DataOperatMessage of type 12, whatever came earlier.
        assertTrue(events.get(events.size() - 2) instanceof UserVo);
        assertEquals(12, ((DataOperatMessage) events.get(events.size() - 1)).getType());
        // The MineActivity opened before sign-in shows the new name without being rebuilt.
        assertEquals("小明", ((TextView) mine.findViewById(R.id.tv_vip_user_name)).getText().toString());
        assertEquals("普通用户", ((TextView) mine.findViewById(R.id.text_des)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.menu_cancel_account).getVisibility());
        // A freshly built SettingActivity also sees the signed-in state.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tv_logout).getVisibility());

        long id = GlobalInfo.userInfo.getId();
        // With the in-memory user cleared, Application.onCreate must restore the same id from
        // stored data.
        GlobalInfo.userInfo = null;
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(id, GlobalInfo.userInfo.getId());
        assertTrue(MyUtils.isLogin());
    }

    @Test
    public void logOutAndCancelAccount() {
        // This helper signs in through LoginActivity, not LoginActivity2.
        backend.signIn("小明");
        MineActivity mine = open();
        click(mine, R.id.tv_logout);
        assertFalse(MyUtils.isLogin());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.menu_cancel_account).getVisibility());
        // Logging out posts a DataOperatMessage of type 6 as the last event.
        assertEquals(6, ((DataOperatMessage) backend.events().get(backend.events().size() - 1)).getType());

        backend.signIn("小明");
        click(mine, R.id.menu_cancel_account);
        // Pressing dialog_my_confirm here leaves the account in place, which the server check
        // proves.
        dialog(mine, "MyDialog").requireView().findViewById(R.id.dialog_my_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.server().hasUser("小明"));

        click(mine, R.id.menu_cancel_account);
        // dialog_my_cancel is the button that goes on with the cancellation; the toast is awaited
        // because the server call finishes asynchronously.
        dialog(mine, "MyDialog").requireView().findViewById(R.id.dialog_my_cancel).performClick();
        await(() -> "注销成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(backend.server().hasUser("小明"));
        // The local user is cleared too, and the log out entry is hidden on the screen that stayed
        // open.
        assertNull(GlobalInfo.userInfo);
        assertEquals(View.GONE, mine.findViewById(R.id.tv_logout).getVisibility());
    }

    @Test
    public void entriesOpenWhatTheySay() {
        MineActivity mine = open();
        assertEquals(ServerContactActivity.class.getName(), opened(mine, R.id.menu_contact_service));
        assertEquals(AdviceActivity.class.getName(), opened(mine, R.id.menu_suggestion));
        assertEquals(MoreSettingActivity.class.getName(), opened(mine, R.id.menu_setting));
        assertEquals(AboutUsActivity.class.getName(), opened(mine, R.id.menu_about_us));
        assertEquals(VipUpdateActivity2.class.getName(), opened(mine, R.id.image_vip));
        // While signed out, the login row opens LoginActivity2.
        assertEquals(LoginActivity2.class.getName(), opened(mine, R.id.ll_login));

        click(mine, R.id.menu_update);
        // The update check answers with a toast once the server has replied.
        await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        click(mine, R.id.menu_share_friend);
        await(() -> ShadowDialog.getLatestDialog() != null);
        // BackendRule cleared configShareVo before the test, so this title was loaded by the share
        // click.
        assertEquals("浏览器", GlobalInfo.configShareVo.getTitle());

        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        assertEquals("设置", ((TextView) more.findViewById(R.id.pub_title_text)).getText().toString());
    }
}
