// Stand-in for the DCloud HTML5+ (5+) SDK, which no registry serves here; own code written from
// the app's calls (WebviewModeListener).
package io.dcloud.common.DHInterface;

import android.view.View;
import android.webkit.WebView;

/** A 5+ webview. */
public interface IWebview {
    IFrameView obtainFrameView();

    WebView obtainWebview();

    /** Called by the host on each layout pass of its root view. */
    void onRootViewGlobalLayout(View rootView);
}
