/*
 * Account-and-password sign-in screen: two text fields control whether their clear icons show and
 * whether the submit button is enabled, and a click on the enabled button starts a two-step
 * network exchange. The first request checks the credentials and, on success, stores the returned
 * token data and passes the returned user number to a second request that fetches the user's
 * profile. The second success stores the profile, reports a success result to the caller and
 * closes the screen. Both requests send the same unique id and the token read when the view was
 * set up, and their subscriptions are registered with the inherited mCompositeDisposable.
 */
package com.garvalia.sf_hynet.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalia.lib_network_rx_retrofit.location.SimpleParams;
import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;
import com.garvalia.lib_network_rx_retrofit.location.retrofit.RetrofitUtil;
import com.garvalia.lib_network_rx_retrofit.location.rxandroid.JsonParesTransformer;
import com.garvalia.lib_network_rx_retrofit.location.rxandroid.SimpleObserver;
import com.garvalia.sf_hynet.R;
import com.garvalia.sf_hynet.api.UserService;
import com.garvalia.sf_hynet.base.BaseActivity;
import com.garvalia.sf_hynet.bean.LoginBean;
import com.garvalia.sf_hynet.bean.TokenBean;

public class LoginAccountActivity extends BaseActivity {


    @BindView(R.id.login_account_back_iv)
    ImageView loginAccountBackIv;
    @BindView(R.id.login_usercode_et)
    EditText loginUsercodeEt;
    @BindView(R.id.login_usercode_del_iv)
    ImageView loginUsercodeDelIv;
    @BindView(R.id.login_password_et)
    EditText loginPasswordEt;
    @BindView(R.id.login_password_del_iv)
    ImageView loginPasswordDelIv;
    @BindView(R.id.login_account_btn)
    Button loginAccountBtn;
    @BindView(R.id.login_acc_forget_password)
    TextView loginAccForgetPassword;

    /**
     * Service proxy created in beforeInit; every request on this screen goes through it, so it
     * must be set before chkLogin runs.
     */
    UserService api;

    private TokenBean tb;
    private LoginBean lb;


    @Override
    protected void beforeInit() {
        super.beforeInit();
        api = RetrofitUtil.getApi(UserService.class);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login_account;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Token and login data are read once here and tb is not reread later, so both requests
        // send the token captured at this point.
        tb = getTokenBean();
        lb = getLoginBean();
        // The button starts unclickable; only the text watchers below enable it, once both fields
        // hold non-blank text.
        loginAccountBtn.setClickable(false);
        loginUsercodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text is tested, so a field holding only spaces counts as empty: for
                // example "  " hides the clear icon and keeps the button disabled.
                if (!"".equals(loginUsercodeEt.getText().toString().trim())) {
                    if (loginUsercodeDelIv.getVisibility() == View.INVISIBLE) {
                        loginUsercodeDelIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    loginUsercodeDelIv.setVisibility(View.INVISIBLE);
                }
                // Both fields are checked, not just this one, because either field may be edited
                // last; the password watcher repeats the same rule, so the button state is right
                // whichever field changes.
                if (!"".equals(loginUsercodeEt.getText().toString().trim()) && !"".equals(loginPasswordEt.getText().toString().trim())) {
                    loginAccountBtn.setClickable(true);
                    loginAccountBtn.setBackgroundResource(R.drawable.btn_bgstyle_blue);
                } else {
                    loginAccountBtn.setClickable(false);
                    loginAccountBtn.setBackgroundResource(R.drawable.btn_bgstyle_disabled);
                }
            }
        });
        loginPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the user-code watcher for the password field's clear icon.
                if (!"".equals(loginPasswordEt.getText().toString().trim())) {
                    if (loginPasswordDelIv.getVisibility() == View.INVISIBLE) {
                        loginPasswordDelIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    loginPasswordDelIv.setVisibility(View.INVISIBLE);
                }
                // Same two-field rule as above, so typing a password into a form whose user code
                // is already filled enables the button.
                if (!"".equals(loginUsercodeEt.getText().toString().trim()) && !"".equals(loginPasswordEt.getText().toString().trim())) {
                    loginAccountBtn.setClickable(true);
                    loginAccountBtn.setBackgroundResource(R.drawable.btn_bgstyle_blue);
                } else {
                    loginAccountBtn.setClickable(false);
                    loginAccountBtn.setBackgroundResource(R.drawable.btn_bgstyle_disabled);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * One handler serves all five clickable views, and the switch on the view id picks the action.
     */
    @OnClick({R.id.login_account_back_iv, R.id.login_usercode_del_iv, R.id.login_password_del_iv, R.id.login_account_btn, R.id.login_acc_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_account_back_iv:
                finish();
                break;
            case R.id.login_usercode_del_iv:
                // Clearing the text fires the field's watcher, which hides this icon and disables
                // the login button.
                loginUsercodeEt.setText("");
                break;
            case R.id.login_password_del_iv:
                loginPasswordEt.setText("");
                break;
            case R.id.login_account_btn:
                chkLogin();
                break;
            case R.id.login_acc_forget_password:
                // The forgot-password link only shows a fixed message and makes no request.
                showToast("暂未实现，请去电脑端处理");
                break;
        }
    }


    /**
     * Sends the credential check with trimmed field values, so the password goes out without
     * leading or trailing spaces; the response is parsed into a TokenBean before the success
     * callback runs.
     */
    private void chkLogin() {
        SimpleParams params = new SimpleParams();
        params.put("type", "login");
        params.put("dealkind", "chkuserinfo");
        params.put("uniqueid", uniqueId);
        params.put("token", tb.getToken());
        params.put("usercode", loginUsercodeEt.getText().toString().trim());
        params.put("password", loginPasswordEt.getText().toString().trim());

        api.chkLogin(params).compose(new JsonParesTransformer<TokenBean>(TokenBean.class))
                .subscribe(new SimpleObserver<TokenBean>(mCompositeDisposable) {
                               @Override
                               public void call(TokenBean tokenBean) {
                                   // The new token data is stored in its string form before the
                                   // profile request starts.
                                   setTokenBean(tokenBean.toString());
                                   loginAccountBtn.setText("登陆成功即将跳转...");
                                   // Concatenating with an empty string turns the user number into
                                   // the String the next request takes, whatever its numeric type.
                                   getUserLoginInfo(tokenBean.getUserno() + "");
                               }
                           }
                );
    }

    /**
     * Second step of login, reached only from chkLogin's success callback; it asks for the profile
     * that belongs to the given user number.
     */
    private void getUserLoginInfo(String userno) {

        SimpleParams params = new SimpleParams();
        params.put("type", "login");
        params.put("dealkind", "getuserinfo");
        params.put("uniqueid", uniqueId);
        params.put("token", tb.getToken());
        params.put("userno", userno);

        api.getLoginInfo(params).compose(new JsonParesTransformer<LoginBean>(LoginBean.class))
                .subscribe(new SimpleObserver<LoginBean>(mCompositeDisposable) {
                               @Override
                               public void call(LoginBean loginBean) {
                                   setLogin(loginBean.toString());
                                   loginAccountBtn.setText("登陆成功");
                                   // The caller receives RES_SUCCESS only after both requests
                                   // succeed, and LoginActivity uses this result to close itself
                                   // as well.
                                   setResult(BaseConfig.RES_SUCCESS);
                                   finish();
                               }
                           }
                );

    }
}
