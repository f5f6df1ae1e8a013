/*
 * Binds PlanAlreadyExecuteActivity's views to its fields by resource id and routes clicks on
 * tvRight to onViewClicked through a debouncing listener. The constructor must run before the
 * activity touches those fields; unbind then nulls them and detaches the click listener, and may
 * be called only once.
 */
package com.belmenix.credit18.mhuakuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;
import com.belmenix.credit18.view.ErrorHintView;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class PlanAlreadyExecuteActivity_ViewBinding implements Unbinder {
  private PlanAlreadyExecuteActivity target;

  private View tvRightView;

  @UiThread
  public PlanAlreadyExecuteActivity_ViewBinding(PlanAlreadyExecuteActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanAlreadyExecuteActivity_ViewBinding(final PlanAlreadyExecuteActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tvRight, "field 'mTvRight'", TextView.class);
    // Kept so unbind can remove the click listener from this same view.
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mAlreadyRecy = Utils.findRequiredViewAsType(source, R.id.already_recy, "field 'mAlreadyRecy'", RecyclerView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorHintView.class);
    target.mAlreayRefresh = Utils.findRequiredViewAsType(source, R.id.alreay_refresh, "field 'mAlreayRefresh'", WaveSwipeRefreshLayout.class);
    target.mLayoutPop = Utils.findRequiredViewAsType(source, R.id.layout_pop, "field 'mLayoutPop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanAlreadyExecuteActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRight = null;
    target.mAlreadyRecy = null;
    target.mErrorView = null;
    target.mAlreayRefresh = null;
    target.mLayoutPop = null;

    // Detaches the listener, whose anonymous class holds the activity, before the view reference
    // is dropped.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
