/*
 * Connects MsgActivity's annotated fields and click handler to views in its window, and
 * disconnects them again. The one-argument constructor searches the window's decor view. The
 * two-argument one fills loginAboutBackIv and subtitle, failing through Utils when a required view
 * is missing or has the wrong type, and sends back-icon clicks to onViewClicked. unbind nulls the
 * fields and the click listener and can succeed only once.
 */
package com.garvalia.sf_hynet.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalia.sf_hynet.R;

public class MsgActivity_ViewBinding implements Unbinder {
  private MsgActivity target;

  /**
   * Keeps the back icon view so unbind can remove its click listener.
   */
  private View view2131230881;

  @UiThread
  public MsgActivity_ViewBinding(MsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgActivity_ViewBinding(final MsgActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_about_back_iv, "field 'loginAboutBackIv' and method 'onViewClicked'");
    target.loginAboutBackIv = Utils.castView(view, R.id.login_about_back_iv, "field 'loginAboutBackIv'", ImageView.class);
    view2131230881 = view;
    // ButterKnife's debouncing listener drops repeat taps that arrive before the first one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginAboutBackIv = null;
    target.subtitle = null;

    view2131230881.setOnClickListener(null);
    view2131230881 = null;
  }
}
