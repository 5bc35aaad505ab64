/*
 * Signed-in profile screen that shows the company and user name from stored login data and offers
 * logout. beforeInit prepares the service proxy and reads the stored token and login data, and
 * initView then uses that data to fill the two text views, so beforeInit must run first. Logout
 * sends a delete-token request. On a non-negative return code it stores the returned data as the
 * token, clears the stored login data, reports RES_SUCCESS and closes.
 */
package com.garvalia.sf_hynet.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalia.lib_network_rx_retrofit.location.SimpleParams;
import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;
import com.garvalia.lib_network_rx_retrofit.location.model.BaseResponse;
import com.garvalia.lib_network_rx_retrofit.location.retrofit.RetrofitUtil;
import com.garvalia.lib_network_rx_retrofit.location.rxandroid.SimpleObserver;
import com.garvalia.lib_network_rx_retrofit.location.rxandroid.SimpleTransformer;
import com.garvalia.sf_hynet.R;
import com.garvalia.sf_hynet.api.UserService;
import com.garvalia.sf_hynet.base.BaseActivity;
import com.garvalia.sf_hynet.bean.LoginBean;
import com.garvalia.sf_hynet.bean.TokenBean;

public class LoginInfoActivity extends BaseActivity {


    @BindView(R.id.login_info_back_iv)
    ImageView loginInfoBackIv;
    @BindView(R.id.login_info_corpname_tv)
    TextView loginInfoCorpnameTv;
    @BindView(R.id.login_info_username_tv)
    TextView loginInfoUsernameTv;
    @BindView(R.id.login_info_out)
    Button loginInfoOut;


    UserService api;

    private TokenBean tb;
    private LoginBean lb;


    @Override
    protected void beforeInit() {
        super.beforeInit();
        api = RetrofitUtil.getApi(UserService.class);
        // Read in beforeInit rather than initView, so lb is already set when initView fills the
        // text views.
        tb = getTokenBean();
        lb = getLoginBean();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loginInfoCorpnameTv.setText(lb.getCorpname());
        loginInfoUsernameTv.setText(lb.getUsername());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.login_info_back_iv, R.id.login_info_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_info_back_iv:
                finish();
                break;
            case R.id.login_info_out:
                loginOut();
                break;
        }
    }

    /**
     * Uses SimpleTransformer rather than the JSON-parsing one, so the callback receives the raw
     * BaseResponse and must check its return code itself.
     */
    private void loginOut() {
        SimpleParams params = new SimpleParams();
        params.put("type", "token");
        params.put("dealkind", "deltoken");
        params.put("uniqueid", uniqueId);
        params.put("token", tb.getToken());

        api.loginOut(params).compose(new SimpleTransformer<String>())
                .subscribe(new SimpleObserver<BaseResponse<String>>(mCompositeDisposable) {
                               @Override
                               public void call(BaseResponse<String> stringBaseResponse) {
                                   // A negative retcode means failure: for example, retcode -1
                                   // shows retmsg, leaves the stored token and login data
                                   // untouched and keeps the screen open.
                                   if (stringBaseResponse.getRetcode() < 0) {
                                       showToast(stringBaseResponse.getRetmsg());
                                       return;
                                   }
                                   setTokenBean(stringBaseResponse.getData());
                                   // An empty string replaces the stored login data.
                                   setLogin("");
                                   showToast("注销成功");
                                   setResult(BaseConfig.RES_SUCCESS);
                                   finish();
                               }
                           }
                );

    }
}
