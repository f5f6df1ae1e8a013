/*
 * Binds PayBaoZhengActivity's fields to its layout views and sends taps on the confirm and
 * recharge buttons to onViewClicked. unbind clears all of it. tvConfirm and tvChongZhi are each
 * found once, cast into their field and also kept here, so their listeners can be removed later.
 * Every lookup is required, so a missing id or a view of the wrong type fails during binding.
 */
package com.belmenix.credit18.mhuakuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class PayBaoZhengActivity_ViewBinding implements Unbinder {
  private PayBaoZhengActivity target;

  /**
   * These are the same views as tvConfirm and tvChongZhi. They are kept here because unbind nulls
   * the activity fields before it detaches the listeners.
   */
  private View confirmView;
  private View chongZhiView;

  @UiThread
  public PayBaoZhengActivity_ViewBinding(PayBaoZhengActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayBaoZhengActivity_ViewBinding(final PayBaoZhengActivity target, View source) {
    this.target = target;

    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tvMoney1, "field 'tvMoney1'", TextView.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tvMoney2, "field 'tvMoney2'", TextView.class);
    target.tvMoney3 = Utils.findRequiredViewAsType(source, R.id.tvMoney3, "field 'tvMoney3'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    View view;
    // The description names both the field and the method, so a missing-view error shows every use
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    // The debouncing listener ignores a rapid repeat tap, so a quick double tap on confirm does
    // not normally start two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChongZhi, "field 'tvChongZhi' and method 'onViewClicked'");
    target.tvChongZhi = Utils.castView(view, R.id.tvChongZhi, "field 'tvChongZhi'", TextView.class);
    chongZhiView = view;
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
    PayBaoZhengActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney1 = null;
    target.tvMoney2 = null;
    target.tvMoney3 = null;
    target.tvBalance = null;
    target.radio1 = null;
    target.tvConfirm = null;
    target.tvChongZhi = null;

    // Listeners are removed first and the references dropped afterwards, so the buttons stop
    // holding the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    chongZhiView.setOnClickListener(null);
    chongZhiView = null;
  }
}
