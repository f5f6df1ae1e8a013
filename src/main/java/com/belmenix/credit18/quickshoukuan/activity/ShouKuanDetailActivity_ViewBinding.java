/*
 * Connects the detail activity's eight text fields to the views with matching ids, and releases
 * them later. The one-argument constructor searches the activity window's decor view, while the
 * two-argument form accepts any root view. Each lookup throws, naming the field, when the id is
 * absent or the view is not a TextView. unbind copies target and nulls it before clearing the
 * fields.
 */
package com.belmenix.credit18.quickshoukuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class ShouKuanDetailActivity_ViewBinding implements Unbinder {
  private ShouKuanDetailActivity target;

  @UiThread
  public ShouKuanDetailActivity_ViewBinding(ShouKuanDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShouKuanDetailActivity_ViewBinding(ShouKuanDetailActivity target, View source) {
    this.target = target;

    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.tvGetMoney = Utils.findRequiredViewAsType(source, R.id.tvGetMoney, "field 'tvGetMoney'", TextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tvBank, "field 'tvBank'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShouKuanDetailActivity target = this.target;
    // Because target was set to null on the first call, a repeated unbind throws here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.tvName = null;
    target.tvMoney = null;
    target.tvFee = null;
    target.tvGetMoney = null;
    target.tvBank = null;
    target.tvStatus = null;
    target.tvTime = null;
  }
}
