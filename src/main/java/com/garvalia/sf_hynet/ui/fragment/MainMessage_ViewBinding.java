/*
 * Connects MainMessage's WebView and pull-layout fields to views of its inflated layout. It sets
 * both back to null on unbind, so the fragment's later null checks see the views as gone.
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

public class MainMessage_ViewBinding implements Unbinder {
  private MainMessage target;

  @UiThread
  public MainMessage_ViewBinding(MainMessage target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.mainMessageWv = Utils.findRequiredViewAsType(source, R.id.main_message_wv, "field 'mainMessageWv'", WebView.class);
    target.mainMessagePfl = Utils.findRequiredViewAsType(source, R.id.main_message_pfl, "field 'mainMessagePfl'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMessage target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainMessageWv = null;
    target.mainMessagePfl = null;
  }
}
