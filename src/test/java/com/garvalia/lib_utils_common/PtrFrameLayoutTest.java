/*
 * Drives PtrClassicFrameLayout with synthetic touches on a 480x800 frame. A short pull springs
 * back, while a long one triggers one refresh and keeps the header open. No pull happens when the
 * content can scroll up or no handler is set. autoRefresh and refreshComplete change the header
 * text and then close it, with time advanced on the paused main looper.
 */
package com.garvalia.lib_utils_common;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget.PtrClassicFrameLayout;
import com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget.PtrDefaultHandler;
import com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget.PtrFrameLayout;
import com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget.PtrHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PtrFrameLayoutTest {

    private PtrClassicFrameLayout frame;
    private View content;
    private TextView header;
    /**
     * Set by the tests and read by the content view's canScrollVertically.
     */
    private boolean canScrollUp;
    private int refreshes;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        frame = new PtrClassicFrameLayout(context);
        content = new View(context) {
            @Override
            public boolean canScrollVertically(int direction) {
                // Only the upward direction (negative) follows canScrollUp; downward always
                // reports false.
                return direction < 0 && canScrollUp;
            }
        };
        frame.addView(content); // match_parent
        frame.setPtrHandler(new PtrHandler() { // pulls only when content is at its top
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout f, View c, View h) {
                return PtrDefaultHandler.checkContentCanBePulledDown(f, c, h);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                refreshes++;
            }
        });
        // defaults: resistance 1.7, refresh at 1.2 x header, close 200 ms, close header 1000 ms
        frame.setKeepHeaderWhenRefresh(true);
        // Measured and laid out by hand since the frame is in no window, which gives the header
        // child a real height.
        frame.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
        frame.layout(0, 0, 480, 800);
        header = (TextView) frame.getChildAt(0);
    }

    private void touch(int action, float y) {
        // Every event uses time 0 and x 50; only y changes.
        MotionEvent e = MotionEvent.obtain(0, 0, action, 50, y, 0);
        frame.dispatchTouchEvent(e);
        e.recycle();
    }

    private void drag(float distance) {
        touch(MotionEvent.ACTION_DOWN, 100);
        // Ten moves of a tenth each give a gradual pull instead of one jump; drag(60) moves in
        // 6-pixel steps.
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, 100 + distance * i / 10);
        }
        touch(MotionEvent.ACTION_UP, 100 + distance);
    }

    /**
     * Advances the paused looper's clock so the scroll and close animations run.
     */
    private void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(millis, MILLISECONDS);
    }

    @Test
    public void shortDragSpringsBackAndLongOneRefreshesOnce() {
        drag(60); // 60 / 1.7 is less than 1.2 x header
        // At release the content sits about 60 / 1.7, roughly 35 px, down and has not sprung back
        // yet.
        assertTrue(content.getTop() > 0);
        idle(300);
        // 300 ms covers the 200 ms close time, so the content is back at the top.
        assertEquals(0, content.getTop());
        assertEquals(0, refreshes);

        drag(400);
        // 400 / 1.7 is about 235 px, past the refresh line, so release starts a refresh at once.
        assertEquals(1, refreshes);
        idle(300);
        assertEquals(header.getHeight(), content.getTop()); // header kept while refreshing
        // Waiting does not start a second refresh.
        assertEquals(1, refreshes);
    }

    @Test
    public void noPullWhenContentCanScrollUpOrWithoutHandler() {
        // With content able to scroll up, checkContentCanBePulledDown refuses and the pull is
        // ignored.
        canScrollUp = true;
        drag(400);
        assertEquals(0, content.getTop());
        canScrollUp = false;
        // With no handler, neither a drag nor autoRefresh moves the content or starts a refresh.
        frame.setPtrHandler(null);
        drag(400);
        frame.autoRefresh();
        idle(300);
        assertEquals(0, content.getTop());
        assertEquals(0, refreshes);
    }

    @Test
    public void autoRefreshBeginsAndRefreshCompleteClosesHeader() {
        frame.autoRefresh();
        // onRefreshBegin runs synchronously, before any looper time passes.
        assertEquals(1, refreshes);
        idle(300);
        assertEquals(header.getHeight(), content.getTop());
        assertTrue(header.getText().toString().startsWith("正在刷新"));

        frame.refreshComplete();
        assertTrue(header.getText().toString().startsWith("刷新完成"));
        // 1100 ms outlasts the 1000 ms close-header time, after which content and header are back
        // at 0.
        idle(1100);
        assertEquals(0, content.getTop());
        assertEquals(0, header.getBottom());
    }
}
