/*
 * Binds the plan fragment's list and error-hint view to its fields from the inflated layout, and
 * clears them on unbind, which throws if called a second time.
 */
package com.belmenix.credit18.mhuakuan.pipe2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;
import com.belmenix.credit18.view.ErrorHintView;

public class Tl1CardPlanFragment_ViewBinding implements Unbinder {
  private Tl1CardPlanFragment target;

  @UiThread
  public Tl1CardPlanFragment_ViewBinding(Tl1CardPlanFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the ID, so the fragment's layout must contain both
    // views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Tl1CardPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ehv = null;
  }
}
