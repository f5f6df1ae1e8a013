/*
 * Fills the three view fields of NewPersonActivity from a view tree and clears them again, so the
 * activity reaches its list, error view and refresh layout through fields.
 */
package com.belmenix.credit18.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;
import com.belmenix.credit18.view.ErrorHintView;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class NewPersonActivity_ViewBinding implements Unbinder {
  private NewPersonActivity target;

  @UiThread
  public NewPersonActivity_ViewBinding(NewPersonActivity target) {
    // With no view given, the activity window's decor view is searched, so the layout must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPersonActivity_ViewBinding(NewPersonActivity target, View source) {
    this.target = target;

    target.mTotalTransaRecy = Utils.findRequiredViewAsType(source, R.id.total_transa_recy, "field 'mTotalTransaRecy'", RecyclerView.class);
    target.mEhv = Utils.findRequiredViewAsType(source, R.id.total_transa_ehv, "field 'mEhv'", ErrorHintView.class);
    target.mTotalTransaRefresh = Utils.findRequiredViewAsType(source, R.id.total_transa_refresh, "field 'mTotalTransaRefresh'", WaveSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPersonActivity target = this.target;
    // A second unbind throws; after the first, target is null and the activity's three view fields
    // are null too.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotalTransaRecy = null;
    target.mEhv = null;
    target.mTotalTransaRefresh = null;
  }
}
