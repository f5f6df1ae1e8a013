/*
 * Binds the views of a HuanKuanPlanLuoDiActivity through ButterKnife's Unbinder. The constructor
 * finds the list, error hint, refresh layout and confirm text by resource id, stores them in the
 * activity's fields, and routes confirm clicks to onViewClicked, which unbind later clears.
 */
package com.belmenix.credit18.mhuakuan.pipe1;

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

public class HuanKuanPlanLuoDiActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private HuanKuanPlanLuoDiActivity target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View viewTvConfirm;

  @UiThread
  public HuanKuanPlanLuoDiActivity_ViewBinding(HuanKuanPlanLuoDiActivity target) {
    // Searches the whole window's decor view, so the layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuanKuanPlanLuoDiActivity_ViewBinding(final HuanKuanPlanLuoDiActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
    target.waveSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.waveSwipeRefreshLayout, "field 'waveSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HuanKuanPlanLuoDiActivity target = this.target;
    // A second unbind throws here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ehv = null;
    target.waveSwipeRefreshLayout = null;
    target.tvConfirm = null;

    // Removing the listener stops the view from holding a reference to the activity through the
    // anonymous class.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
