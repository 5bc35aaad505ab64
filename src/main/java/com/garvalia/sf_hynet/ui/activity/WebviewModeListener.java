/*
 * Puts a DCloud 5+ SDK webview for one url inside a parent ViewGroup of an Activity. onCoreReady
 * initialises the SDK and requests all its features. onCoreInitEnd creates the webview, whose
 * state callback attaches it hidden to the root view on type -1, and on type 1 makes it visible
 * and stores the url. The webview field set there is shared with the layout listener from the
 * constructor and with the state callback. A back key on the webview finishes the activity.
 */
package com.garvalia.sf_hynet.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.common.adapter.util.PlatformUtil;
import io.dcloud.feature.internal.sdk.SDK;

/**
 * 5+ Webview嵌入原生插件页面
 */
class WebviewModeListener implements ICore.ICoreStatusListener{
    Activity activity = null;
    ViewGroup mRootView = null;
    IWebview webview = null;
    /**
     * Page address handed to SDK.createWebview; the constructor always replaces the empty default.
     */
    String url = "";
    /**
     * Constructor
     *
     * @param activity
     * @param parentView
     */
    public WebviewModeListener( final Activity activity, final ViewGroup parentView, String url){
        this.url = url;
        this.activity = activity;
        mRootView = parentView;
        parentView.setBackgroundColor(Color.WHITE);
        // Every layout pass of parentView is forwarded to the webview once onCoreInitEnd has set it.
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (webview != null) webview.onRootViewGlobalLayout(mRootView);
            }
        });
    }


    public void onCoreInitEnd(ICore coreHandler) {
        webview = SDK.createWebview(activity, url, "SDK", new IWebviewStateListener(){
            @Override
            public Object onCallBack(int pType, Object pArgs) {
                switch(pType){
                    case -1:
                        // webview 就绪，先隐藏再挂载到根布局
                        IWebview readyWebview = (IWebview) pArgs;
                        // Kept invisible until type 1 arrives, so the page shows only after it has
                        // loaded.
                        readyWebview.obtainFrameView().obtainMainView().setVisibility(View.INVISIBLE);
                        SDK.attach( mRootView, readyWebview);
                        break;
                    case 1:
                        // 页面加载完成后显示
                        webview.obtainFrameView().obtainMainView().setVisibility(View.VISIBLE);
                        // Saves the url under key "url" in the "SDK_storages" bundle data of
                        // PlatformUtil.
                        PlatformUtil.setBundleData("SDK_storages", "url", url);

                        break;
                    default:
                        break;
                }
                return null;
            }
        });
        webview.obtainWebview().setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    activity.finish();
                }
                // Returning false does not consume the key, so the webview's own handling still
                // runs after finish().
                return false;
            }
        });
    }
    @Override
    public void onCoreReady(ICore coreHandler) {
        try{
            SDK.initSDK(coreHandler);
            SDK.requestAllFeature();
        }catch( Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCoreStop() {
        // Reports false to the core when it stops.
        return false;
    }


}
