/*
 * Drives the feedback and customer-service screens in Robolectric against the BackendRule server.
 * The feedback test first enters whitespace to see blank text refused with a toast while the
 * screen stays open, then real text, waiting for the activity to finish before reading what the
 * server recorded and which screen started next. The contact tests follow MineActivity's contact
 * row through ServerContactActivity into ServerH5Activity and read the URL its WebView loaded,
 * once as a guest and once after signIn, to compare the user and agent query parameters. The last
 * test starts the chat page directly and answers its geolocation prompt.
 */
package com.common.tang.activity;

import static backend.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import cn.norbelia.browser.AdviceSuccessActivity;
import cn.norbelia.browser.MineActivity;
import cn.norbelia.browser.R;

import com.common.tang.servertool.ServerH5Activity;
import com.tang.project.bean.response.UserVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class AdviceAndContactTest {

    /**
     * A new BackendRule for each test, since JUnit makes a new test instance per method; the tests
     * sign users in through it and read its server's records.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void feedbackReachesTheServerAndEmptyTextIsRefused() {
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        EditText text = advice.findViewById(R.id.et_advice_content);
        // Three spaces: the commit must treat whitespace-only text as empty, so the toast shows
        // and the activity is not finishing.
        text.setText("   ");
        advice.findViewById(R.id.btn_advice_commit).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertFalse(advice.isFinishing());

        text.setText("希望增加夜间模式");
        advice.findViewById(R.id.btn_advice_commit).performClick();
        // The submission completes asynchronously, so the test waits for the finish before
        // checking that the server's feedback list holds exactly this one entry and that
        // AdviceSuccessActivity was started.
        await(advice::isFinishing);
        assertEquals("[希望增加夜间模式]", backend.server().feedback().toString());
        assertEquals(AdviceSuccessActivity.class.getName(),
                shadowOf(advice).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Follows the path a user takes: MineActivity's row starts ServerContactActivity, which must
     * finish at once after starting ServerH5Activity, and the URL is read back from that page's
     * WebView shadow. Each call builds new activities, so the result reflects the sign-in state at
     * the moment of the call.
     */
    private String chatUrl() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        BackendRule.click(mine, R.id.menu_contact_service);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        ServerContactActivity contact = Robolectric.buildActivity(ServerContactActivity.class, intent).setup().get();
        assertTrue(contact.isFinishing());
        Intent chat = shadowOf(contact).getNextStartedActivity();
        ServerH5Activity page = Robolectric.buildActivity(ServerH5Activity.class, chat).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.wvAgreement)).getLastLoadedUrl();
    }

    @Test
    public void contactServiceChatCarriesTheUserOrTheGuestId() {
        String guest = chatUrl();
        // Without a sign-in the URL carries user_id 1234567 and the URL-encoded guest nickname;
        // the surrounding ? and & show each value is a whole parameter.
        assertTrue(guest, guest.contains("?user_id=1234567&") && guest.contains("&nickname=" + Uri.encode("游客") + "&"));

        // After signIn the id comes from the returned UserVo, and the default agent is custom_id
        // 124 with its encoded nickname.
        UserVo user = backend.signIn("小明");
        String signedIn = chatUrl();
        assertTrue(signedIn, signedIn.contains("?user_id=" + user.getId() + "&")
                && signedIn.contains("&nickname=" + Uri.encode("小明") + "&")
                && signedIn.contains("&custom_id=124&custom_nickname=" + Uri.encode("客服管家") + "&"));
    }

    @Test
    public void chatPageTakesTheAgentAndAsksForTheLocationOnItsScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // start is given a null first argument, an agent name and an id; the id 7 must reach the
        // loaded URL as custom_id.
        ServerH5Activity.start(from, null, "小助手", "7");
        ServerH5Activity page = Robolectric.buildActivity(ServerH5Activity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.wvAgreement);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("&custom_id=7&"));

        // One-element array so the lambda can record the allow flag the callback receives.
        boolean[] allowed = new boolean[1];
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://127.0.0.1",
                (origin, allow, retain) -> allowed[0] = allow);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // a window of the page's screen: the application has none to show a dialog in
        assertSame(page, ((ContextWrapper) prompt.getContext()).getBaseContext());
        // Pressing the positive button of the prompt must reach the callback with allow set to
        // true.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(allowed[0]);
    }
}
