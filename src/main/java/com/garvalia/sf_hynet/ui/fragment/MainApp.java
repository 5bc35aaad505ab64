/*
 * Hosts a pull-to-refresh WebView that loads a service page; the page URL carries the saved token
 * and corp type, and users without the login flag are sent to the login screen. init creates the
 * service and calls initWebView. initWebView configures the WebView and the pull layout, then
 * schedules an autoRefresh one second later. That refresh calls gotoService, which picks the page
 * and loads it, and onPageFinished closes the refresh header a second after loading. The login
 * result comes back through onActivityResult under BaseConfig.REQ_FIRST, which either reruns init
 * or reruns initWebView.
 */
package com.garvalia.sf_hynet.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;
import com.garvalia.lib_network_rx_retrofit.location.retrofit.RetrofitUtil;
import com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget.PtrClassicFrameLayout;
import com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget.PtrDefaultHandler;
import com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget.PtrFrameLayout;
import com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget.PtrHandler;
import com.garvalia.sf_hynet.R;
import com.garvalia.sf_hynet.api.UserService;
import com.garvalia.sf_hynet.base.BaseFragment;
import com.garvalia.sf_hynet.bean.LoginBean;
import com.garvalia.sf_hynet.bean.MenuBean;
import com.garvalia.sf_hynet.bean.TokenBean;
import com.garvalia.sf_hynet.ui.activity.LoginActivity;

import java.util.List;

public class MainApp extends BaseFragment {


    /**
     * Retrofit client for UserService, created again on every init call.
     */
    UserService api;
    @BindView(R.id.main_index_wv)
    WebView mainIndexWv;
    @BindView(R.id.main_index_pfl)
    PtrClassicFrameLayout mainIndexPfl;
    Unbinder unbinder;
    /**
     * Token bean: a tempflag of "1" counts as logged in, and its token goes into each page URL. It
     * is re-read at view creation, in gotoService, after login and on a flagged enter animation.
     */
    private TokenBean tb;
    private LoginBean lb;
    /**
     * Relative path appended to BaseConfig.API_HOST. init, the cancel branch of onActivityResult
     * and the JavaScript bridge all write it, but gotoService reassigns it before building each
     * URL.
     */
    public String refresh_Url = "";


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main_appex;
    }

    @Override
    protected void init() {
        api = RetrofitUtil.getApi(UserService.class);

        refresh_Url = "GARVALIA_HYNETWEB_MOBILE/service/ServiceMain.html";
        initWebView();

    }

    private void getMenuInfo() {
    }

    private void initView(final List<MenuBean> list) {

    }

    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always shows the toast, since the current time is far more than 2000 ms past zero.
     */
    private long exitTime = 0;
    private View.OnKeyListener backListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down half of a back press is handled, so one press acts once. Other
            // keys return false and go on to the WebView.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (mainIndexWv.canGoBack()) {
                    // Going back through history without the login flag also opens the login
                    // screen, and the back navigation still runs.
                    if (!"1".equals(tb.getTempflag())) {
                        gotoLogin();
                    }
                    mainIndexWv.goBack();
                } else {
                    // For example, a press at t=10000 shows the toast and stores 10000. A second
                    // press at 11500 (1500 ms later) calls System.exit, while one at 12500 (2500
                    // ms later) shows the toast again.
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        Toast.makeText(getContext(), "再按一次离开示例应用", Toast.LENGTH_SHORT).show();
                        exitTime = System.currentTimeMillis();
                    } else {
                        System.exit(0);
                    }
                }

                // Returning true consumes the back press so it is not handled again further up.
                return true;
            }
            return false;
        }
    };

    private void initWebView() {
        /***************开启js的支持webView设置***************/
        mainIndexWv.getSettings().setJavaScriptEnabled(true);
        // Page scripts see WebAppInterface as the global object Android, through which they can
        // set refresh_Url.
        mainIndexWv.addJavascriptInterface(new WebAppInterface(), "Android");
        mainIndexWv.getSettings().setDomStorageEnabled(true);

        /***************开启后退监听******************/
        mainIndexWv.setOnKeyListener(backListener);

        // 跟踪页面打开事件
        mainIndexWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                    if (title.toLowerCase().contains("error")) {

                    }
                }
            }
        });

        // 页面跳转加载
        mainIndexWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL. Only http and https URLs,
                // matched case-insensitively, load inside it; other schemes such as tel: are
                // dropped with no further action.
                return !(url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"));
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面加载完毕后，延迟1秒执行后关闭
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Runs one second after the page finishes. The null check covers views
                        // already unbound by then, because unbind sets mainIndexPfl to null.
                        if (mainIndexPfl != null) mainIndexPfl.refreshComplete();
                    }
                }, 1000);
            }
        });

        /*************** 刷新控件的移动模式******************/
        mainIndexPfl.setLastUpdateTimeRelateObject(this);
        mainIndexPfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks against the WebView, not the content view passed in, so a pull starts a
                // refresh only when the WebView can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mainIndexWv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every refresh, whether pulled by the user or started by autoRefresh, reloads
                // through gotoService.
                gotoService();
            }
        });

        /************* 以下所有设置非必须 **************/

        /*阻尼系数*/
        mainIndexPfl.setResistance(1.7f);
        /*触发刷新时移动的位置比例*/
        mainIndexPfl.setRatioOfHeaderHeightToRefresh(1.2f);
        /*回弹延时*/
        mainIndexPfl.setDurationToClose(200);
        /* 刷新完成头部完全收起的时间 */
        mainIndexPfl.setDurationToCloseHeader(1000);
        /*  刷新方式
            true:下拉就会刷新每次不用释放
            false:需要释放后再要刷新，该方式可以判断headview的状态
         	何时PtrFrameLayout.refreshComplete()
         	这种模式下可以使用view.setTag()来标记状态，然后在onRefreshBegin里面可以获取到所需要的状态是什么状态
         	（例如可以用来展示刷新失败这种情况，然后点击重新刷新，这个时候就是刷新失败的状态） */
        mainIndexPfl.setPullToRefresh(false);
        //  保持头部，可以在回弹结束后，调用这个设置，然后实现自定义的效果，主要是用于刷新失败的时候，可以看到失败页面
        mainIndexPfl.setKeepHeaderWhenRefresh(true);

        /* 开启下拉刷新     ptrFrameLayout.autoRefresh()完成后可以刷新出自定义的样式 */
        mainIndexPfl.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first page load after each initWebView call comes from this autoRefresh, one
                // second after setup; it ends in onRefreshBegin and gotoService.
                if (mainIndexPfl != null) mainIndexPfl.autoRefresh();
            }
        }, 1000);

    }

    /**
     * Bridge for page scripts. Its method runs on the WebView's JavaScript thread, not the UI
     * thread.
     */
    class WebAppInterface {
        @JavascriptInterface
        public void refreshUrl(String url) {
            refresh_Url = url;
        }
    }

    /**
     * Re-reads both beans and chooses ServiceMain.html when tempflag is "1", empty.html otherwise.
     * It then loads API_HOST plus that path, with appflag, token and corptype as query parameters.
     */
    private void gotoService() {
        tb = getTokenBean();
        lb = getLoginBean();
        if ("1".equals(tb.getTempflag())) {
            refresh_Url = "GARVALIA_HYNETWEB_MOBILE/service/ServiceMain.html";
        } else {
            refresh_Url = "GARVALIA_HYNETWEB_MOBILE/empty.html";
        }
        // Example: API_HOST + "GARVALIA_HYNETWEB_MOBILE/empty.html?appflag=android&token=" + token +
        // "&corptype=" + corptype.
        mainIndexWv.loadUrl(BaseConfig.API_HOST + refresh_Url + "?appflag=android&token=" + tb.getToken() + "&corptype=" + lb.getCorptype());
    }


    /**
     * Returns a query value, matching the key case-insensitively. For "a.html?Token=abc&x=1" and
     * key "token", the text after '?' splits into "Token=abc" and "x=1"; the first one matches, so
     * "abc" is returned. An empty url or key, no '?', an absent key, or a key with no '=' each
     * give "". A value that contains '=' is cut at that sign.
     */
    public String GetParam(String url, String key) {
        if ("".equals(url) || "".equals(key)) return "";
        String[] Params = url.split("[?]");
        if (Params.length < 2) return "";
        String[] inTemp = Params[1].split("&");
        for (int i = 0; i < inTemp.length; i++) {
            String[] pv = inTemp[i].split("=");
            if (pv[0].toUpperCase().equals(key.toUpperCase())) return pv.length > 1 ? pv[1] : "";
        }
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills mainIndexWv and mainIndexPfl; the binder is kept so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        tb = getTokenBean();
        lb = getLoginBean();//取得登入卡
        // Any tempflag other than "1" opens login, but the view is still returned.
        if (!"1".equals(tb.getTempflag())) {//无登入
            gotoLogin();
        }
        return view;
    }

    private void gotoLogin() {

        Intent intent = new Intent(getContext(), LoginActivity.class);
        // Started for a result so onActivityResult receives the outcome under REQ_FIRST.
        startActivityForResult(intent, BaseConfig.REQ_FIRST);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null, which the delayed runnables check for.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BaseConfig.REQ_FIRST) {
            // On success, the shared Refresh_My flag is raised, the beans are re-read, and init
            // rebuilds the service, path and WebView setup, which schedules a new autoRefresh.
            if (resultCode == BaseConfig.RES_SUCCESS) {
                BaseConfig.Refresh_My = true;
                tb = getTokenBean();
                this.lb = getLoginBean();//取得登入卡
                init();//刷新
            } else if (resultCode == BaseConfig.RES_Cancle) {
                refresh_Url = "GARVALIA_HYNETWEB_MOBILE/empty.html";
                initWebView();//刷新
            }
        }

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Refresh_App is a shared one-shot flag: the first entering animation that sees it clears
        // it, re-reads the beans and sends a user without the login flag to login.
        if (enter && BaseConfig.Refresh_App) {
            BaseConfig.Refresh_App = false;
            tb = getTokenBean();
            lb = getLoginBean();//取得登入卡
            if (!"1".equals(tb.getTempflag())) {//无登入
                gotoLogin();
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }


}
