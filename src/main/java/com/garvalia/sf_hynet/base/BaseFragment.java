/*
 * Base for the app's fragments. It inflates the layout the subclass names and runs the subclass's
 * init once the view exists. Subscriptions collected in the shared CompositeDisposable are cleared
 * when the fragment is destroyed, and token and login data are read through BaseActivity's static
 * helpers using the fragment's context.
 */
package com.garvalia.sf_hynet.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garvalia.sf_hynet.bean.LoginBean;
import com.garvalia.sf_hynet.bean.TokenBean;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Fragment基类：子类onCreateView绑定控件之后执行init
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Subclasses add their Rx subscriptions here and onDestroy clears them; clear (unlike dispose)
     * leaves the container usable for later adds.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    protected abstract int getContentViewLayoutID();

    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager itself adds the returned view to
        // container.
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onDestroy() {
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    public TokenBean getTokenBean() {
        return BaseActivity.getTokenBean(getContext());
    }

    public LoginBean getLoginBean() {
        return BaseActivity.getLoginBean(getContext());
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
