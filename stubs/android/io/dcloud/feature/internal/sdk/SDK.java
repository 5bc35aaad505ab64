// Stand-in for the DCloud HTML5+ (5+) SDK, which no registry serves here; own code written from
// the app's calls (WebviewModeListener).
// Its webview is a plain android WebView inside a FrameLayout.
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IFrameView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;

public class SDK {
    /** The stand-in's runtime has no core set-up and no features to load. */
    public static void initSDK(ICore coreHandler) {
    }

    public static void requestAllFeature() {
    }

    /** Tells the listener -1 with the webview once it is ready, then loads url and tells 1 when the page has finished. */
    public static IWebview createWebview(Activity activity, final String url, String appid, final IWebviewStateListener listener) {
        final WebView web = new KeyWebView(activity);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String finished) {
                listener.onCallBack(1, null);
            }
        });
        final FrameLayout frame = new FrameLayout(activity);
        frame.addView(web, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final IWebview webview = new IWebview() {
            @Override
            public IFrameView obtainFrameView() {
                return new IFrameView() {
                    @Override
                    public View obtainMainView() {
                        return frame;
                    }
                };
            }

            @Override
            public WebView obtainWebview() {
                return web;
            }

            @Override
            public void onRootViewGlobalLayout(View rootView) {
                // the frame fills the root through its layout params: nothing to adjust
            }
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCallBack(-1, webview);
                web.loadUrl(url);
            }
        });
        return webview;
    }

    /** A WebView that offers key events to its OnKeyListener before the page sees them. */
    static class KeyWebView extends WebView {
        private OnKeyListener keyListener;

        KeyWebView(Activity activity) {
            super(activity);
        }

        @Override
        public void setOnKeyListener(OnKeyListener l) {
            keyListener = l;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (keyListener != null && keyListener.onKey(this, event.getKeyCode(), event)) return true;
            return super.dispatchKeyEvent(event);
        }
    }

    /** Adds the webview's main view to root, filling it. */
    public static void attach(ViewGroup root, IWebview webview) {
        root.addView(webview.obtainFrameView().obtainMainView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
