/*
 * Finds the WebView and the pull-to-refresh layout of MainZFIndex by id and stores them in its
 * fields; unbind nulls those fields and the target, and a second unbind throws.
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

public class MainZFIndex_ViewBinding implements Unbinder {
  private MainZFIndex target;

  @UiThread
  public MainZFIndex_ViewBinding(MainZFIndex target, View source) {
    this.target = target;

    target.mainIndexWv = Utils.findRequiredViewAsType(source, R.id.main_index_wv, "field 'mainIndexWv'", WebView.class);
    target.mainIndexPfl = Utils.findRequiredViewAsType(source, R.id.main_index_pfl, "field 'mainIndexPfl'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainZFIndex target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a repeated unbind be detected.
    this.target = null;

    target.mainIndexWv = null;
    target.mainIndexPfl = null;
  }
}
