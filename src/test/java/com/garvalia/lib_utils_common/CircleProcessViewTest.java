/*
 * Checks CircleProcessView's countdown mode over a 1000 ms run. The listener gets many strictly
 * falling progress values tagged with the given what, reaching 0 only at the end, and hears
 * nothing after that.
 */
package com.garvalia.lib_utils_common;

import com.garvalia.lib_utils_common.widget.CircleProcessView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircleProcessViewTest {

    @Test
    public void countBackReportsStepsDownToZeroAfterItsTime() {
        CircleProcessView view = new CircleProcessView(RuntimeEnvironment.getApplication());
        final List<Integer> steps = new ArrayList<>();
        view.setProgressType(CircleProcessView.ProgressType.COUNT_BACK);
        view.setTimeMillis(1000);
        // reStart comes before the listener is set; steps still arrive because they run through
        // the paused main looper, which only moves on idleFor.
        view.reStart();
        // The first argument comes back unchanged as what.
        view.setCountdownProgressListener(7, new CircleProcessView.OnCountdownProgressListener() {
            @Override
            public void onProgress(int what, int progress) {
                assertEquals(7, what);
                steps.add(progress);
            }
        });

        shadowOf(getMainLooper()).idleFor(900, MILLISECONDS);
        // More than 50 calls in 900 ms means a step at least every 18 ms or so, not once a second.
        assertTrue(steps.size() > 50);
        assertFalse(steps.contains(0));
        for (int i = 1; i < steps.size(); i++) {
            // Strictly decreasing, so no value is reported twice.
            assertTrue(steps.get(i) < steps.get(i - 1));
        }

        shadowOf(getMainLooper()).idleFor(200, MILLISECONDS);
        // After 1100 ms in all, past the 1000 ms time, the last step is 0.
        assertEquals(0, (int) steps.get(steps.size() - 1));
        int count = steps.size();
        shadowOf(getMainLooper()).idleFor(1000, MILLISECONDS);
        assertEquals(count, steps.size()); // stopped at 0
    }
}
