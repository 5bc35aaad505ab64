/*
 * Runs WelcomeActivity.updateDiy against an HTTP server serving version.txt and asserts on the
 * update dialog. A newer server version gives a dialog whose positive button opens the APK
 * download, while an equal version gives none. The check answers asynchronously, so each case
 * waits on a visible effect, or on a private flag, before asserting.
 */
package com.garvalia.sf_hynet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;
import com.garvalia.sf_hynet.TestBackend;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.BackendServer;

/** WelcomeActivity.updateDiy through UpdateAppHttpUtil against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private WelcomeActivity welcome() {
        TestBackend.start();
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void newerServerVersionIsOffered() {
        WelcomeActivity a = welcome(); // stubs/server/version.txt: 1.1.0, 10240 KB
        a.updateDiy();
        TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String msg = shadowOf(d).getMessage().toString();
        // The size is given in KB and shown in MB with two decimals: 10240 / 1024 = 10.00.
        assertTrue(msg, msg.contains("1.1.0") && msg.contains("10.00M"));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(a).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(open.getAction())) open = shadowOf(a).getNextStartedActivity(); // past the permission request
        // The download is opened as an ACTION_VIEW intent on API_HOST plus the APK path.
        assertEquals(BaseConfig.API_HOST + "GARVALIA_HYNETWEB_MOBILE/download/sf_hynet.apk", open.getDataString());
    }

    @Test
    public void installedVersionIsNoNewApp() throws Exception {
        WelcomeActivity a = welcome();
        File dir = tmp.newFolder();
        // The served version equals the installed 1.0.0 that the About screen shows, so no update
        // should be offered.
        Files.write(new File(dir, "version.txt").toPath(), "versionname=1.0.0\nappsize=1\n".getBytes());
        BackendServer same = BackendServer.start(0, dir);
        try {
            // Built from the port the extra server reports, so the check reaches this folder's
            // version.txt instead of the usual backend.
            BaseConfig.API_HOST = "http://127.0.0.1:" + same.port() + "/";
            a.updateDiy();
            Field verCheck = WelcomeActivity.class.getDeclaredField("verCheck"); // set on the way to noNewApp
            verCheck.setAccessible(true);
            // An absent dialog only means something once the check has finished, so the test first
            // waits for verCheck to turn true.
            TestBackend.waitFor(() -> get(verCheck, a));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            // Runs even when an assertion fails: it stops the extra server, then starts
            // TestBackend again as the other tests expect.
            same.stop();
            TestBackend.start();
        }
    }

    /**
     * Wraps the checked IllegalAccessException in an AssertionError so the read can sit inside the
     * waitFor lambda.
     */
    private static boolean get(Field f, Object o) {
        try {
            return f.getBoolean(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
