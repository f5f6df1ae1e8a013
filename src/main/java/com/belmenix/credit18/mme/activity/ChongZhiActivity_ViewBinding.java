/*
 * Binds ChongZhiActivity's views and click handlers by looking up each id in a root view, by
 * default the window's decor view. Required lookups fail with a message naming the field when an
 * id is missing or has the wrong type. The three clickable views are kept in view2131231125,
 * view2131231096 and view2131231406 so unbind can detach their listeners. unbind may run only once
 * and clears every field it set.
 */
package com.belmenix.credit18.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class ChongZhiActivity_ViewBinding implements Unbinder {
  private ChongZhiActivity target;

  private View view2131231125;

  private View view2131231096;

  private View view2131231406;

  @UiThread
  public ChongZhiActivity_ViewBinding(ChongZhiActivity target) {
    // Uses the decor view so every id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChongZhiActivity_ViewBinding(final ChongZhiActivity target, View source) {
    this.target = target;

    View view;
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    target.ivWeiChat = Utils.findRequiredViewAsType(source, R.id.ivWeiChat, "field 'ivWeiChat'", ImageView.class);
    // Clickable views are fetched as plain views first, then cast. This keeps the same reference
    // for unbind.
    view = Utils.findRequiredView(source, R.id.llWeiChat, "field 'llWeiChat' and method 'onViewClicked'");
    target.llWeiChat = Utils.castView(view, R.id.llWeiChat, "field 'llWeiChat'", LinearLayout.class);
    view2131231125 = view;
    // Each click is forwarded to onViewClicked, which switches on the view id, so all three views
    // share one handler.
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
    ChongZhiActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoney = null;
    target.ivWeiChat = null;
    target.llWeiChat = null;
    target.ivAliPay = null;
    target.llAliPay = null;
    target.tvConfirm = null;

    // Removes the listeners so these views no longer hold references back to the activity.
    view2131231125.setOnClickListener(null);
    view2131231125 = null;
    view2131231096.setOnClickListener(null);
    view2131231096 = null;
    view2131231406.setOnClickListener(null);
    view2131231406 = null;
  }
}
