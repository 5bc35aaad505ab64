/*
 * Message-center screen: ButterKnife fills the back icon and subtitle fields from the layout,
 * initView writes the subtitle, and a tap on the back icon closes the screen.
 */
package com.garvalia.sf_hynet.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalia.sf_hynet.R;
import com.garvalia.sf_hynet.base.BaseActivity;

public class MsgActivity extends BaseActivity {

    @BindView(R.id.login_about_back_iv)
    ImageView loginAboutBackIv;
    @BindView(R.id.sub_title)
    TextView subtitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        String versionName="";
        try {
            PackageInfo pi=getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
            // Set inside the try, so if the package lookup throws, the subtitle keeps its layout
            // text.
            subtitle.setText("消息中心");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up views in the window, so it runs after super.onCreate, which in turn
        // runs through BaseActivity's setup.
        ButterKnife.bind(this);
    }

    /**
     * The click reaches here through the debounced listener that MsgActivity_ViewBinding puts on
     * the back icon.
     */
    @OnClick(R.id.login_about_back_iv)
    public void onViewClicked() {
        finish();
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_msg;
    }
}
