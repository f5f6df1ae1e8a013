/*
 * Looks up the fragment's RecyclerView and ErrorHintView in the inflated layout with ButterKnife,
 * throwing if either id is missing. unbind nulls both, and calling unbind a second time throws
 * IllegalStateException.
 */
package com.belmenix.credit18.mhuakuan.pipe1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;
import com.belmenix.credit18.view.ErrorHintView;

public class XinYongKaLuoDiPlanFragment_ViewBinding implements Unbinder {
  private XinYongKaLuoDiPlanFragment target;

  @UiThread public XinYongKaLuoDiPlanFragment_ViewBinding(XinYongKaLuoDiPlanFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
  }

  @Override @CallSuper public void unbind() {
    XinYongKaLuoDiPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are nulled, the fragment's showLoading returns early for any state message still
    // pending.
    target.recyclerView = null;
    target.ehv = null;
  }
}
