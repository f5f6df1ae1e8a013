/*
 * Connects the plan preview screen's list, error hint view, refresh layout and confirm button to
 * the activity's fields, and forwards confirm taps to onViewClicked. unbind may be called once. It
 * nulls those fields, which the activity's delayed state handlers check before touching the views.
 */
package com.belmenix.credit18.mhuakuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;
import com.belmenix.credit18.view.ErrorHintView;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class Com3PreviewPlanActivity_ViewBinding implements Unbinder {
  private Com3PreviewPlanActivity target;

  private View tvConfirmClickView;

  @UiThread
  public Com3PreviewPlanActivity_ViewBinding(Com3PreviewPlanActivity target) {
    // The decor view is the lookup root, so setContentView must run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Com3PreviewPlanActivity_ViewBinding(final Com3PreviewPlanActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
    target.waveSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.waveSwipeRefreshLayout, "field 'waveSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
    // Only the confirm button has a click binding, and its view is kept so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClickView = view;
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
    Com3PreviewPlanActivity target = this.target;
    // Throws on a second call because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ehv = null;
    target.waveSwipeRefreshLayout = null;
    target.tvConfirm = null;

    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
  }
}
