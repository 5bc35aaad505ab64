/*
 * Looks up each bound view of MainMy by id, stores it in the fragment's fields, and sends clicks
 * on the three rows to onViewClicked. The row views are kept so unbind can detach their listeners.
 * unbind nulls the fragment's fields and the target, and works once only: a second call throws.
 */
package com.garvalia.sf_hynet.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalia.sf_hynet.R;

public class MainMy_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, marking the binding as cleared.
   */
  private MainMy target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View rl1View;
  private View rl2View;
  private View rl3View;

  @UiThread
  public MainMy_ViewBinding(final MainMy target, View source) {
    this.target = target;

    View view;
    target.mainMyHead = Utils.findRequiredViewAsType(source, R.id.main_my_head, "field 'mainMyHead'", ImageView.class);
    target.mainMyTv1 = Utils.findRequiredViewAsType(source, R.id.main_my_tv1, "field 'mainMyTv1'", TextView.class);
    target.mainMyCorpname = Utils.findRequiredViewAsType(source, R.id.main_my_corpname, "field 'mainMyCorpname'", TextView.class);
    target.mainMyUsername = Utils.findRequiredViewAsType(source, R.id.main_my_username, "field 'mainMyUsername'", TextView.class);
    // The description string names the field and method and appears in the error raised if the
    // layout lacks this id.
    view = Utils.findRequiredView(source, R.id.main_my_rl1, "field 'mainMyRl1' and method 'onViewClicked'");
    target.mainMyRl1 = Utils.castView(view, R.id.main_my_rl1, "field 'mainMyRl1'", RelativeLayout.class);
    rl1View = view;
    // ButterKnife's debouncing listener drops a second tap that arrives before the first is
    // handled, so onViewClicked runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mainMyIv1 = Utils.findRequiredViewAsType(source, R.id.main_my_iv1, "field 'mainMyIv1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_my_rl2, "field 'mainMyRl2' and method 'onViewClicked'");
    target.mainMyRl2 = Utils.castView(view, R.id.main_my_rl2, "field 'mainMyRl2'", RelativeLayout.class);
    rl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_my_rl3, "field 'mainMyRl3' and method 'onViewClicked'");
    target.mainMyRl3 = Utils.castView(view, R.id.main_my_rl3, "field 'mainMyRl3'", RelativeLayout.class);
    rl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMy target = this.target;
    // Checking and clearing target first makes a repeated unbind fail instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainMyHead = null;
    target.mainMyTv1 = null;
    target.mainMyCorpname = null;
    target.mainMyUsername = null;
    target.mainMyRl1 = null;
    target.mainMyIv1 = null;
    target.mainMyRl2 = null;
    target.mainMyRl3 = null;

    // Removing the listeners drops their references to the fragment, so the row views no longer
    // reach it.
    rl1View.setOnClickListener(null);
    rl1View = null;
    rl2View.setOnClickListener(null);
    rl2View = null;
    rl3View.setOnClickListener(null);
    rl3View = null;
  }
}
