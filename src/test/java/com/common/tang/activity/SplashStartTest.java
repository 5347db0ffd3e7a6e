/*
 * Launches SplashActivity as the launcher would and drives its agreement dialog: agreeing starts
 * MainActivity and finishes the splash, refusing finishes it without starting anything, and a
 * later launch after agreeing skips the dialog. The main screen is opened through MainScreenHost
 * and checked to show the home desk with the home toolbar, the bottom toolbar and the first tab
 * checked.
 */
package com.common.tang.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cn.norbelia.browser.R;

import backend.BackendRule;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.activity.MainScreenHost;
import com.galdalix.browser.view.hmpage.HomePageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** The launcher's start of the app. */
    private static SplashActivity launch() {
        // The main looper is idled after setup so the splash's posted start-up work has run before
        // callers look for the dialog or the next activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(getMainLooper()).idle();
        return splash;
    }

    /**
     * The latest dialog must be the agreement and showing; the cast fails if a different kind of
     * dialog was shown last.
     */
    private static AlertDialog agreement() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstStartAsksForTheAgreementAndAgreeingOpensTheMainScreen() {
        SplashActivity splash = launch();
        // Nothing may start before the user agrees.
        assertNull(shadowOf(splash).getNextStartedActivity());
        agreement().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // On the main screen the URL toolbar is hidden, the desk's second child must be a visible
        // HomePageView and the web bottom toolbar must not be shown.
        MainActivity main = MainScreenHost.launch(next).get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_home).getVisibility());
        assertEquals(View.GONE, main.urlToolbar.getVisibility());
        assertTrue(main.getCurrentDesk().isHomePage());
        View home = ((android.view.ViewGroup) main.getCurrentDesk().getView()).getChildAt(1);
        assertTrue(home instanceof HomePageView && home.isShown());
        assertTrue(main.bottomToolbar.isShown());
        assertFalse(main.bottomToolbarWeb.isShown());
        assertTrue(main.but1.isChecked());

        // the next start goes straight on
        ShadowDialog.reset();
        // ShadowDialog.reset clears the record, so a null latest dialog proves the second launch
        // showed none; the acceptance from the first launch carries over.
        SplashActivity again = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingTheAgreementClosesTheApp() {
        SplashActivity splash = launch();
        agreement().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Refusing leaves isAccept false.
        assertFalse(splash.isAccept());
    }
}
