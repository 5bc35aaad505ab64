/*
 * Checks MainActivity's four-tab bar and its exit: titles and starting tab, icons switching to the
 * after image on the selected tab, and a back key that needs two presses. The first press only
 * toasts; the second ends the process through System.exit, which is caught here with a
 * SecurityManager.
 */
package com.garvalia.sf_hynet.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalia.sf_hynet.R;
import com.garvalia.sf_hynet.ui.fragment.MainIndex;
import com.garvalia.sf_hynet.ui.fragment.MainMessage;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Resource id of a tab's icon; each tab is a ViewGroup with the icon at index 0 and the title
     * at index 1.
     */
    private static int icon(ViewGroup bar, int i) {
        ImageView v = (ImageView) ((ViewGroup) bar.getChildAt(i)).getChildAt(0);
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * The first fragment that is not hidden, i.e. the current tab; null if all are hidden.
     */
    private static Fragment shown(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (!f.isHidden()) return f;
        return null;
    }

    @Test
    public void fourTabsSwitchAndDoubleBackLeaves() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ViewGroup bar = a.findViewById(R.id.main_bottom_bar);
        String[] titles = {"首页", "资讯", "服务", "我的"};
        assertEquals(4, bar.getChildCount());
        for (int i = 0; i < 4; i++)
            assertEquals(titles[i], ((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(1)).getText().toString());
        assertTrue(shown(a) instanceof MainIndex);
        // The selected tab shows the _after icon, the others the _before one.
        assertEquals(R.mipmap.tab_index_after, icon(bar, 0));
        assertEquals(R.mipmap.tab_message_before, icon(bar, 1));

        bar.getChildAt(1).performClick();
        // Idled so the tab switch's fragment transaction is applied.
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(a) instanceof MainMessage);
        assertEquals(R.mipmap.tab_index_before, icon(bar, 0));
        assertEquals(R.mipmap.tab_message_after, icon(bar, 1));

        // The same ACTION_DOWN event is sent twice; the second press right after the first is what
        // exits.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(back);
        // The first press only warns.
        assertFalse(a.isFinishing());
        assertEquals("再按一次离开示例应用", ShadowToast.getTextOfLatestToast());
        SecurityManager old = System.getSecurityManager();
        // checkPermission is opened up so the old manager can be put back; checkExit turns
        // System.exit into an exception that can be caught.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission p) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            a.dispatchKeyEvent(back);
            // Reached only if the second press did not call System.exit.
            fail("no exit");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(old);
        }
        // The second press also left the activity finishing.
        assertTrue(a.isFinishing());
    }
}
