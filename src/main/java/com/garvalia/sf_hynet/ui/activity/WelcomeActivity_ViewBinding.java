/*
 * Connects WelcomeActivity's welcome_cpv view to its welcomeCpv field and sends clicks on that
 * view to onViewClicked. ButterKnife.bind creates this class, and unbind reverses both links.
 */
package com.garvalia.sf_hynet.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalia.lib_utils_common.widget.CircleProcessView;
import com.garvalia.sf_hynet.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View welcomeCpvView;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // With no source given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks welcome_cpv; the message names the field and
    // method that need it.
    view = Utils.findRequiredView(source, R.id.welcome_cpv, "field 'welcomeCpv' and method 'onViewClicked'");
    target.welcomeCpv = Utils.castView(view, R.id.welcome_cpv, "field 'welcomeCpv'", CircleProcessView.class);
    welcomeCpvView = view;
    // DebouncingOnClickListener drops rapid repeated taps before they call onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomeCpv = null;

    welcomeCpvView.setOnClickListener(null);
    welcomeCpvView = null;
  }
}
