/*
 * Wires the plan form of Ld2AddPlanActivity to its fields with ButterKnife and sends clicks on ten
 * of those views to the activity's single onViewClicked(View) handler. The constructor looks up
 * each required view by id, casts it, and stores it in the target. For clickable views it also
 * keeps a private reference, so unbind can later remove the listener. unbind must run once: it
 * nulls the target's fields first, then detaches the listeners, and a second call throws.
 */
package com.belmenix.credit18.mhuakuan.pipe1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class Ld2AddPlanActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private Ld2AddPlanActivity target;

  /**
   * These hold the same View objects as the clickable fields. unbind nulls the activity's fields
   * before it detaches the listeners, so it needs its own references to reach those views.
   */
  private View llStartDateView;
  private View llEndDateView;
  private View llXiaofeeTypeView;
  private View llNowProvinceView;
  private View llNowCityView;
  private View llPayTypeView;
  private View llTimePdayView;
  private View llNumPtimeView;
  private View tvConfirmView;
  private View tvLookView;

  /**
   * Searches the whole window from the decor view, so it must run after the activity has set its
   * content view. If it runs earlier, the required lookups find nothing and throw.
   */
  @UiThread public Ld2AddPlanActivity_ViewBinding(Ld2AddPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The quoted descriptions go into the exception that Utils throws when an id is missing or the
   * view has the wrong class, which names the field that failed.
   */
  @UiThread public Ld2AddPlanActivity_ViewBinding(final Ld2AddPlanActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the raw View gets the listener, and the cast copy goes into
    // the typed field.
    View view;
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_Start_Date, "field 'tvStartDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_Start_Date, "field 'llStartDate' and method 'onViewClicked'");
    target.llStartDate = Utils.castView(view, R.id.ll_Start_Date, "field 'llStartDate'", LinearLayout.class);
    llStartDateView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs onViewClicked once
    // instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All ten listeners call this same method, so the activity must tell the sources apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_End_Date, "field 'tvEndDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_End_Date, "field 'llEndDate' and method 'onViewClicked'");
    target.llEndDate = Utils.castView(view, R.id.ll_End_Date, "field 'llEndDate'", LinearLayout.class);
    llEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvXiaofeeType = Utils.findRequiredViewAsType(source, R.id.tv_xiaofee_type, "field 'tvXiaofeeType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_xiaofee_type, "field 'llXiaofeeType' and method 'onViewClicked'");
    target.llXiaofeeType = Utils.castView(view, R.id.ll_xiaofee_type, "field 'llXiaofeeType'", LinearLayout.class);
    llXiaofeeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNowProvince = Utils.findRequiredViewAsType(source, R.id.tv_now_province, "field 'tvNowProvince'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_now_province, "field 'llNowProvince' and method 'onViewClicked'");
    target.llNowProvince = Utils.castView(view, R.id.ll_now_province, "field 'llNowProvince'", LinearLayout.class);
    llNowProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNowCity = Utils.findRequiredViewAsType(source, R.id.tv_now_city, "field 'tvNowCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_now_city, "field 'llNowCity' and method 'onViewClicked'");
    target.llNowCity = Utils.castView(view, R.id.ll_now_city, "field 'llNowCity'", LinearLayout.class);
    llNowCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pay_type, "field 'llPayType' and method 'onViewClicked'");
    target.llPayType = Utils.castView(view, R.id.ll_pay_type, "field 'llPayType'", LinearLayout.class);
    llPayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimePday = Utils.findRequiredViewAsType(source, R.id.tv_time_pday, "field 'tvTimePday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time_pday, "field 'llTimePday' and method 'onViewClicked'");
    target.llTimePday = Utils.castView(view, R.id.ll_time_pday, "field 'llTimePday'", LinearLayout.class);
    llTimePdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNumPtime = Utils.findRequiredViewAsType(source, R.id.tv_num_ptime, "field 'tvNumPtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_num_ptime, "field 'llNumPtime' and method 'onViewClicked'");
    target.llNumPtime = Utils.castView(view, R.id.ll_num_ptime, "field 'llNumPtime'", LinearLayout.class);
    llNumPtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvConfirm and tvLook go through findRequiredView and castView, not findRequiredViewAsType,
    // because they also need a click listener.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLook, "field 'tvLook' and method 'onViewClicked'");
    target.tvLook = Utils.castView(view, R.id.tvLook, "field 'tvLook'", TextView.class);
    tvLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here on only display values, so they get no listener and no private
    // reference.
    target.mRepaymentMoney = Utils.findRequiredViewAsType(source, R.id.repayment_money, "field 'mRepaymentMoney'", TextView.class);
    target.mShowInfo = Utils.findRequiredViewAsType(source, R.id.show_info, "field 'mShowInfo'", CheckBox.class);
    target.mPayFeeMoney = Utils.findRequiredViewAsType(source, R.id.pay_fee_money, "field 'mPayFeeMoney'", TextView.class);
    target.mPayFeeOne = Utils.findRequiredViewAsType(source, R.id.pay_fee_one, "field 'mPayFeeOne'", TextView.class);
    target.mRepayFeeMoney = Utils.findRequiredViewAsType(source, R.id.repay_fee_money, "field 'mRepayFeeMoney'", TextView.class);
    target.mRepayCost = Utils.findRequiredViewAsType(source, R.id.repay_cost, "field 'mRepayCost'", TextView.class);
    target.mAllFeeMoney = Utils.findRequiredViewAsType(source, R.id.all_fee_money, "field 'mAllFeeMoney'", TextView.class);
    target.mCardMinMoney = Utils.findRequiredViewAsType(source, R.id.card_min_money, "field 'mCardMinMoney'", TextView.class);
    target.mPlanInfo = Utils.findRequiredViewAsType(source, R.id.plan_info, "field 'mPlanInfo'", LinearLayout.class);
    target.mCardTotalMoney = Utils.findRequiredViewAsType(source, R.id.card_total_money, "field 'mCardTotalMoney'", TextView.class);
  }

  /**
   * Idempotence is not supported: the first call clears everything, and any later call hits the
   * null target and throws.
   */
  @Override @CallSuper public void unbind() {
    Ld2AddPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if a later step fails, the binding already counts as
    // released.
    this.target = null;

    target.etMoney = null;
    target.tvStartDate = null;
    target.llStartDate = null;
    target.tvEndDate = null;
    target.llEndDate = null;
    target.tvXiaofeeType = null;
    target.llXiaofeeType = null;
    target.tvNowProvince = null;
    target.llNowProvince = null;
    target.tvNowCity = null;
    target.llNowCity = null;
    target.tvPayType = null;
    target.llPayType = null;
    target.tvTimePday = null;
    target.llTimePday = null;
    target.tvNumPtime = null;
    target.llNumPtime = null;
    target.tvConfirm = null;
    target.tvLook = null;
    target.mRepaymentMoney = null;
    target.mShowInfo = null;
    target.mPayFeeMoney = null;
    target.mPayFeeOne = null;
    target.mRepayFeeMoney = null;
    target.mRepayCost = null;
    target.mAllFeeMoney = null;
    target.mCardMinMoney = null;
    target.mPlanInfo = null;
    target.mCardTotalMoney = null;

    // Each listener captures the final target, so leaving a listener on a view would keep the
    // activity reachable through that view.
    llStartDateView.setOnClickListener(null);
    llStartDateView = null;
    llEndDateView.setOnClickListener(null);
    llEndDateView = null;
    llXiaofeeTypeView.setOnClickListener(null);
    llXiaofeeTypeView = null;
    llNowProvinceView.setOnClickListener(null);
    llNowProvinceView = null;
    llNowCityView.setOnClickListener(null);
    llNowCityView = null;
    llPayTypeView.setOnClickListener(null);
    llPayTypeView = null;
    llTimePdayView.setOnClickListener(null);
    llTimePdayView = null;
    llNumPtimeView.setOnClickListener(null);
    llNumPtimeView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvLookView.setOnClickListener(null);
    tvLookView = null;
  }
}
