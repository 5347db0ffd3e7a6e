/*
 * Tests the SSL error dialogs of the main screen's web page. The page's WebViewClient receives an
 * expired-certificate error. The neutral button opens a certificate dialog whose message names the
 * problem, the subject and the issuer. The button pressed on that certificate dialog then answers
 * the SslErrorHandler. The loop runs once with the positive button and once with the negative, and
 * the recorded answers must be proceed then cancel, in that order.
 */
package com.galdalix.browser.view.toolbar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import backend.BackendRule;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.activity.MainScreenHost;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PageDialogsHandlerTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Draining the main looper after the click lets the next dialog open, or the handler be
     * answered, before the caller looks.
     */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void certificateOfABadPageShowsItsProblemAndAnswersTheLoad() {
        MainActivity activity = MainScreenHost.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        // The current desk's view is the WebView whose client receives the SSL error.
        WebView page = (WebView) activity.getCurrentDesk().getSunView().toView();
        List<String> answers = new ArrayList<>();
        // The handler only records which answer it got, so the test can check the order of
        // answers.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        // The certificate is valid only in the first second after the epoch, which matches the
        // SSL_EXPIRED error it is reported with.
        SslError error = new SslError(SslError.SSL_EXPIRED,
                new SslCertificate("CN=shop.example, O=Shop", "CN=Example CA", new Date(0), new Date(1000)), "https://shop.example/");
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            shadowOf(page).getWebViewClient().onReceivedSslError(page, handler, error);
            // The neutral button on the error dialog opens the certificate dialog, which then
            // becomes the latest AlertDialog.
            press(DialogInterface.BUTTON_NEUTRAL);
            AlertDialog certificate = ShadowAlertDialog.getLatestAlertDialog();
            String text = shadowOf(certificate).getMessage().toString();
            assertTrue(text, text.startsWith("证书已过期。") && text.contains("shop.example") && text.contains("Shop") && text.contains("Example CA"));
            // The button pressed on the certificate dialog answers the load: positive gives
            // proceed and negative gives cancel.
            press(button);
        }
        assertEquals(List.of("proceed", "cancel"), answers);
    }
}
