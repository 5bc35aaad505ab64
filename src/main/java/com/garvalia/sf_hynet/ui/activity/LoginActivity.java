/*
 * Entry screen offering account login or registration. Account login is opened for a result with
 * REQ_FIRST. When that screen returns RES_SUCCESS, this screen passes RES_SUCCESS on to its own
 * caller and closes, so a successful login unwinds both screens. Registration opens a web view
 * screen on a fixed path and expects no result.
 */
package com.garvalia.sf_hynet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;
import com.garvalia.sf_hynet.R;
import com.garvalia.sf_hynet.base.BaseActivity;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_acc)
    Button loginAcc;
    @BindView(R.id.login_reg)
    Button loginReg;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.login_acc, R.id.login_reg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_acc:
                gotoLoginAccount();
                break;
            case R.id.login_reg:
                gotoRegist();
                break;
        }
    }

    private void gotoLoginAccount() {
        // REQ_FIRST is the request code that onActivityResult checks below.
        startActivityForResult(new Intent(this, LoginAccountActivity.class), BaseConfig.REQ_FIRST);
    }

    private void gotoRegist() {
        Intent intent = new Intent(this, PubVWActivity.class);
        // Only a path is passed, and PubVWActivity receives it under the "url" key.
        intent.putExtra("url", "/GARVALIA_HYNETWEB_MOBILE/mainclotrol/regist.html");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the login screen, leaves this screen open.
        if (requestCode == BaseConfig.REQ_FIRST && resultCode == BaseConfig.RES_SUCCESS) {
            setResult(BaseConfig.RES_SUCCESS);
            finish();
        }
    }
}
