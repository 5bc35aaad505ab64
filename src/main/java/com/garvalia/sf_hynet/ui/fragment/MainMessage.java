/*
 * Shows a message-center page in a pull-to-refresh WebView, with no token or login check. init
 * sets the normal and 404 paths and calls initWebView. initWebView wires focus, back handling, the
 * WebView clients and the pull layout, then schedules autoRefresh one second later. Each refresh,
 * pulled or automatic, calls updateData, and onPageFinished closes the refresh header one second
 * after the page loads. Page scripts can change refresh_Url through the Android bridge; since
 * updateData never resets it, the next refresh loads that path.
 */
package com.garvalia.sf_hynet.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;
import com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget.PtrClassicFrameLayout;
import com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget.PtrDefaultHandler;
import com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget.PtrFrameLayout;
import com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget.PtrHandler;
import com.garvalia.sf_hynet.R;
import com.garvalia.sf_hynet.base.BaseFragment;

/**
 * 消息中心
 */
public class MainMessage extends BaseFragment {


    @BindView(R.id.main_message_wv)
    WebView mainMessageWv;
    Unbinder unbinder;
    @BindView(R.id.main_message_pfl)
    PtrClassicFrameLayout mainMessagePfl;
    /**
     * Relative path appended to API_HOST. It persists across refreshes until init or the bridge
     * sets it again.
     */
    public String refresh_Url = "";

    /**
     * Path used for the single load after an error.
     */
    public String Error404_Url = "";
    /**
     * Set by a failed load; the next refresh then loads the 404 page once and clears it.
     */
    boolean loadError = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main_message;
    }

    @Override
    protected void init() {
        refresh_Url = "GARVALIA_HYNETWEB_MOBILE/message.html";
        Error404_Url = "GARVALIA_HYNETWEB_MOBILE/404.html";
        initWebView();

    }

    private long exitTime = 0;
    private View.OnKeyListener backListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Handles key-down back only: it goes back in history when possible, otherwise shows a
            // toast. exitTime starts at 0, so the first press always shows the toast. A second
            // press 1500 ms after the toast ends the process, while one 2500 ms after shows the
            // toast again.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (mainMessageWv.canGoBack()) {
                    mainMessageWv.goBack();
                } else {
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        Toast.makeText(getContext(), "再按一次离开示例应用", Toast.LENGTH_SHORT).show();
                        exitTime = System.currentTimeMillis();
                    } else {
                        System.exit(0);
                    }
                }
                return true;
            }
            return false;
        }
    };

    private void initWebView() {
        /***************开启后退监听******************/
        mainMessageWv.setFocusable(true);
        // An OnKeyListener only receives keys while its view has focus, so the WebView is made
        // focusable and given focus before the back listener is attached.
        mainMessageWv.requestFocus();
        mainMessageWv.setFocusableInTouchMode(true);
        mainMessageWv.setOnKeyListener(backListener);
        /***************开启js的支持设置***************/
        mainMessageWv.getSettings().setJavaScriptEnabled(true);
        // Page scripts see WebAppInterface as the global object Android.
        mainMessageWv.addJavascriptInterface(new WebAppInterface(), "Android");
        mainMessageWv.getSettings().setDomStorageEnabled(true);
        /*页面跳转*/
        mainMessageWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                    // The title is lowercased before matching, so "Error 500" sets the flag for
                    // the next refresh.
                    if (title.toLowerCase().contains("error")) {
                        loadError = true;
                    }
                }
            }
        });
        mainMessageWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true blocks the load: only http and https URLs, in any letter case,
                // open in the WebView.
                return !(url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"));
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadError = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面加载完毕后，延迟1秒执行后关闭
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Runs one second after the page finishes. The null check covers views
                        // already unbound by then.
                        if (mainMessagePfl != null) mainMessagePfl.refreshComplete();
                    }
                }, 1000);
            }
        });

        /*************** 刷新控件的移动模式******************/
        mainMessagePfl.setLastUpdateTimeRelateObject(this);
        mainMessagePfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks against the WebView, not the content view passed in, so a pull starts a
                // refresh only when the WebView can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mainMessageWv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every refresh, whether pulled by the user or started by autoRefresh, reloads
                // through updateData.
                updateData();
            }
        });

        /************* 以下所有设置非必须 **************/

        /*阻尼系数*/
        mainMessagePfl.setResistance(1.7f);
        /*触发刷新时移动的位置比例*/
        mainMessagePfl.setRatioOfHeaderHeightToRefresh(1.2f);
        /*回弹延时*/
        mainMessagePfl.setDurationToClose(200);
        /* 刷新完成头部完全收起的时间 */
        mainMessagePfl.setDurationToCloseHeader(1000);
        /*  刷新方式
            true:下拉就会刷新每次不用释放
            false:需要释放后再要刷新，该方式可以判断headview的状态
         	何时PtrFrameLayout.refreshComplete()
         	这种模式下可以使用view.setTag()来标记状态，然后在onRefreshBegin里面可以获取到所需要的状态是什么状态
         	（例如可以用来展示刷新失败这种情况，然后点击重新刷新，这个时候就是刷新失败的状态） */
        mainMessagePfl.setPullToRefresh(false);
        //  保持头部，可以在回弹结束后，调用这个设置，然后实现自定义的效果，主要是用于刷新失败的时候，可以看到失败页面
        mainMessagePfl.setKeepHeaderWhenRefresh(true);

        /* 开启下拉刷新     ptrFrameLayout.autoRefresh()完成后可以刷新出自定义的样式 */
        mainMessagePfl.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first page load after each initWebView call comes from this autoRefresh, one
                // second after setup.
                if (mainMessagePfl != null) mainMessagePfl.autoRefresh();
            }
        }, 1000);
    }

    private void updateData() {
        if (loadError) {
            loadError = false;
            // Example: API_HOST + "GARVALIA_HYNETWEB_MOBILE/404.html?appflag=android".
            mainMessageWv.loadUrl(BaseConfig.API_HOST + Error404_Url + "?appflag=android");
        } else {
            // Uses refresh_Url as it stands, including any path a page set through refreshUrl.
            mainMessageWv.loadUrl(BaseConfig.API_HOST + refresh_Url + "?appflag=android");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills mainMessageWv and mainMessagePfl; the binder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null, which the delayed runnables check before touching
        // mainMessagePfl.
        unbinder.unbind();
    }

    /**
     * Runs on the WebView's JavaScript thread, not the UI thread. The new path takes effect on the
     * next refresh.
     */
    class WebAppInterface {
        @JavascriptInterface
        public void refreshUrl(String url) {
            refresh_Url = url;
        }
    }

}
