/*
 * Drives the web tabs of MainActivity (index, message, app) and MainZFIndex hosted alone, checking
 * the URL each WebView loads for a guest and for a logged-in user. A load error makes the next
 * reload go to 404.html, and a clean finish switches it back. Login state is written straight into
 * shared preferences before MainActivity starts. Reloads are driven by WebViewClient callbacks,
 * looper time and pull-to-refresh, and the static refresh flags set here are reset after each
 * test.
 */
package com.garvalia.sf_hynet.ui.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;
import com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget.PtrFrameLayout;
import com.garvalia.sf_hynet.R;
import com.garvalia.sf_hynet.ui.activity.LoginActivity;
import com.garvalia.sf_hynet.ui.activity.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MainIndex, MainMessage, MainApp, MainZFIndex. */
@RunWith(RobolectricTestRunner.class)
public class TabFragmentsTest {
    /**
     * Computed per test instance from the API_HOST of that moment.
     */
    private final String web = BaseConfig.API_HOST + "GARVALIA_HYNETWEB_MOBILE/";
    private MainActivity a;

    @After
    public void tearDown() {
        BaseConfig.Refresh_App = BaseConfig.Refresh_My = false;
    }

    private void start(boolean loggedIn) {
        // The token T1 and corptype 2 stored here reappear in the query of every logged-in URL.
        if (loggedIn) RuntimeEnvironment.getApplication().getSharedPreferences(BaseConfig.Token_File_Name, 0).edit()
                .putString(BaseConfig.Token_Key, "{\"token\":\"T1\",\"tempflag\":\"1\",\"userno\":\"1001\"}")
                .putString("login", "{\"userno\":\"1001\",\"corpno\":\"C01\",\"corptype\":\"2\"}").commit();
        a = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    private void tab(int i) {
        ((ViewGroup) a.findViewById(R.id.main_bottom_bar)).getChildAt(i).performClick();
        // idle(0) runs only tasks already due, not ones delayed into the future.
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static WebView wv(FragmentActivity host, Class<? extends Fragment> c, int id) {
        // Returns the WebView of the first attached fragment of that class. With none attached, it
        // fails naming the class.
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            if (c.isInstance(f)) return f.getView().findViewById(id);
        throw new AssertionError(c.getSimpleName());
    }

    private static String url(WebView wv) {
        return shadowOf(wv).getLastLoadedUrl();
    }

    private String loginOpened() {
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        return i.getComponent().getClassName();
    }

    /**
     * Reports a load error for the current URL, then does what finishThenPull does, so the
     * returned URL shows what the error set up.
     */
    private static String failThenPull(WebView wv, PtrFrameLayout pfl) {
        shadowOf(wv).getWebViewClient().onReceivedError(wv, -2, "net", url(wv));
        return finishThenPull(wv, pfl);
    }

    private static String finishThenPull(WebView wv, PtrFrameLayout pfl) {
        // The reload is checked only after the page-finished callback, 2.5 s of looper time and a
        // pull-to-refresh. The last loaded URL is returned.
        shadowOf(wv).getWebViewClient().onPageFinished(wv, url(wv));
        idle(2500);
        pfl.autoRefresh();
        return url(wv);
    }

    @Test
    public void indexLoggedOutOpensLoginAndLoadsEmpty() {
        start(false);
        // With no login, MainIndex starts LoginActivity for a result and loads empty.html.
        assertEquals(LoginActivity.class.getName(), loginOpened());
        assertTrue(url(wv(a, MainIndex.class, R.id.main_index_wv)).startsWith(web + "empty.html?"));
    }

    @Test
    public void indexLoggedInLoadsIndexThen404AfterError() {
        start(true);
        assertNull(shadowOf(a).getNextStartedActivity());
        WebView wv = wv(a, MainIndex.class, R.id.main_index_wv);
        // The query order is appflag, token, then corptype.
        assertEquals(web + "index.html?appflag=android&token=T1&corptype=2", url(wv));
        // After this error, returning to tab 0 with Refresh_App set reloads 404.html. A second
        // round with no error in between reloads index.html. Refresh_App is set again before each
        // return.
        shadowOf(wv).getWebViewClient().onReceivedError(wv, -2, "net", url(wv));
        tab(1);
        BaseConfig.Refresh_App = true;
        tab(0);
        assertEquals(web + "404.html?appflag=android&token=T1&corptype=2", url(wv));
        tab(1);
        BaseConfig.Refresh_App = true;
        tab(0);
        assertEquals(web + "index.html?appflag=android&token=T1&corptype=2", url(wv));
    }

    @Test
    public void messageAutoRefreshLoadsMessageThen404AfterError() {
        start(false);
        tab(1);
        // The message tab loads after a delay, so 1.1 s of clock runs first. A guest URL carries
        // only appflag.
        idle(1100);
        WebView wv = wv(a, MainMessage.class, R.id.main_message_wv);
        assertEquals(web + "message.html?appflag=android", url(wv));
        assertEquals(web + "404.html?appflag=android", failThenPull(wv, a.findViewById(R.id.main_message_pfl)));
        assertEquals(web + "message.html?appflag=android", finishThenPull(wv, a.findViewById(R.id.main_message_pfl)));
    }

    @Test
    public void appLoggedInLoadsServiceMain() {
        start(true);
        tab(2);
        idle(1100);
        assertNull(shadowOf(a).getNextStartedActivity());
        // MainApp's layout also uses the id main_index_wv.
        assertEquals(web + "service/ServiceMain.html?appflag=android&token=T1&corptype=2",
                url(wv(a, MainApp.class, R.id.main_index_wv)));
    }

    @Test
    public void appLoggedOutOpensLoginAndLoadsEmpty() {
        start(false);
        // Drops the login launch that MainIndex made at start-up, so loginOpened sees only the one
        // from the app tab.
        shadowOf(a).clearNextStartedActivities();
        tab(2);
        idle(1100);
        assertEquals(LoginActivity.class.getName(), loginOpened());
        assertTrue(url(wv(a, MainApp.class, R.id.main_index_wv)).startsWith(web + "empty.html?"));
    }

    @Test
    public void zfIndexHostedAloneLoadsIndexThen404AfterError() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view synchronously, so the WebView can
        // be looked up at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainZFIndex()).commitNow();
        idle(1100);
        WebView wv = wv(host, MainZFIndex.class, R.id.main_index_wv);
        assertEquals(web + "index.html?appflag=android", url(wv));
        assertEquals(web + "404.html?appflag=android", failThenPull(wv, host.findViewById(R.id.main_index_pfl)));
        assertEquals(web + "index.html?appflag=android", finishThenPull(wv, host.findViewById(R.id.main_index_pfl)));
    }

    @Test
    public void delayedRefreshCallsAfterViewDestroyedDoNotCrash() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment[] tabs = {new MainMessage(), new MainApp(), new MainZFIndex()};
        int[] wvIds = {R.id.main_message_wv, R.id.main_index_wv, R.id.main_index_wv};
        for (int i = 0; i < tabs.length; i++) {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs[i]).commitNow();
            WebView wv = tabs[i].getView().findViewById(wvIds[i]);
            shadowOf(wv).getWebViewClient().onPageFinished(wv, "");
            host.getSupportFragmentManager().beginTransaction().remove(tabs[i]).commitNow();
            idle(1500);
        }
    }
}
