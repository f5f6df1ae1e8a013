/*
 * Connects the income screen's list, wave refresh layout and error hint view to
 * TotalIncomeActivity fields by id, starting from the window's decor view unless another root is
 * given. Every lookup is required, so a missing id fails during binding. unbind nulls the three
 * fields once and throws if it is called again.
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

public class TotalIncomeActivity_ViewBinding implements Unbinder {
  private TotalIncomeActivity target;

  @UiThread
  public TotalIncomeActivity_ViewBinding(TotalIncomeActivity target) {
    // Uses the decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalIncomeActivity_ViewBinding(TotalIncomeActivity target, View source) {
    this.target = target;

    target.mTotalIncomeRecy = Utils.findRequiredViewAsType(source, R.id.total_income_recy, "field 'mTotalIncomeRecy'", RecyclerView.class);
    target.mTotalIncomeRefresh = Utils.findRequiredViewAsType(source, R.id.total_income_refresh, "field 'mTotalIncomeRefresh'", WaveSwipeRefreshLayout.class);
    target.mEhv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'mEhv'", ErrorHintView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalIncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotalIncomeRecy = null;
    target.mTotalIncomeRefresh = null;
    target.mEhv = null;
  }
}
