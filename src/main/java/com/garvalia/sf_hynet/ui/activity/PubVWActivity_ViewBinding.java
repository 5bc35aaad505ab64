/*
 * Fills PubVWActivity's three @BindView fields from views in its window and clears them on unbind.
 * The one-argument constructor searches the decor view. Utils.findRequiredViewAsType fails if a
 * view id is missing or has another type. No listeners are registered here, so unbind only nulls
 * the fields. A second unbind throws IllegalStateException because target is already null.
 */
package com.garvalia.sf_hynet.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget.PtrClassicFrameLayout;
import com.garvalia.sf_hynet.R;

public class PubVWActivity_ViewBinding implements Unbinder {
  private PubVWActivity target;

  @UiThread
  public PubVWActivity_ViewBinding(PubVWActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubVWActivity_ViewBinding(PubVWActivity target, View source) {
    this.target = target;

    target.pubWv = Utils.findRequiredViewAsType(source, R.id.pub_wv, "field 'pubWv'", WebView.class);
    target.pubSrl = Utils.findRequiredViewAsType(source, R.id.pub_srl, "field 'pubSrl'", PtrClassicFrameLayout.class);
    target.pubTvError = Utils.findRequiredViewAsType(source, R.id.pub_tv_error, "field 'pubTvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubVWActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pubWv = null;
    target.pubSrl = null;
    target.pubTvError = null;
  }
}
