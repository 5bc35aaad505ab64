// Stand-in for the DCloud HTML5+ (5+) SDK, which no registry serves here; own code written from
// the app's calls (WebviewModeListener).
package io.dcloud.common.DHInterface;

import android.view.View;

/** The frame around a 5+ webview. */
public interface IFrameView {
    /** The view that is attached to the host's layout. */
    View obtainMainView();
}
