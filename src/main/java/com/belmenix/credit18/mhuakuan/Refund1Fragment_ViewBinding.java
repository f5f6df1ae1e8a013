/*
 * Binds Refund1Fragment's title-bar views from its inflated layout and sends clicks on tvAdd and
 * ivLeft to onViewClicked. unbind nulls those fields, detaches both listeners, and throws if the
 * bindings were already cleared.
 */
package com.belmenix.credit18.mhuakuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class Refund1Fragment_ViewBinding implements Unbinder {
  private Refund1Fragment target;

  private View tvAddView;
  private View ivLeftView;

  /**
   * A fragment has no window, so only the explicit-source form exists; source is the inflated
   * layout passed to ButterKnife.bind.
   */
  @UiThread
  public Refund1Fragment_ViewBinding(final Refund1Fragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    // Both listeners are debounced, so a fast double tap on add starts the verification requests
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewTitle is bound as a plain View with no type check, matching its declared type.
    target.viewTitle = Utils.findRequiredView(source, R.id.viewTitle, "field 'viewTitle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Refund1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAdd = null;
    target.frameLayout = null;
    target.ivLeft = null;
    target.viewTitle = null;

    // The stored views are used here because the fragment's fields were nulled above.
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
