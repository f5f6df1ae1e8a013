/*
 * Butter Knife binder for Cj1CardPlanFragment. The constructor finds recyclerView and ehv in the
 * source view and assigns them into the fragment. unbind later clears both fields.
 */
package com.belmenix.credit18.mhuakuan.cj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;
import com.belmenix.credit18.view.ErrorHintView;

public class Cj1CardPlanFragment_ViewBinding implements Unbinder {
  private Cj1CardPlanFragment target;

  @UiThread
  public Cj1CardPlanFragment_ViewBinding(Cj1CardPlanFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Cj1CardPlanFragment target = this.target;
    // A second unbind throws, because the first one nulled the target, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ehv = null;
  }
}
