/*
 * Connects ModifyCardInfoActivity's annotated fields and its click handler to the views in the
 * layout, and undoes that in unbind. The one-argument constructor searches the activity's decor
 * view. Every lookup is required, so a missing id fails at bind time rather than as a later null.
 * Both rows pass taps through a debouncing listener to the single onViewClicked, which switches on
 * the view id.
 */
package com.belmenix.credit18.mhuakuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class ModifyCardInfoActivity_ViewBinding implements Unbinder {
  private ModifyCardInfoActivity target;

  /**
   * The two row views are not activity fields, so they are kept here only so unbind can detach
   * their listeners.
   */
  private View llBillDayView;
  private View llRepayView;

  @UiThread
  public ModifyCardInfoActivity_ViewBinding(ModifyCardInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyCardInfoActivity_ViewBinding(final ModifyCardInfoActivity target, View source) {
    this.target = target;

    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'mTvBankName'", TextView.class);
    target.mTvCnv2 = Utils.findRequiredViewAsType(source, R.id.tvCnv2, "field 'mTvCnv2'", TextView.class);
    target.mTvValidity = Utils.findRequiredViewAsType(source, R.id.tvValidity, "field 'mTvValidity'", TextView.class);
    target.mTvBillDay = Utils.findRequiredViewAsType(source, R.id.tvBillDay, "field 'mTvBillDay'", TextView.class);
    target.mTvRepayDay = Utils.findRequiredViewAsType(source, R.id.tvRepayDay, "field 'mTvRepayDay'", TextView.class);
    View view;
    // The description string names what needed the view, and it appears in the error if the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.llBillDay, "method 'onViewClicked'");
    llBillDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRepay, "method 'onViewClicked'");
    llRepayView = view;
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
    // Clearing target before anything else makes a second unbind call throw instead of running the
    // cleanup twice.
    ModifyCardInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBankName = null;
    target.mTvCnv2 = null;
    target.mTvValidity = null;
    target.mTvBillDay = null;
    target.mTvRepayDay = null;

    // Removing the listeners stops the row views from holding the anonymous classes, which
    // reference the activity.
    llBillDayView.setOnClickListener(null);
    llBillDayView = null;
    llRepayView.setOnClickListener(null);
    llRepayView = null;
  }
}
