/*
 * Shows SelectorDialog in a bare AppCompatActivity with two choices of types 3 and 7, recording
 * each type the confirm callback receives in picked. The main looper is idled after show and after
 * each click so the fragment work completes before asserting. The tests check the title and choice
 * labels, that the two check boxes act as a radio group, that confirming reports the checked
 * choice's type and dismisses the dialog, and that confirming with nothing checked reports nothing
 * yet still dismisses.
 */
package com.common.tang.dialog.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.norbelia.browser.R;

import com.tang.project.bean.SelectorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectorDialogTest {

    /**
     * Types passed to the confirm callback in order; it starts empty in each test because JUnit
     * makes a new instance per test.
     */
    private final List<Integer> picked = new ArrayList<>();

    private SelectorDialog show() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SelectorInfo[] infos = {new SelectorInfo("关闭", 3), new SelectorInfo("开启", 7)};
        SelectorDialog dialog = SelectorDialog.newInstance("壁纸声音", infos);
        dialog.setConfirm((int type) -> picked.add(type));
        dialog.show(activity.getSupportFragmentManager());
        idle();
        return dialog;
    }

    private static void click(SelectorDialog dialog, int id) {
        dialog.requireView().findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheChoicesAndReportsThePickedOne() {
        SelectorDialog dialog = show();
        View root = dialog.requireView();
        assertEquals("壁纸声音", ((TextView) root.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("关闭", ((TextView) root.findViewById(R.id.tv_ck_1)).getText().toString());
        assertEquals("开启", ((TextView) root.findViewById(R.id.tv_ck_2)).getText().toString());

        // Choosing the second choice and confirming must report 7 exactly once and remove the
        // fragment.
        click(dialog, R.id.cb_radio2);
        click(dialog, R.id.btn_my_sure);

        assertEquals(List.of(7), picked);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void choicesActLikeRadioButtonsAndNoChoiceReportsNothing() {
        SelectorDialog dialog = show();
        CheckBox first = dialog.requireView().findViewById(R.id.cb_radio1);
        CheckBox second = dialog.requireView().findViewById(R.id.cb_radio2);

        click(dialog, R.id.cb_radio1);
        click(dialog, R.id.cb_radio2);
        assertFalse(first.isChecked());
        assertTrue(second.isChecked());
        // Clicking the checked box again keeps it checked.
        click(dialog, R.id.cb_radio2);
        assertTrue(second.isChecked());

        // Unchecked directly rather than by a click, to reach the state where no choice is
        // checked.
        second.setChecked(false);
        click(dialog, R.id.btn_my_sure);
        assertTrue(picked.isEmpty());
        assertFalse(dialog.isAdded());
    }
}
