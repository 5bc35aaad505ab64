/*
 * Hosts WebviewModeListener in a bare activity and plays the runtime's calls by hand: a
 * global-layout pass, then onCoreReady and onCoreInitEnd with an empty core. It checks that the
 * listener attaches one hidden view loading the URL, shows it when the page finishes, stores the
 * URL, and finishes the activity on Back.
 */
package com.garvalia.sf_hynet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.adapter.util.PlatformUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host's part of the 5+ runtime run against WebviewModeListener. */
@RunWith(RobolectricTestRunner.class)
public class WebviewModeListenerTest {
    @Test
    public void webviewAttachedHiddenShownWhenLoadedAndBackFinishes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        String url = "file:///android_asset/apps/SDK/www/index.html";
        WebviewModeListener listener = new WebviewModeListener(activity, root, url);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        // ICore can be created with an empty body, so it declares no abstract method; the listener
        // gets no behaviour from it.
        ICore core = new ICore() { };
        listener.onCoreReady(core);
        listener.onCoreInitEnd(core);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, root.getChildCount());
        View main = root.getChildAt(0);
        assertEquals(View.INVISIBLE, main.getVisibility());
        WebView web = listener.webview.obtainWebview();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, main.getVisibility());
        // The loaded URL is also kept as bundle data under "SDK_storages" and "url".
        assertEquals(url, PlatformUtil.getBundleData("SDK_storages", "url"));

        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
