/*
 * Runs the real app start-up under Robolectric. It launches the manifest's launcher activity,
 * waits until a token is stored and lets the splash countdown finish. It then starts the activity
 * the splash asked for and prints which tab fragment is visible. It prints rather than asserts, so
 * a failure shows as an exception or a waitFor timeout.
 */
package com.garvalia.sf_hynet;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;
import com.garvalia.sf_hynet.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in its host (README): the manifest's launcher activity, API_HOST from -Dapi.host,
 * storage permission granted, the splash countdown run out; prints the screen and tab reached.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Falls back to the current API_HOST when the property is absent; it is set before launch
        // so the splash's requests go to that host.
        BaseConfig.API_HOST = System.getProperty("api.host", BaseConfig.API_HOST);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is read from the manifest rather than named, so this follows whichever
        // activity the app declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("started " + launcher.getSimpleName() + " on " + BaseConfig.API_HOST);
        // A non-empty token shows the splash's token request finished, since TokenBean's default
        // is the empty string.
        TestBackend.waitFor(() -> !"".equals(BaseActivity.getTokenBean(splash).getToken()));
        System.out.println("token " + BaseActivity.getTokenBean(splash));
        // Six seconds of looper time runs the countdown out; the next screen it starts is recorded
        // by Robolectric, not launched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The recorded intent, extras included, is started by hand.
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Idled again so pending fragment transactions commit before the fragments are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Hidden tabs stay in the manager; isVisible picks the one on screen.
            if (tab.isVisible()) {
                System.out.println("reached " + main.getClass().getSimpleName() + ", tab " + tab.getClass().getSimpleName());
            }
        }
    }
}
