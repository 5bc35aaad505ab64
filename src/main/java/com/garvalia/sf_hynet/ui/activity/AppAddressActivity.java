/*
 * Screen for editing the server base address. It shows the current BaseConfig.API_HOST, and on
 * save writes the trimmed text back into that static field, sets result RES_SUCCESS and closes.
 * The back icon closes without saving or setting a result.
 */
package com.garvalia.sf_hynet.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;
import com.garvalia.sf_hynet.R;
import com.garvalia.sf_hynet.base.BaseActivity;

/**
 * 设置服务器地址BaseConfig.API_HOST，保存后返回1
 */
public class AppAddressActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        // final so the save listener can read the field's text when tapped.
        final EditText addressEt = findViewById(R.id.app_address_et);
        addressEt.setText(BaseConfig.API_HOST);
        findViewById(R.id.app_address_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.app_address_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is only trimmed, not checked, so an empty field saves an empty address
                // into the shared static.
                BaseConfig.API_HOST = addressEt.getText().toString().trim();
                setResult(BaseConfig.RES_SUCCESS);
                finish();
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_app_address;
    }
}
