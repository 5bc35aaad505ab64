/*
 * Connects LoginAccountActivity's annotated fields to the views in its layout, routes clicks on
 * five of them to onViewClicked, and undoes all of this in unbind. The constructor looks up each
 * view by id under a root view, failing if a required view is absent or of the wrong type. It
 * keeps each clickable view in its own field so unbind can detach the listener later. unbind can
 * run once; a second call throws because target has already been cleared.
 */
package com.garvalia.sf_hynet.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalia.sf_hynet.R;

public class LoginAccountActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and set to null there, so this object no longer keeps the activity
     * reachable.
     */
    private LoginAccountActivity target;

    /**
     * Each of these fields keeps one clickable view so unbind can remove its listener; the two
     * EditTexts have no click handler and so have no field here.
     */
    private View view2131230884;
    private View view2131230898;
    private View view2131230893;
    private View view2131230885;
    private View view2131230883;

    @UiThread
    public LoginAccountActivity_ViewBinding(LoginAccountActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginAccountActivity_ViewBinding(final LoginAccountActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method, and it appears in the error
        // raised when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.login_account_back_iv, "field 'loginAccountBackIv' and method 'onViewClicked'");
        target.loginAccountBackIv = Utils.castView(view, R.id.login_account_back_iv, "field 'loginAccountBackIv'", ImageView.class);
        view2131230884 = view;
        // The debouncing listener drops a click that follows another too closely, so a quick
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Text fields are only looked up and cast; no listener is attached to them here.
        target.loginUsercodeEt = Utils.findRequiredViewAsType(source, R.id.login_usercode_et, "field 'loginUsercodeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_usercode_del_iv, "field 'loginUsercodeDelIv' and method 'onViewClicked'");
        target.loginUsercodeDelIv = Utils.castView(view, R.id.login_usercode_del_iv, "field 'loginUsercodeDelIv'", ImageView.class);
        view2131230898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.loginPasswordEt = Utils.findRequiredViewAsType(source, R.id.login_password_et, "field 'loginPasswordEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_password_del_iv, "field 'loginPasswordDelIv' and method 'onViewClicked'");
        target.loginPasswordDelIv = Utils.castView(view, R.id.login_password_del_iv, "field 'loginPasswordDelIv'", ImageView.class);
        view2131230893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_account_btn, "field 'loginAccountBtn' and method 'onViewClicked'");
        target.loginAccountBtn = Utils.castView(view, R.id.login_account_btn, "field 'loginAccountBtn'", Button.class);
        view2131230885 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_acc_forget_password, "field 'loginAccForgetPassword' and method 'onViewClicked'");
        target.loginAccForgetPassword = Utils.castView(view, R.id.login_acc_forget_password, "field 'loginAccForgetPassword'", TextView.class);
        view2131230883 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginAccountActivity target = this.target;
        // Guards against a second unbind, which would otherwise reach views that have already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that the guard above trips on any later call.
        this.target = null;

        target.loginAccountBackIv = null;
        target.loginUsercodeEt = null;
        target.loginUsercodeDelIv = null;
        target.loginPasswordEt = null;
        target.loginPasswordDelIv = null;
        target.loginAccountBtn = null;
        target.loginAccForgetPassword = null;

        // Listeners are removed so the views no longer hold references back to the activity.
        view2131230884.setOnClickListener(null);
        view2131230884 = null;
        view2131230898.setOnClickListener(null);
        view2131230898 = null;
        view2131230893.setOnClickListener(null);
        view2131230893 = null;
        view2131230885.setOnClickListener(null);
        view2131230885 = null;
        view2131230883.setOnClickListener(null);
        view2131230883 = null;
    }
}
