/*
 * Hosts the home web page in a WebView inside a pull-to-refresh layout. init sets the page and
 * fallback paths, configures the WebView with JavaScript, DOM storage, a script bridge and a
 * back-key listener, sets up the refresh layout and triggers an automatic refresh one second
 * later. Every refresh goes through updateData, which loads the current page or, after a recorded
 * load error, the 404 page. A finished page ends the refresh animation a second later, and page
 * scripts can change which path the next refresh loads.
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

public class MainZFIndex extends BaseFragment {

	/**
	 * Relative path appended to BaseConfig.API_HOST; reset in init and replaced by page scripts
	 * through refreshUrl.
	 */
	public String refresh_Url = "";
	public String Error404_Url = "";
    /**
     * Set by an error title or onReceivedError; read and cleared by updateData.
     */
    boolean loadError = false;
    
    @BindView(R.id.main_index_wv)
    WebView mainIndexWv;
    @BindView(R.id.main_index_pfl)
    PtrClassicFrameLayout mainIndexPfl;
    Unbinder unbinder;

    @Override
	protected void init() {
        refresh_Url = "GARVALIA_HYNETWEB_MOBILE/index.html";
        Error404_Url = "GARVALIA_HYNETWEB_MOBILE/404.html";
    	initWebView();
    }

	/**
     * 初始化webView控件配置
     */
	private void initWebView() {
    	mainIndexWv.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach WebAppInterface under the name "Android".
        mainIndexWv.addJavascriptInterface(new WebAppInterface(), "Android");
        mainIndexWv.getSettings().setDomStorageEnabled(true);
        mainIndexWv.setOnKeyListener(backListener);
        
        mainIndexWv.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Case-insensitive match, so a title "Server Error" sets the flag; a null or empty
                // title does not.
                if (!TextUtils.isEmpty(title) &&title.toLowerCase().contains("error")) {
                    loadError = true;
                }
            }
        });
        mainIndexWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https URLs return false and load in this WebView; any other scheme
                // returns true, and since nothing here handles it, that load is dropped.
                if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                    return false;
                } else {
                    return true;
                }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadError = true;
            }
            //页面加载完成以后，需要停止刷新
            @Override
            public void onPageFinished(WebView view, String url) {
                // The Handler posts to the current thread's looper; the view may be unbound within
                // the 1000 ms, hence the null check.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mainIndexPfl != null) mainIndexPfl.refreshComplete();
                    }
                }, 1000);
            }
        });
        mainIndexPfl.setLastUpdateTimeRelateObject(this);
        mainIndexPfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {                    //判断是否滑动到顶部
                // A pull starts a refresh only when the WebView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mainIndexWv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updateData();
            }
        });
        // Pull resistance 1.7, trigger at 1.2 times the header height, close durations of 200 and
        // 1000 ms; the refresh starts on release and the header stays visible while it runs.
        mainIndexPfl.setResistance(1.7f);
        mainIndexPfl.setRatioOfHeaderHeightToRefresh(1.2f);
        mainIndexPfl.setDurationToClose(200);
        mainIndexPfl.setDurationToCloseHeader(1000);
        mainIndexPfl.setPullToRefresh(false);
        mainIndexPfl.setKeepHeaderWhenRefresh(true);
        // The first page load comes from this auto refresh, through onRefreshBegin and updateData.
        mainIndexPfl.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mainIndexPfl != null) mainIndexPfl.autoRefresh();
            }
        }, 1000);
    }

    /**
     * 重新刷新页面
     */
    private void updateData() {
        // After an error the next refresh loads the 404 page once and clears loadError.
        if (loadError) {
            loadError = false;
            // With the defaults this loads API_HOST +
            // "GARVALIA_HYNETWEB_MOBILE/404.html?appflag=android".
            mainIndexWv.loadUrl(BaseConfig.API_HOST + Error404_Url + "?appflag=android");
        } else
            mainIndexWv.loadUrl(BaseConfig.API_HOST + refresh_Url + "?appflag=android");
    }

    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;
    private View.OnKeyListener backListener = new View.OnKeyListener(){
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN is handled, so each press counts once; other keys return false and
            // pass on.
            if ((keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)) {
                if(mainIndexWv.canGoBack()){
                    mainIndexWv.goBack();
                }else {
                    // Worked case: a press at 10000 ms shows the toast and stores 10000; a press
                    // at 11500 (1500 ms later, within 2000) exits, while one at 12500 shows the
                    // toast again.
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        Toast.makeText(getContext(), "再按一次离开示例应用", Toast.LENGTH_SHORT).show();
                        exitTime = System.currentTimeMillis();
                    } else {
                        System.exit(0);
                    }
                }
                return true;
            }
            else
            return false;
        }
    };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflate = super.onCreateView(inflater, container, savedInstanceState);
		unbinder = ButterKnife.bind(this, inflate);
		return inflate;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}
	
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_main_index;
	}

    class WebAppInterface {
        @JavascriptInterface
        public void refreshUrl(String url){
            refresh_Url = url;
        }
    }


}
