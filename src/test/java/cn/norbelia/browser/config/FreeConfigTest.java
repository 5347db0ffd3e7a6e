/*
 * Checks the counters FreeConfig stores for the app: the free-use allowance, the used count and
 * the day flag. Also checks MathUtil's shortening of counts and its random range.
 */
package cn.norbelia.browser.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.common.tang.utils.MathUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreeConfigTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void freeUsesCountUpAndDownButNeverBelowZero() {
        // With nothing stored yet, the allowance already counts as used up.
        assertTrue(FreeConfig.isTimesOut(context));
        FreeConfig.setFreeTime(context, 2);
        assertFalse(FreeConfig.isTimesOut(context));

        FreeConfig.addFreeTimeUesed(context);
        FreeConfig.addFreeTimeUesed(context);
        // Two uses against an allowance of 2 make it out, and one taken back makes it not out, so
        // the check is used count >= allowance.
        assertTrue(FreeConfig.isTimesOut(context));
        FreeConfig.subFreeTimeUesed(context);
        assertFalse(FreeConfig.isTimesOut(context));

        FreeConfig.subFreeTimeUesed(context);
        FreeConfig.subFreeTimeUesed(context);
        // The two extra subtractions leave the count at 0; had it gone to -1, an allowance of 0
        // would not be out.
        FreeConfig.setFreeTime(context, 0);
        assertTrue(FreeConfig.isTimesOut(context));
        FreeConfig.setFreeTime(context, 1);
        assertFalse("the used count stays at 0", FreeConfig.isTimesOut(context));
    }

    @Test
    public void freeDayIsNeverTodayUntilStored() {
        // The flag is false both before and after setAdvDay.
        assertFalse(FreeConfig.isNeedRefreshTimes(context));
        FreeConfig.setAdvDay(context);
        assertFalse(FreeConfig.isNeedRefreshTimes(context));
    }

    @Test
    public void countsAreShortenedWithTheirUnit() {
        // Rounding goes up to one decimal: 12345 is 1.2345W and shows 1.3W, 2401 is 2.401K and
        // shows 2.5K, and 1000 gets no unit.
        assertEquals("1.3W", MathUtil.transFrom(12345));
        assertEquals("2.5K", MathUtil.transFrom(2401));
        assertEquals("1000", MathUtil.transFrom(1000));
        for (int i = 0; i < 50; i++) {
            int value = MathUtil.random(5, 10);
            assertTrue(value >= 5 && value <= 10);
        }
        boolean max = false;
        // 64 draws from 0..1 must hit 1 at least once, which shows the upper bound can be drawn.
        for (int i = 0; i < 64; i++) {
            max |= MathUtil.random(0, 1) == 1;
        }
        assertTrue(max);
    }
}
