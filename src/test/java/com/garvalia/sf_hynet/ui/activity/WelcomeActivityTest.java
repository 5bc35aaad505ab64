/*
 * Starts WelcomeActivity over stored token data and checks the token handling and the route to
 * MainActivity. A known stored token is checked and kept, while an unknown one is replaced by a
 * new guest token with tempflag 0. With the storage permission granted, the countdown or a tap on
 * the circle opens MainActivity and finishes the welcome screen.
 */
package com.garvalia.sf_hynet.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;
import com.garvalia.sf_hynet.R;
import com.garvalia.sf_hynet.TestBackend;
import com.garvalia.sf_hynet.base.BaseActivity;
import com.garvalia.sf_hynet.bean.TokenBean;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private static TokenBean token() {
        return BaseActivity.getTokenBean(RuntimeEnvironment.getApplication());
    }

    /**
     * commit() writes synchronously, so the JSON is in place before the activity that reads it is
     * built.
     */
    private static void store(String json) {
        RuntimeEnvironment.getApplication().getSharedPreferences(BaseConfig.Token_File_Name, 0)
                .edit().putString(BaseConfig.Token_Key, json).commit();
    }

    private static WelcomeActivity start(boolean permission) {
        TestBackend.start();
        // Only the countdown and tap tests grant the permission; the token tests run without it.
        if (permission) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup().get();
    }

    private static void assertMainOpened(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void newTokenStoredThenCheckedAndKept() {
        start(false);
        TestBackend.waitFor(() -> !token().getToken().isEmpty());
        String t = token().getToken();
        assertEquals("0", token().getTempflag());
        // Only the token is stored again, without a tempflag. A tempflag appearing after the
        // second start therefore shows that the server check has answered.
        store("{\"token\":\"" + t + "\"}");
        start(false);
        TestBackend.waitFor(() -> token().getTempflag() != null);
        assertEquals(t, token().getToken());
    }

    @Test
    public void unknownTokenReplaced() {
        store("{\"token\":\"gone\",\"tempflag\":\"1\",\"userno\":\"1001\"}");
        start(false);
        TestBackend.waitFor(() -> !"gone".equals(token().getToken()));
        assertFalse(token().getToken().isEmpty());
        assertEquals("0", token().getTempflag());
    }

    @Test
    public void countdownEndOpensMain() {
        WelcomeActivity a = start(true);
        // At 4.8 s nothing has started yet. Another 0.4 s, 5.2 s in all, lets the countdown end
        // and open MainActivity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4800));
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertMainOpened(a);
    }

    @Test
    public void tapOnCircleOpensMain() {
        WelcomeActivity a = start(true);
        a.findViewById(R.id.welcome_cpv).performClick();
        assertMainOpened(a);
    }
}
