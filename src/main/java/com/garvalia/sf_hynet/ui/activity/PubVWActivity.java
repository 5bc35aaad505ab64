/*
 * Generic web screen: a WebView inside a pull-to-refresh layout loads a page under
 * BaseConfig.API_HOST, with the user's token and corp type as query parameters. An automatic
 * refresh one second after setup starts the first load, and each later pull calls updateData
 * again. The path comes from the intent's "url" extra unless page script has set refresh_Url
 * through the "Android" bridge. The bridge can also close the screen or open another copy of it on
 * a new path. Any URL whose host, scheme or port differs from API_HOST is not loaded.
 */
package com.garvalia.sf_hynet.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;
import com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget.PtrClassicFrameLayout;
import com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget.PtrDefaultHandler;
import com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget.PtrFrameLayout;
import com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget.PtrHandler;
import com.garvalia.sf_hynet.R;
import com.garvalia.sf_hynet.base.BaseActivity;

/**
 * 通用浏览界面
 */

public class PubVWActivity extends BaseActivity {

    @BindView(R.id.pub_wv)
    WebView pubWv;
    @BindView(R.id.pub_srl)
    PtrClassicFrameLayout pubSrl;
    @BindView(R.id.pub_tv_error)
    TextView pubTvError;
    /**
     * Relative path joined to API_HOST. When empty, updateData takes it from the intent. Bridge
     * methods write it, and they run on a WebView thread rather than the UI thread.
     */
    public String refresh_Url = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        //初始化WebView相关选项
        initWebView();
    }

    /**
     * 初始化WebView相关选项
     */
    private void initWebView() {

        pubWv.getSettings().setJavaScriptEnabled(true);//JS支持
        // With JavaScript on, scripts in the loaded page can call backToApp, refreshUrl and
        // openUrl as window.Android methods.
        pubWv.addJavascriptInterface(new WebAppInterface(), "Android");//JS接口
        pubWv.getSettings().setDomStorageEnabled(true);//使用localStorage则必须打开
        pubWv.setWebChromeClient(new WebChromeClient());
        pubWv.setWebViewClient(new WebViewClient() {
            //页面加载导航操作
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //拦截http、https以外的链接
                if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                    // Returning true stops the WebView from loading the link, and nothing else
                    // opens it, so a link such as "tel:123" does nothing.
                    return true;
                }
                // False lets the WebView load http and https links in place.
                return false;
            }

            //页面跳转结束
            @Override
            public void onPageFinished(WebView view, String url) {
                //延时关闭加载
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Closes the refresh header one second after the page reports it has
                        // finished.
                        pubSrl.refreshComplete();
                    }
                }, 1000L);
            }


        });

        //检查pull刷新头部是否加载，未加载则不允许下拉
        pubSrl.setLastUpdateTimeRelateObject(this);
        pubSrl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes pubWv rather than content, so the pull check looks at the WebView's
                // position.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pubWv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updateData();
            }
        });

        // Pull resistance 1.7, refresh triggered at 1.2 times the header height,
        // release-to-refresh because pullToRefresh is false, and the header stays visible while
        // the page loads.
        pubSrl.setResistance(1.7f);
        pubSrl.setRatioOfHeaderHeightToRefresh(1.2f);
        pubSrl.setDurationToClose(200);
        pubSrl.setDurationToCloseHeader(1000);
        pubSrl.setPullToRefresh(false);
        pubSrl.setKeepHeaderWhenRefresh(true);
        pubSrl.postDelayed(new Runnable() {
            @Override
            public void run() {
                // initWebView never calls loadUrl; this automatic refresh goes through
                // onRefreshBegin to updateData and gives the first load.
                pubSrl.autoRefresh();
            }
        }, 1000);
    }


    //获取传递过来的URL
    private String getTranceUrl() {
        return getIntent().getStringExtra("url");
    }

    /**
     * 通过URL进行网页更新刷新
     */
    private void updateData() {
        // Token and login data come from BaseActivity and are sent as query parameters on every
        // load.
        String token = getTokenBean().getToken();
        String corptype = getLoginBean().getCorptype();

        // The path set by the page through refreshUrl, else the one from the launching intent.
        if ("".equals(refresh_Url)) refresh_Url = getTranceUrl();
        // The joined string is parsed again by isApiHostUrl, so a path that changes the parsed
        // host, scheme or port is rejected.
        String pageUrl = BaseConfig.API_HOST + refresh_Url;
        if (!isApiHostUrl(pageUrl)) {
            // Ends the refresh here too, so the header does not stay open when nothing is loaded.
            pubSrl.refreshComplete();
            return;
        }
        pubWv.loadUrl(pageUrl + "?token=" + token + "&corptype=" + corptype + "&appflag=android");

    }

    /**
     * 判断URL是否与API_HOST属于同一服务器
     */
    private boolean isApiHostUrl(String url) {
        Uri base = Uri.parse(BaseConfig.API_HOST);
        Uri target = Uri.parse(url);
        String baseHost = base.getHost();
        String baseScheme = base.getScheme();
        return baseHost != null && baseHost.equalsIgnoreCase(target.getHost())
                && baseScheme != null && baseScheme.equalsIgnoreCase(target.getScheme())
                && base.getPort() == target.getPort();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate, when the layout is already in the window.
        ButterKnife.bind(this);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pub_vw;
    }

    /**
     * JS调用APP方法
     */
    class WebAppInterface {

        @JavascriptInterface
        public void backToApp() {
            // Resets refresh_Url to the intent's path before the screen closes.
            refresh_Url = getTranceUrl();
            finish();
        }

        //配置重新刷新请求的URl
        @JavascriptInterface
        public void refreshUrl(String url) {
            Log.e(TAG, "refreshUrl: " + url);
            // Used only on the next refresh. The page that is loaded now does not change.
            refresh_Url = url;
        }

        //特定页面实现自定义跳转可使用此方法
        @JavascriptInterface
        public void openUrl(String url) {
            // The new screen loads url under API_HOST with its own host check in updateData.
            Intent intent = new Intent(PubVWActivity.this, PubVWActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }

    }
}
