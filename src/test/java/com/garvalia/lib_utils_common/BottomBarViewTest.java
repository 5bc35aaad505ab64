/*
 * Checks BottomBarView inside a real FragmentActivity. Building adds only the first tab's fragment
 * and marks its icon selected. Tapping another tab adds that fragment, hides the previous one and
 * swaps both icons. Tapping back shows the old fragment again without a new instance, and the
 * listener hears each tap's position.
 */
package com.garvalia.lib_utils_common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garvalia.lib_utils_common.widget.BottomBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BottomBarViewTest {

    /**
     * Minimal tab fragment that records whether its last transition was an enter, so hide and show
     * can be told apart.
     */
    public static class FirstFragment extends Fragment {
        Boolean lastEnter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(getContext());
        }

        @Override
        public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
            lastEnter = enter;
            // null leaves the transition to the fragment manager; only the recorded flag is used.
            return null;
        }
    }

    /**
     * A distinct class so the test can tell which tab's fragment was created.
     */
    public static class SecondFragment extends FirstFragment {
    }

    /**
     * Reads the resource id the icon drawable was made from; each tab is a ViewGroup whose first
     * child is the icon.
     */
    private static int icon(BottomBarView bar, int position) {
        ImageView icon = (ImageView) ((ViewGroup) bar.getChildAt(position)).getChildAt(0);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void buildSelectsFirstTabAndTapShowsAnotherAndHidesTheFirst() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container needs an id because setContainer takes one and fragments are placed by it.
        container.setId(View.generateViewId());
        activity.setContentView(container);
        BottomBarView bar = new BottomBarView(activity);
        final List<Integer> clicks = new ArrayList<>();

        // Each addItem takes the fragment class, a title and two icons. The asserts show the
        // second icon is the selected one (star_on, btn_plus) and the first the unselected one.
        bar.setContainer(container.getId())
                .addItem(FirstFragment.class, "one", android.R.drawable.star_off, android.R.drawable.star_on)
                .addItem(SecondFragment.class, "two", android.R.drawable.btn_minus, android.R.drawable.btn_plus)
                .build();
        bar.setOnBottomItemClickListener(new BottomBarView.IBottomItemClick() {
            @Override
            public void onBottomItemClick(int position) {
                clicks.add(position);
            }
        });
        // Fragment commits are asynchronous, so the looper is idled before the manager is
        // inspected.
        shadowOf(getMainLooper()).idle();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Only the first tab exists after build; the second is created on its first tap.
        assertEquals(1, fm.getFragments().size());
        FirstFragment first = (FirstFragment) fm.getFragments().get(0);
        assertSame(container, first.getView().getParent());
        assertEquals(android.R.drawable.star_on, icon(bar, 0));
        assertEquals(android.R.drawable.btn_minus, icon(bar, 1));

        bar.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, fm.getFragments().size());
        FirstFragment second = (FirstFragment) fm.getFragments().get(1);
        assertEquals(SecondFragment.class, second.getClass());
        assertFalse(second.isHidden());
        assertTrue(first.isHidden());
        // false here means hiding ran the first fragment's exit transition.
        assertFalse(first.lastEnter);
        assertEquals(android.R.drawable.star_off, icon(bar, 0));
        assertEquals(android.R.drawable.btn_plus, icon(bar, 1));

        // back to the first tab: shown again, not created again
        bar.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, fm.getFragments().size());
        assertFalse(first.isHidden());
        // true confirms that showing it again went through the enter transition.
        assertTrue(first.lastEnter);
        assertTrue(second.isHidden());
        // Only taps are reported, in order; the listener was set after build, so the initial
        // selection is not in the list.
        assertEquals(Arrays.asList(1, 0), clicks);
    }
}
