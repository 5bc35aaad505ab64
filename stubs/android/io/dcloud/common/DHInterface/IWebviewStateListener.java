// Stand-in for the DCloud HTML5+ (5+) SDK, which no registry serves here; own code written from
// the app's calls (WebviewModeListener).
package io.dcloud.common.DHInterface;

/** State reports of a 5+ webview: -1 = ready (pArgs is the IWebview), 1 = page finished. */
public interface IWebviewStateListener {
    Object onCallBack(int pType, Object pArgs);
}
