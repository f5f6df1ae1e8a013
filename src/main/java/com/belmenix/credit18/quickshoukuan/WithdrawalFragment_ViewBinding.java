/*
 * Binds WithdrawalFragment's views from its inflated layout and routes taps on ivLeft and tvRight
 * to onViewClicked. The constructor fills every annotated field, and each lookup fails if its id
 * is missing. It keeps the two clickable views so unbind can remove their listeners. unbind sets
 * all fields to null and may run only once.
 */
package com.belmenix.credit18.quickshoukuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;
import com.belmenix.credit18.view.ErrorHintView;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class WithdrawalFragment_ViewBinding implements Unbinder {
  private WithdrawalFragment target;

  /**
   * Kept only so unbind can detach the click listener; the ivLeft field on the target is nulled
   * separately.
   */
  private View ivLeftView;

  private View tvRightView;

  @UiThread
  public WithdrawalFragment_ViewBinding(final WithdrawalFragment target, View source) {
    this.target = target;

    target.viewTitle = Utils.findRequiredView(source, R.id.viewTitle, "field 'viewTitle'");
    View view;
    // Fetched as a plain View first, so the same instance can receive the listener and be stored,
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the main
    // thread, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
    target.waveSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.waveSwipeRefreshLayout, "field 'waveSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.shoukuan_money_tv, "field 'edtMoney'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.ivLeft = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.ehv = null;
    target.waveSwipeRefreshLayout = null;
    // These nulls are what the fragment's network callbacks detect when they test
    // waveSwipeRefreshLayout.
    target.edtMoney = null;

    // The listeners are removed so these views no longer reference target through the anonymous
    // listener.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
