/*
 * About screen: shows the version name from Utils.getAppVersionName and closes when the back icon
 * is tapped.
 */
package com.garvalia.sf_hynet.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvalia.lib_utils_common.utils.Utils;
import com.garvalia.sf_hynet.R;
import com.garvalia.sf_hynet.base.BaseActivity;

/**
 * 关于：显示版本号
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.about_version_tv)).setText(Utils.getAppVersionName(this));
        // The back icon only finishes the activity, with no result set, returning to whichever
        // screen started it.
        findViewById(R.id.login_about_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about;
    }
}
