/*
 * Exercises the mine tab fragment against a BackendRule backend. It covers the header for
 * signed-out, signed-in and VIP users, the history, collection and download counters, where each
 * entry leads, the calculator and password-lock switches, and the two-step consent withdrawal.
 * Each test hosts a new fragment through FragmentHost, then drives it with clicks and EventBus
 * posts. The main looper is idled after each step so handlers and started activities are visible
 * to the assertions. The host controller is kept so tests can read started intents and pause or
 * resume the activity.
 */
package com.common.tang.fragment;

import static backend.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import apache.rio.kluas_base.utils.SPUtils;

import cn.norbelia.browser.R;
import cn.norbelia.browser.ui.activity.CollectHistoryActivity;

import com.common.tang.activity.AdviceActivity;
import com.common.tang.activity.LoginActivity;
import com.common.tang.activity.ServerContactActivity;
import com.common.tang.activity.SettingActivity;
import com.common.tang.dialog.MyDialog;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.activity.MainScreenHost;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.orm.entity.CollectionBean;
import com.google.gson.Gson;
import com.mydown.ZDown;
import com.mydown.core.TasksManager;
import com.mydown.ui.DownloadListActivity;
import com.shengmi.picmanager.ui.ChangePwdActivity;
import com.shengmi.picmanager.ui.SetCalculatorActivity;
import com.tang.project.bean.response.UserVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.message.DataOperatMessage;
import com.thl.commonframe.config.AppConfig;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Year;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Gives sign-in, the test server, the recorded events and await, which the tests below rely
     * on.
     */
    @Rule
    public final BackendRule backend = new BackendRule();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own fragment.
     */
    private final MineFragment mine = new MineFragment();
    /**
     * Set only by open(); opened(), openedClass() and the pause or resume steps need open() to
     * have run first, or host is null.
     */
    private ActivityController<AppCompatActivity> host;

    /**
     * The download task list lives in a shared manager, so the task added in
     * countsFollowTheirMessages would otherwise still be there in later tests.
     */
    @After
    public void clearTasks() {
        TasksManager.getImpl().getTasks().clear();
    }

    private void open() {
        host = FragmentHost.host(mine);
    }

    /**
     * The generic return lets callers assign to CheckBox or ImageView without a cast; a wrong
     * target type fails with ClassCastException at the assignment.
     */
    private <V extends View> V view(int id) {
        return mine.requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    /**
     * Gives null when the click started no activity, which is how the signed-in login row is shown
     * to open nothing.
     */
    private Intent opened(int id) {
        click(id);
        return shadowOf(host.get()).getNextStartedActivity();
    }

    private String openedClass(int id) {
        return opened(id).getComponent().getClassName();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Posting on the default bus and then idling lets subscribers that deliver on the main thread
     * run before the next assertion.
     */
    private static void post(Object event) {
        EventBus.getDefault().post(event);
        idle();
    }

    /**
     * Gson sets only the listed fields: an id, a nickname, vip 1 and the given expiry string.
     */
    private static UserVo vipUser(String expireDate) {
        return new Gson().fromJson("{\"id\":1,\"nickname\":\"小明\",\"vip\":1,\"vipExpireDate\":\"" + expireDate + "\"}", UserVo.class);
    }

    /**
     * Idles first so pending dialog transactions have run; gives null when no dialog with that tag
     * is attached, either dismissed or never shown.
     */
    private MyDialog myDialog() {
        idle();
        return (MyDialog) mine.getChildFragmentManager().findFragmentByTag("MyDialog");
    }

    @Test
    public void headerFollowsTheSignInAndTheVip() {
        open();
        assertEquals("点击登录", text(R.id.tv_vip_user_name));
        assertEquals("加入会员", text(R.id.tv_vip_hint1));
        assertEquals("暂未开通会员", text(R.id.tv_vip_hint2));
        assertEquals("未登录", text(R.id.text_des));
        ImageView avatar = view(R.id.iv_header_hit_for_login);
        // The default avatar is checked by the resource its drawable was created from.
        assertEquals(R.mipmap.icon_my_moren, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, view(R.id.menu_withdraw_privacy).getVisibility());
        // Signed out, the login row opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), openedClass(R.id.ll_login));

        // The fragment is not hosted again after sign-in, so the header must update from the
        // sign-in by itself.
        backend.signIn("小明");
        assertEquals("小明", text(R.id.tv_vip_user_name));
        assertEquals("普通用户", text(R.id.text_des));
        assertEquals("暂未开通会员", text(R.id.tv_vip_hint2));
        assertNull(opened(R.id.ll_login));

        // The global user is set and the same object posted; an expiry in the past gives the
        // expired text with the stored date.
        GlobalInfo.userInfo = vipUser("2020-01-01 00:00:00");
        post(GlobalInfo.userInfo);
        assertEquals("会员用户", text(R.id.text_des));
        assertEquals("已加入VIP", text(R.id.tv_vip_hint1));
        assertEquals("您的vip专享已过期：2020-01-01 00:00:00", text(R.id.tv_vip_hint2));
        // A far-future expiry reads as a permanent VIP instead of showing a date.
        GlobalInfo.userInfo = vipUser("2199-01-01 00:00:00");
        post(GlobalInfo.userInfo);
        assertEquals("永久VIP至尊用户", text(R.id.tv_vip_hint2));
        // The expiry is built from the current year plus one, so it is always in the future: year
        // Y gives (Y+1)-06-01 00:00:00, shown after the member-expiry label.
        String nextYear = (Year.now().getValue() + 1) + "-06-01 00:00:00";
        GlobalInfo.userInfo = vipUser(nextYear);
        post(GlobalInfo.userInfo);
        assertEquals("会员到期：" + nextYear, text(R.id.tv_vip_hint2));

        // The withdraw entry is hidden while the agreement flag is unset and visible for a
        // fragment hosted after setting it, hence a second fragment.
        PreferenceConfig.setKeyValue("Accept_Agreement", true);
        MineFragment accepted = new MineFragment();
        FragmentHost.host(accepted);
        assertEquals(View.VISIBLE, accepted.requireView().findViewById(R.id.menu_withdraw_privacy).getVisibility());
    }

    @Test
    public void countsFollowTheirMessages() {
        // Two history rows and one collection row exist before hosting, so the first counts come
        // from storage when the view is built.
        DataController history = DataController.getInstance();
        history.addHistory(app, "a", "http://127.0.0.1:1/a");
        history.addHistory(app, "b", "http://127.0.0.1:1/b");
        new CollectionBean("x", "http://127.0.0.1:1/x").save();
        open();
        assertEquals("2", text(R.id.tv_history_num));
        assertEquals("1", text(R.id.tv_collect_num));
        assertEquals("0", text(R.id.tv_download_num));

        // a stored visit posts its own message
        history.addHistory(app, "c", "http://127.0.0.1:1/c");
        idle();
        assertEquals("3", text(R.id.tv_history_num));
        CollectionBean.addOrUpdate(new CollectionBean("y", "http://127.0.0.1:1/y"));
        // Type 2 makes the fragment count collections again: x plus y gives 2.
        post(new DataOperatMessage(2));
        assertEquals("2", text(R.id.tv_collect_num));
        CollectionBean.addOrUpdate(new CollectionBean("z", "http://127.0.0.1:1/z"));
        // Type 25 also triggers a count, and z brings it to 3.
        post(new DataOperatMessage(25));
        assertEquals("3", text(R.id.tv_collect_num));

        // other messages leave the counts alone
        CollectionBean.addOrUpdate(new CollectionBean("w", "http://127.0.0.1:1/w"));
        // w is stored, but type 12 leaves the shown count at 3, so from here the label and the
        // stored rows differ.
        post(new DataOperatMessage(12));
        assertEquals("3", text(R.id.tv_collect_num));

        // ZDown.download only asks for the service. The test builds that service from the recorded
        // intent and runs startCommand itself, because Robolectric does not run started services.
        ZDown.download(app, backend.server().url() + "page/privacy.html", null);
        Robolectric.buildService(ZDown.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        idle();
        // The task is counted once the command runs, before the transfer finishes.
        assertEquals("1", text(R.id.tv_download_num));
        // Waits until the task reaches COMPLETED, so the test ends only after the download from
        // the backend is done.
        await(() -> TasksManager.getImpl().getTasks().get(0).status == TasksManager.Task.COMPLETED);
    }

    @Test
    public void entriesOpenWhatTheySay() {
        open();
        // Two different SettingActivity classes are in play: the about entry opens the
        // com.common.tang one, the setting entry opens the browser's own.
        assertEquals(SettingActivity.class.getName(), openedClass(R.id.menu_about_us));
        assertEquals(com.galdalix.browser.activity.setting.SettingActivity.class.getName(), openedClass(R.id.menu_setting));
        assertEquals(ServerContactActivity.class.getName(), openedClass(R.id.menu_contact_service));
        assertEquals(AdviceActivity.class.getName(), openedClass(R.id.menu_suggestion));
        assertEquals(DownloadListActivity.class.getName(), openedClass(R.id.ll_download_num));
        // Collections and history open the same screen and differ by pager_pos, 0 for collections
        // and 1 for history; the -1 default makes a missing extra fail.
        Intent collect = opened(R.id.ll_collect_num);
        assertEquals(CollectHistoryActivity.class.getName(), collect.getComponent().getClassName());
        assertEquals(0, collect.getIntExtra("pager_pos", -1));
        assertEquals(1, opened(R.id.ll_history_num).getIntExtra("pager_pos", -1));

        // Both privacy entries open the web page activity with an AppConfig url and a title.
        Intent list = opened(R.id.menu_list);
        assertEquals(Fhad_WebPageActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(AppConfig.url_list, list.getStringExtra("url"));
        assertEquals("隐私-收集清单", list.getStringExtra("title"));
        Intent third = opened(R.id.menu_third);
        assertEquals(AppConfig.url_third, third.getStringExtra("url"));
        assertEquals("隐私-三方共享", third.getStringExtra("title"));

        Intent change = opened(R.id.menu_change_password);
        assertEquals(ChangePwdActivity.class.getName(), change.getComponent().getClassName());
        // The change-password screen is opened with setting false; the true default makes a
        // missing extra fail.
        assertFalse(change.getBooleanExtra("setting", true));
        // With is_disguise at 1 the same entry opens the calculator setup instead; the value is
        // read at click time, as the fragment is not hosted again.
        SPUtils.put(app, "is_disguise", 1);
        assertEquals(SetCalculatorActivity.class.getName(), openedClass(R.id.menu_change_password));

        // Sharing first fetches the share config from the backend, so the test waits for the
        // dialog before checking the stored title.
        click(R.id.menu_share_friend);
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("浏览器", GlobalInfo.configShareVo.getTitle());
    }

    @Test
    public void calculatorModeAsksFirstAndTheBoxEndsUnticked() {
        open();
        CheckBox box = view(R.id.cb_calculator);
        // A click does not tick the box; it shows a confirmation dialog and leaves the box
        // unchecked.
        click(R.id.cb_calculator);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(box.isChecked());
        // Cancelling closes the dialog and starts no activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(host.get()).getNextStartedActivity());

        click(R.id.cb_calculator);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming opens the password screen with num_lock false, and the box still ends
        // unticked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(box.isChecked());
        Intent password = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ChangePwdActivity.class.getName(), password.getComponent().getClassName());
        assertFalse(password.getBooleanExtra("num_lock", true));

        // back in calculator mode, the switch leaves it
        SPUtils.put(app, "is_disguise", 1);
        // Pausing and resuming makes the fragment pick up the new is_disguise value before the
        // next click.
        host.pause().resume();
        click(R.id.cb_calculator);
        // In calculator mode the click turns it off at once with a toast; is_disguise goes back to
        // 0, and the default of 1 makes an unchanged value fail.
        assertEquals("退出", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SPUtils.get(app, "is_disguise", 1));
    }

    @Test
    public void passwordLockOpensThePasswordScreenAndTurnsOff() {
        open();
        CheckBox box = view(R.id.cb_password);
        assertFalse(box.isChecked());
        // Ticking the lock opens the password screen with num_lock true, without ticking the box
        // yet.
        Intent intent = opened(R.id.cb_password);
        assertEquals(ChangePwdActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("num_lock", false));

        // The host is paused while the password screen runs, as it would be behind another
        // activity.
        host.pause();
        ChangePwdActivity screen = Robolectric.buildActivity(ChangePwdActivity.class, intent).setup().get();
        // The form is reached by child position: child 1 is the input and child 2 the submit
        // button.
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The same code is entered and submitted twice, and after the second submit the screen
        // finishes.
        for (int i = 0; i < 2; i++) {
            ((TextView) form.getChildAt(1)).setText("2468");
            form.getChildAt(2).performClick();
        }
        assertTrue(screen.isFinishing());
        // On resume the fragment reads the stored lock and shows the box ticked.
        host.resume();
        assertTrue(box.isChecked());

        // Unticking turns the lock off at once: the show-password flag is false and the stored
        // password is cleared.
        click(R.id.cb_password);
        assertFalse(box.isChecked());
        assertFalse(SPUtils.getIsShowPwd(app));
        assertEquals("", SPUtils.getPassword(app));
    }

    @Test
    public void withdrawConsentAsksTwiceThenClearsTheAppData() {
        // The flag must be set before hosting, or the withdraw entry stays hidden.
        PreferenceConfig.setKeyValue("Accept_Agreement", true);
        open();
        click(R.id.menu_withdraw_privacy);
        // Confirming the first dialog replaces it with a second dialog that warns the app cannot
        // be used further.
        MyDialog first = myDialog();
        assertEquals("撤回同意", ((TextView) first.requireView().findViewById(R.id.dialog_my_title)).getText().toString());
        first.requireView().findViewById(R.id.dialog_my_confirm).performClick();
        MyDialog second = myDialog();
        assertEquals("无法继续使用应用", ((TextView) second.requireView().findViewById(R.id.dialog_my_title)).getText().toString());
        // On the second dialog, cancel is the button that goes ahead with the withdrawal, as the
        // progress dialog that follows shows.
        second.requireView().findViewById(R.id.dialog_my_cancel).performClick();
        idle();

        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertTrue(progress.isShowing());
        // After one second the progress dialog is gone and the data-cleared toast is shown, but
        // the actual clearing waits another second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(progress.isShowing());
        // a toast of the utilcode library: its text is in its own view
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("已清除用户数据", toast.getText().toString());
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Robolectric records the clear-user-data call rather than wiping anything, so this flag
        // shows whether the call happened.
        assertFalse(shadowOf(am).isApplicationUserDataCleared());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(am).isApplicationUserDataCleared());
    }

    @Test
    public void signingOutInSettingsResetsTheHeader() {
        backend.signIn("小明");
        open();
        assertEquals("普通用户", text(R.id.text_des));

        // Signing out happens in a separate settings screen, and the fragment is not hosted again,
        // so the header must follow the sign-out by itself.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        BackendRule.click(settings, R.id.tv_logout);
        assertEquals("点击登录", text(R.id.tv_vip_user_name));
        assertEquals("未登录", text(R.id.text_des));
    }

    @Test
    public void withdrawConsentStopsAtEitherCancel() {
        PreferenceConfig.setKeyValue("Accept_Agreement", true);
        open();
        click(R.id.menu_withdraw_privacy);
        // Cancel on the first dialog ends the flow with no second dialog.
        myDialog().requireView().findViewById(R.id.dialog_my_cancel).performClick();
        assertNull(myDialog());

        click(R.id.menu_withdraw_privacy);
        myDialog().requireView().findViewById(R.id.dialog_my_confirm).performClick();
        // Confirm on the second dialog also stops. Three seconds later there is no dialog, no
        // progress dialog and no data clearing.
        myDialog().requireView().findViewById(R.id.dialog_my_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(myDialog());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertFalse(shadowOf(am).isApplicationUserDataCleared());
    }

    @Test
    public void theMainScreensMineTabShowsIt() {
        // On the real main screen, the fifth bottom button shows this fragment, found by the
        // class-name tag MainActivity adds it under.
        MainActivity main = MainScreenHost.launch(new Intent(Intent.ACTION_MAIN).setClass(app, MainActivity.class)).get();
        main.findViewById(R.id.but5).performClick();
        idle();
        MineFragment tab = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        assertFalse(tab.isHidden());
        assertEquals("点击登录", ((TextView) tab.requireView().findViewById(R.id.tv_vip_user_name)).getText().toString());
    }
}
