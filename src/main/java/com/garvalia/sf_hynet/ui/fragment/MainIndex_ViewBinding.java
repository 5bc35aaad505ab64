/*
 * Connects MainIndex's WebView field to its layout view and sets it back to null on unbind.
 */
package com.garvalia.sf_hynet.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalia.sf_hynet.R;

public class MainIndex_ViewBinding implements Unbinder {
  private MainIndex target;

  @UiThread
  public MainIndex_ViewBinding(MainIndex target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not a WebView.
    target.mainIndexWv = Utils.findRequiredViewAsType(source, R.id.main_index_wv, "field 'mainIndexWv'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainIndex target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainIndexWv = null;
  }
}
