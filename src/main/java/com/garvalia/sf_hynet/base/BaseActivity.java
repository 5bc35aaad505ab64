/*
 * Base activity for screens. onCreate initialises NetWorkManager, runs beforeInit and sets the
 * layout; onPostCreate then calls initView, after the subclass's onCreate has bound its views.
 * Requests subscribed through mCompositeDisposable are cleared in onDestroy. Token and login JSON
 * live in one private preferences file and are read back with Gson, falling back to empty beans.
 */
package com.garvalia.sf_hynet.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.garvalia.lib_network_rx_retrofit.NetWorkManager;
import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;
import com.garvalia.sf_hynet.bean.LoginBean;
import com.garvalia.sf_hynet.bean.TokenBean;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 界面基类：beforeInit -> 设置布局 -> 子类onCreate绑定控件 -> initView
 */
public abstract class BaseActivity extends FragmentActivity {

    private static final String Login_Key = "login";

    protected final String TAG = getClass().getSimpleName();
    protected String uniqueId = BaseConfig.UNIQUE_ID;
    /**
     * Pass this to SimpleObserver so pending requests are disposed in onDestroy.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Runs before setContentView, where calls such as requesting window features must happen.
     */
    protected void beforeInit() {
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Repeated on every create so error toasts have a context; only the application context is
        // kept.
        NetWorkManager.init(this);
        beforeInit();
        setContentView(getContentViewLayoutID());
    }

    /**
     * 子类在onCreate中绑定控件之后才初始化界面
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onStart, so views bound in the subclass's onCreate already
        // exist.
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // clear disposes every pending request so no callback reaches the destroyed activity.
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences(BaseConfig.Token_File_Name, Context.MODE_PRIVATE);
    }

    /** 未保存时token为"" */
    public static TokenBean getTokenBean(Context context) {
        // Gson returns null for the empty default, which gives a new TokenBean; malformed stored
        // JSON throws instead.
        TokenBean tokenBean = new Gson().fromJson(store(context).getString(BaseConfig.Token_Key, ""), TokenBean.class);
        return tokenBean == null ? new TokenBean() : tokenBean;
    }

    /** 未登录时为空的LoginBean */
    public static LoginBean getLoginBean(Context context) {
        LoginBean loginBean = new Gson().fromJson(store(context).getString(Login_Key, ""), LoginBean.class);
        return loginBean == null ? new LoginBean() : loginBean;
    }

    public TokenBean getTokenBean() {
        return getTokenBean(this);
    }

    public LoginBean getLoginBean() {
        return getLoginBean(this);
    }

    public void setTokenBean(String json) {
        // apply writes to disk asynchronously, but the new value can be read at once.
        store(this).edit().putString(BaseConfig.Token_Key, json).apply();
    }

    public void setLogin(String json) {
        // Stored as given, so it must be JSON matching LoginBean for getLoginBean to parse.
        store(this).edit().putString(Login_Key, json).apply();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
