/*
 * Opens MainActivity, switches to the fourth bottom-bar tab and drives the MainMy fragment, once
 * as a guest and once after ScreensTest.login(). It checks the name fields and which screen each
 * row starts. Launches made during start-up are drained first, so each row check sees only what
 * its own tap started.
 */
package com.garvalia.sf_hynet.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.garvalia.sf_hynet.R;
import com.garvalia.sf_hynet.TestBackend;
import com.garvalia.sf_hynet.ui.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The 我的 tab of MainActivity, logged in and as a guest. */
@RunWith(RobolectricTestRunner.class)
public class MainMyTest {
    MainActivity main;
    MainMy my;

    void openTab() {
        TestBackend.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(3));
        my = (MainMy) main.getSupportFragmentManager().findFragmentByTag("bottom_bar_3");
        // Robolectric queues a for-result launch in both the plain and the for-result list, so the
        // loop pops one of each until the plain list is empty.
        ShadowActivity s = shadowOf(main);
        while (s.getNextStartedActivity() != null) s.getNextStartedActivityForResult();
    }

    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the for-result and plain entries of the same launch. A code of 0 skips the
     * request-code check.
     */
    Intent row(View v, Class<?> screen, int code) {
        tap(v);
        IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        // Launches from a fragment through the support FragmentActivity carry the fragment's index
        // in the upper 16 bits, so the mask recovers the fragment's own code; for example, (2 <<
        // 16) | 1 masks to 1.
        if (code > 0) assertEquals(code, r.requestCode & 0xffff);
        return i;
    }

    @Test
    public void guestSeesVisitorAndRowsLeadToLoginAndAbout() {
        openTab();
        assertEquals("", my.mainMyCorpname.getText().toString());
        // A guest is shown a fixed prefix followed by one to four digits, and no company name.
        assertTrue(my.mainMyUsername.getText().toString().matches("游客\\d{1,4}"));
        row(my.mainMyRl1, LoginActivity.class, 1);
        row(my.mainMyRl2, AboutActivity.class, 0);
        row(my.mainMyRl3, LoginActivity.class, 1);
    }

    @Test
    public void loggedInShowsNamesLogoAndRowsLeadToInfoAboutMessages() {
        ScreensTest.login();
        openTab();
        assertEquals("示例公司", my.mainMyCorpname.getText().toString());
        assertEquals("张三", my.mainMyUsername.getText().toString());
        // The head image is loaded asynchronously from the backend; 12 by 7 is the size of the
        // image it serves.
        TestBackend.waitFor(() -> my.mainMyHead.getDrawable() instanceof BitmapDrawable);
        Bitmap logo = ((BitmapDrawable) my.mainMyHead.getDrawable()).getBitmap();
        assertEquals(12, logo.getWidth());
        assertEquals(7, logo.getHeight());
        row(my.mainMyRl1, LoginInfoActivity.class, 2);
        row(my.mainMyRl2, AboutActivity.class, 0);
        assertEquals("GARVALIA_HYNETWEB_MOBILE/hyyd/ydjk/EventWarnUserMsg.html",
                row(my.mainMyRl3, PubVWActivity.class, 0).getStringExtra("url"));
        // performLongClick returns true only when a long-click listener handled it. Here that
        // listener opens the address screen with code 3.
        assertTrue(my.mainMyHead.performLongClick());
        IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AppAddressActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(3, r.requestCode & 0xffff);
    }
}
