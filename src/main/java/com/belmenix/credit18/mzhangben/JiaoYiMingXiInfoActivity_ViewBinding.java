/*
 * Connects each TextView field of JiaoYiMingXiInfoActivity to the view with the matching id, and
 * clears the fields again on unbind. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches any given root. Either way, the layout must already be
 * set when the lookup runs.
 */
package com.belmenix.credit18.mzhangben;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class JiaoYiMingXiInfoActivity_ViewBinding implements Unbinder {
  private JiaoYiMingXiInfoActivity target;

  @UiThread
  public JiaoYiMingXiInfoActivity_ViewBinding(JiaoYiMingXiInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiaoYiMingXiInfoActivity_ViewBinding(JiaoYiMingXiInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if an id is missing from the layout or is not a
    // TextView, and the quoted field name appears in that error.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tvBankNum, "field 'tvBankNum'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiaoYiMingXiInfoActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.tvBankNum = null;
    target.tvOrderNo = null;
    target.tvDesc = null;
  }
}
