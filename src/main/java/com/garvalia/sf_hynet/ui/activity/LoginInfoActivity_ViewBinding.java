/*
 * Binds LoginInfoActivity's back icon, two text views and logout button from its layout. Only the
 * back icon and the logout button get click listeners, both routed to onViewClicked and kept in
 * fields so unbind can detach them. Lookup fails if a required id is missing or has the wrong
 * type, and unbind may be called only once.
 */
package com.garvalia.sf_hynet.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalia.sf_hynet.R;

public class LoginInfoActivity_ViewBinding implements Unbinder {
    private LoginInfoActivity target;

    private View view2131230886;
    private View view2131230889;

    @UiThread
    public LoginInfoActivity_ViewBinding(LoginInfoActivity target) {
        // The decor view serves as the lookup root, so the content view must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginInfoActivity_ViewBinding(final LoginInfoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.login_info_back_iv, "field 'loginInfoBackIv' and method 'onViewClicked'");
        target.loginInfoBackIv = Utils.castView(view, R.id.login_info_back_iv, "field 'loginInfoBackIv'", ImageView.class);
        view2131230886 = view;
        // A click that follows the previous one too closely is dropped, so a quick repeated tap on
        // logout does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views are found and cast, with no listener and no field of their own here.
        target.loginInfoCorpnameTv = Utils.findRequiredViewAsType(source, R.id.login_info_corpname_tv, "field 'loginInfoCorpnameTv'", TextView.class);
        target.loginInfoUsernameTv = Utils.findRequiredViewAsType(source, R.id.login_info_username_tv, "field 'loginInfoUsernameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.login_info_out, "field 'loginInfoOut' and method 'onViewClicked'");
        target.loginInfoOut = Utils.castView(view, R.id.login_info_out, "field 'loginInfoOut'", Button.class);
        view2131230889 = view;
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
        LoginInfoActivity target = this.target;
        // Throws on a repeat call because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginInfoBackIv = null;
        target.loginInfoCorpnameTv = null;
        target.loginInfoUsernameTv = null;
        target.loginInfoOut = null;

        // Detaching the listeners drops their references to the activity.
        view2131230886.setOnClickListener(null);
        view2131230886 = null;
        view2131230889.setOnClickListener(null);
        view2131230889 = null;
    }
}
