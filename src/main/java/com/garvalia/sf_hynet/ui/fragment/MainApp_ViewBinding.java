/*
 * Connects MainApp's WebView and pull-layout fields to views of its inflated layout, and sets them
 * back to null on unbind.
 */
package com.garvalia.sf_hynet.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalia.lib_utils_common.widget.pullrefreshwebview.widget.PtrClassicFrameLayout;
import com.garvalia.sf_hynet.R;

public class MainApp_ViewBinding implements Unbinder {
  private MainApp target;

  @UiThread
  public MainApp_ViewBinding(MainApp target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.mainIndexWv = Utils.findRequiredViewAsType(source, R.id.main_index_wv, "field 'mainIndexWv'", WebView.class);
    target.mainIndexPfl = Utils.findRequiredViewAsType(source, R.id.main_index_pfl, "field 'mainIndexPfl'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainApp target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainIndexWv = null;
    target.mainIndexPfl = null;
  }
}
