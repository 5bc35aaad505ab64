/*
 * Binds LoginActivity's two buttons from its layout and sends their clicks to onViewClicked,
 * keeping each button in a field so unbind can detach the listeners. Lookup fails if either id is
 * missing or does not refer to a Button. unbind clears the target and both listeners, and it
 * throws if called a second time.
 */
package com.garvalia.sf_hynet.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalia.sf_hynet.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View view2131230882;
    private View view2131230897;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view is the lookup root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.login_acc, "field 'loginAcc' and method 'onViewClicked'");
        target.loginAcc = Utils.castView(view, R.id.login_acc, "field 'loginAcc'", Button.class);
        view2131230882 = view;
        // Clicks that arrive too close together are dropped before onViewClicked sees them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_reg, "field 'loginReg' and method 'onViewClicked'");
        target.loginReg = Utils.castView(view, R.id.login_reg, "field 'loginReg'", Button.class);
        view2131230897 = view;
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
        LoginActivity target = this.target;
        // The target is nulled on the first call, so a repeat call stops here instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginAcc = null;
        target.loginReg = null;

        // Removing the listeners releases the references they hold back to the activity.
        view2131230882.setOnClickListener(null);
        view2131230882 = null;
        view2131230897.setOnClickListener(null);
        view2131230897 = null;
    }
}
