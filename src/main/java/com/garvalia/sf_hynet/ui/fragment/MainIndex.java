/*
 * Shows a home page in a WebView, with the saved token and corp type in the URL. It falls back to
 * a 404 page once after a failed load, and to an empty page when the login flag is not "1". init
 * sets both paths and calls initWebView, which configures the WebView and loads at once through
 * updateData; there is no pull layout or delayed refresh. A title containing "error" or an
 * onReceivedError callback sets loadError for the next updateData. Login is checked at view
 * creation, on back navigation and on a flagged enter animation, and its result returns through
 * onActivityResult.
 */
package com.garvalia.sf_hynet.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.garvalia.sf_hynet.R;
import com.garvalia.sf_hynet.base.BaseFragment;
import com.garvalia.sf_hynet.bean.LoginBean;
import com.garvalia.sf_hynet.bean.TokenBean;
import com.garvalia.sf_hynet.ui.activity.LoginActivity;

public class MainIndex extends BaseFragment {

    @BindView(R.id.main_index_wv)
    WebView mainIndexWv;
    Unbinder unbinder;
    private TokenBean tb;
    private LoginBean lb;

    /**
     * Normal page path. updateData reassigns it from the token flag before every load, so a value
     * written by the JavaScript bridge is replaced there.
     */
    public String refresh_Url = "";
    /**
     * Path used instead of refresh_Url for the one load after an error.
     */
    public String Error404_Url = "";
    /**
     * Set by a failed load; the next updateData then loads the 404 page once and clears it.
     */
    boolean loadError = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main_index;
    }

    @Override
    protected void init() {

        refresh_Url = "GARVALIA_HYNETWEB_MOBILE/index.html";
        Error404_Url = "GARVALIA_HYNETWEB_MOBILE/404.html";
        initWebView();

    }

    private long exitTime = 0;
    /**
     * Handles key-down back only. It goes back in history when possible, opening login first if
     * the flag is not "1". Otherwise it asks for a second press: presses 1500 ms apart exit the
     * process, while presses 2500 ms apart only show the toast again.
     */
    private View.OnKeyListener backListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (mainIndexWv.canGoBack()) {
                    if (!"1".equals(tb.getTempflag())) {
                        gotoLogin();
                    }
                    mainIndexWv.goBack();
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
        /***************开启js的支持设置***************/
        mainIndexWv.getSettings().setJavaScriptEnabled(true);
        mainIndexWv.addJavascriptInterface(new WebAppInterface(), "Android");
        mainIndexWv.getSettings().setDomStorageEnabled(true);
        mainIndexWv.setOnKeyListener(backListener);

        // 跟踪页面打开事件
        mainIndexWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                    // The title is lowercased before matching, so "Error 500" sets the flag. Only
                    // the next updateData reacts; the current page stays on screen.
                    if (title.toLowerCase().contains("error")) {
                        loadError = true;
                    }
                }
            }
        });

        /*页面跳转加载*/
        mainIndexWv.setWebViewClient(new WebViewClient() {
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
            }
        });
        // Loads at once, so each initWebView call (from init or a cancelled login) issues one page
        // load.
        updateData();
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

    private void updateData() {
        tb = getTokenBean();
        lb = getLoginBean();
        // A tempflag of "1" selects index.html and 404.html. Anything else points both paths at
        // empty.html, so even the error branch loads the empty page.
        if ("1".equals(tb.getTempflag())) {
            refresh_Url = "GARVALIA_HYNETWEB_MOBILE/index.html";
            Error404_Url = "GARVALIA_HYNETWEB_MOBILE/404.html";
        } else {
            refresh_Url = "GARVALIA_HYNETWEB_MOBILE/empty.html";
            Error404_Url = "GARVALIA_HYNETWEB_MOBILE/empty.html";
        }
        if (loadError) {
            loadError = false;
            // Both branches append the same appflag, token and corptype query parameters.
            mainIndexWv.loadUrl(BaseConfig.API_HOST + Error404_Url + "?appflag=android&token=" + tb.getToken() + "&corptype=" + lb.getCorptype());
        } else {
            mainIndexWv.loadUrl(BaseConfig.API_HOST + refresh_Url + "?appflag=android&token=" + tb.getToken() + "&corptype=" + lb.getCorptype());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        tb = getTokenBean();
        lb = getLoginBean();//取得登入卡
        // Any tempflag other than "1" opens login; the view is still returned.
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
        // Sets the bound WebView back to null.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BaseConfig.REQ_FIRST) {
            // On success, the beans are re-read and init resets both paths and reloads.
            if (resultCode == BaseConfig.RES_SUCCESS) {
                BaseConfig.Refresh_My = true;
                this.tb = getTokenBean();
                this.lb = getLoginBean();//取得登入卡
                init();//刷新
            } else if (resultCode == BaseConfig.RES_Cancle) {
                refresh_Url = "GARVALIA_HYNETWEB_MOBILE/empty.html";
                Error404_Url = "GARVALIA_HYNETWEB_MOBILE/empty.html";
                initWebView();//刷新
            }
        }

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Refresh_App is a shared one-shot flag, cleared by the first entering animation that sees
        // it. The beans are re-read, login opens if needed, and init reloads the page either way.
        if (enter && BaseConfig.Refresh_App) {
            BaseConfig.Refresh_App = false;
            tb = getTokenBean();
            lb = getLoginBean();//取得登入卡
            if (!"1".equals(tb.getTempflag())) {//无登入
                gotoLogin();
            }
            init();
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

}
