/*
 * Binds BangDingBankActivity's five view fields and routes clicks on tvUpdate and ivAddBank to its
 * onViewClicked(View), which opens AddBankActivity for both. The constructor finds each required
 * view under the source root and casts it. It keeps the two clickable views so unbind can remove
 * their listeners after nulling the activity's fields. Build it only after the layout is set, and
 * unbind only once.
 */
package com.belmenix.credit18.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class BangDingBankActivity_ViewBinding implements Unbinder {
  private BangDingBankActivity target;

  /**
   * These views are kept apart from the target's fields because unbind nulls those fields before
   * it detaches the listeners.
   */
  private View tvUpdateClick;
  private View ivAddBankClick;

  @UiThread
  public BangDingBankActivity_ViewBinding(BangDingBankActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BangDingBankActivity_ViewBinding(final BangDingBankActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvBankName, "field 'tvBankName'");
    target.tvBankName = Utils.castView(view, R.id.tvBankName, "field 'tvBankName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBankNumber, "field 'tvBankNumber'");
    target.tvBankNumber = Utils.castView(view, R.id.tvBankNumber, "field 'tvBankNumber'", TextView.class);
    // The description names the field and the method, so a missing id reports both bindings.
    view = Utils.findRequiredView(source, R.id.tvUpdate, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = Utils.castView(view, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    tvUpdateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views pass themselves to the same handler, which switches on the view id.
        target.onViewClicked(p0);
      }
    });
    // llContent and ivAddBank are bound so getBankInfo can toggle which of them is visible.
    view = Utils.findRequiredView(source, R.id.llContent, "field 'llContent'");
    target.llContent = Utils.castView(view, R.id.llContent, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivAddBank, "field 'ivAddBank' and method 'onViewClicked'");
    target.ivAddBank = Utils.castView(view, R.id.ivAddBank, "field 'ivAddBank'", ImageView.class);
    ivAddBankClick = view;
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
    BangDingBankActivity target = this.target;
    // Clearing target before anything else turns a second unbind into an exception instead of a
    // repeat cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankName = null;
    target.tvBankNumber = null;
    target.tvUpdate = null;
    target.llContent = null;
    target.ivAddBank = null;

    // Removing listeners stops the views from keeping the activity reachable through the anonymous
    // listeners.
    tvUpdateClick.setOnClickListener(null);
    tvUpdateClick = null;
    ivAddBankClick.setOnClickListener(null);
    ivAddBankClick = null;
  }
}
