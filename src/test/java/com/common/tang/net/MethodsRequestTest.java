/*
 * Checks the request layer's error paths and its base-address switch. A server that refuses
 * connections gives a network-failure toast, and failing answers leave the signed-in user and the
 * events untouched. Changing the base-url system property sends later requests to the new server.
 * The property is followed between two calls without rebuilding anything, so tests can redirect
 * requests just by setting it.
 */
package com.common.tang.net;

import static backend.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cn.norbelia.browser.R;

import com.common.tang.activity.AdviceActivity;
import com.common.tang.activity.SettingActivity;
import com.common.tang.utils.MyCommonUtils;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.request.AdviceRequestBean;
import com.tang.project.bean.response.UserVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.MyUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;

import backend.BackendRule;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MethodsRequestTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void unreachableServerEndsInOnErrorWithAToast() throws IOException {
        // Binding port 0 and closing the socket at once yields a local port that nothing listens
        // on, so connecting to it is refused.
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty(MethodsRequest.BASE_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        BackendRule.click(activity, R.id.menu_share_friend);
        // After the failure toast there is no share dialog and the share config stays null.
        await(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(GlobalInfo.configShareVo);
    }

    @Test
    public void failedAnswersChangeNothing() throws InterruptedException {
        UserVo user = backend.signIn("小明");
        // From here the server answers with failures, and the events recorded so far are dropped.
        backend.server().setFailing(true);
        backend.events().clear();
        // The ticket-based user refresh is started before the feedback call, so both requests meet
        // the failing server.
        MyCommonUtils.getPersonalPermission(true, RuntimeEnvironment.getApplication(), 1);

        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        ((EditText) advice.findViewById(R.id.et_advice_content)).setText("好用");
        advice.findViewById(R.id.btn_advice_commit).performClick();
        // The failing answer shows as the busy toast; the advice screen stays open and no feedback
        // is stored.
        await(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(advice.isFinishing());
        assertTrue(backend.server().feedback().isEmpty());
        // the ticket call went first; give its answer time to arrive
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The global user is still the very object signIn returned, so the failed refresh replaced
        // nothing.
        assertSame(user, GlobalInfo.userInfo);
        assertTrue(backend.events().isEmpty());
    }

    @Test
    public void aChangedServerSettingIsFollowed() throws IOException {
        // A second server on a free port, stopped in finally so a failed assertion does not leave
        // it running.
        BackendServer other = new BackendServer(0);
        try {
            send("一");
            System.setProperty(MethodsRequest.BASE_URL_PROPERTY, other.url());
            send("二");
            assertEquals("[一]", backend.server().feedback().toString());
            assertEquals("[二]", other.feedback().toString());
        } finally {
            other.stop();
        }
    }

    /**
     * Sends one feedback and blocks until onNext sees a successful answer; only onNext is
     * overridden, so an error answer never sets done.
     */
    private void send(String text) {
        boolean[] done = {false};
        MethodsRequest.sendAdvice(new AdviceRequestBean(text), new BaseObserver<BaseEntity<Object>>() {
            @Override
            public void onNext(BaseEntity<Object> entity) {
                done[0] = MyUtils.isResponseSuccess(entity);
            }
        });
        await(() -> done[0]);
    }
}
