/*
 * Checks two plain screens under Robolectric: the feedback-success page shows its title and
 * finishes from the title bar's back button, and of the two VIP activities the second version
 * fills the content frame while the first leaves it empty.
 */
package com.common.tang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.norbelia.browser.AdviceSuccessActivity;
import cn.norbelia.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    @Test
    public void feedbackSuccessShowsItsTitleAndBackFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdviceSuccessActivity.class);
        AdviceSuccessActivity activity = Robolectric.buildActivity(AdviceSuccessActivity.class, intent).setup().get();

        TextView title = activity.findViewById(R.id.pub_title_text);
        assertEquals("反馈成功", title.getText().toString());
        activity.findViewById(R.id.pub_title_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vipPagesOpen() {
        // VipUpdateActivity2 must put a view into android.R.id.content; VipUpdateActivity must
        // leave that frame with no child, so getChildAt(0) returns null.
        VipUpdateActivity2 page = Robolectric.buildActivity(VipUpdateActivity2.class).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        assertNotNull(content.getChildAt(0));

        VipUpdateActivity empty = Robolectric.buildActivity(VipUpdateActivity.class).setup().get();
        ViewGroup none = empty.findViewById(android.R.id.content);
        assertNull(none.getChildAt(0));
    }
}
