/*
 * Binds the payment screen's title bar, amount, info text, WeChat and Alipay rows, and confirm
 * button into PayActivity2's fields. The WeChat row, the Alipay row and the confirm button also
 * get click listeners that all go to the single onViewClicked method, which must tell them apart
 * by view id. Each clickable view is kept in its own field so that unbind can detach its listener
 * after clearing the activity's fields.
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

public class PayActivity2_ViewBinding implements Unbinder {
  private PayActivity2 target;

  /**
   * Holds the WeChat row so that unbind can remove its click listener.
   */
  private View view2131231125;

  /**
   * Holds the Alipay row for the same purpose.
   */
  private View view2131231096;

  /**
   * Holds the confirm button for the same purpose.
   */
  private View view2131231406;

  @UiThread
  public PayActivity2_ViewBinding(PayActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity2_ViewBinding(final PayActivity2 target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View, then cast for the field
    // and kept for the listener.
    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.ivWeiChat = Utils.findRequiredViewAsType(source, R.id.ivWeiChat, "field 'ivWeiChat'", ImageView.class);
    // Uses findRequiredView and then castView, rather than findRequiredViewAsType, because the
    // untyped view is also needed to attach the listener and to remember it.
    view = Utils.findRequiredView(source, R.id.llWeiChat, "field 'llWeiChat' and method 'onViewClicked'");
    target.llWeiChat = Utils.castView(view, R.id.llWeiChat, "field 'llWeiChat'", LinearLayout.class);
    view2131231125 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the row triggers
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.ivAliPay, "field 'ivAliPay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llAliPay, "field 'llAliPay' and method 'onViewClicked'");
    target.llAliPay = Utils.castView(view, R.id.llAliPay, "field 'llAliPay'", LinearLayout.class);
    view2131231096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    view2131231406 = view;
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
    PayActivity2 target = this.target;
    // A second unbind throws here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.tvMoney = null;
    target.tvInfo = null;
    target.ivWeiChat = null;
    target.llWeiChat = null;
    target.ivAliPay = null;
    target.llAliPay = null;
    target.tvConfirm = null;

    // Removing the listeners drops their references to the activity, so these views no longer call
    // into it after unbind.
    view2131231125.setOnClickListener(null);
    view2131231125 = null;
    view2131231096.setOnClickListener(null);
    view2131231096 = null;
    view2131231406.setOnClickListener(null);
    view2131231406 = null;
  }
}
