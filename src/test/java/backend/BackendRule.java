package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.norbelia.browser.R;

import com.common.tang.activity.LoginActivity;
import com.common.tang.net.MethodsRequest;
import com.tang.project.bean.response.UserVo;
import com.tang.project.config.GlobalInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * For Robolectric tests: starts a {@link BackendServer} on a free loopback port, points the app at
 * it (system property {@link MethodsRequest#BASE_URL_PROPERTY}), clears GlobalInfo and records
 * what is posted on EventBus; undoes it all after the test.
 * <pre>
 * &#64;Rule public final BackendRule backend = new BackendRule();
 * UserVo user = backend.signIn("小明");          // through LoginActivity
 * BackendRule.await(() -> !backend.server().feedback().isEmpty());
 * </pre>
 */
public class BackendRule extends ExternalResource {

    private BackendServer server;
    private final List<Object> events = new ArrayList<>();

    @Override
    protected void before() throws IOException {
        server = new BackendServer(0);
        System.setProperty(MethodsRequest.BASE_URL_PROPERTY, server.url());
        GlobalInfo.userInfo = null;
        GlobalInfo.configShareVo = null;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void after() {
        // lets the click debouncing of the bound views reset before the next test
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        server.stop();
        System.clearProperty(MethodsRequest.BASE_URL_PROPERTY);
        GlobalInfo.userInfo = null;
        GlobalInfo.configShareVo = null;
    }

    public BackendServer server() {
        return server;
    }

    /** Everything posted on EventBus during the test, in order. */
    public List<Object> events() {
        return events;
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /** Signs in through the app's LoginActivity and waits until it has finished. */
    public UserVo signIn(String nickname) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_nickname)).setText(nickname);
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        return GlobalInfo.userInfo;
    }

    /** Clicks a view and runs the main looper (which also lets ButterKnife's click debouncing reset). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog fragment shown under a tag (BaseNiceDialog uses the class's simple name). */
    @SuppressWarnings("unchecked")
    public static <T extends DialogFragment> T dialog(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Runs the main looper until the condition holds (server answers come from a background
     * thread); fails after 5 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
