/*
 * Binds Com1CardPlanFragment's recyclerView and ehv fields from the view the fragment passes in,
 * since a fragment has no window of its own to search. Both ids are required, so
 * simple_list_xinyongka_info must contain them. unbind nulls both fields and throws
 * IllegalStateException if it is called twice.
 */
package com.belmenix.credit18.mhuakuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;
import com.belmenix.credit18.view.ErrorHintView;

public class Com1CardPlanFragment_ViewBinding implements Unbinder {
  private Com1CardPlanFragment target;

  @UiThread
  public Com1CardPlanFragment_ViewBinding(Com1CardPlanFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Com1CardPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a repeated unbind trips the guard instead of touching the
    // fragment again.
    this.target = null;

    target.recyclerView = null;
    target.ehv = null;
  }
}
