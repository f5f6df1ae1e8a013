/*
 * Connects the plan-creation screen's layout views to fields of Cj2CreatePlanActivity and sends
 * clicks on nine of them to its one onViewClicked handler. The constructor looks up each view by
 * resource id under a root view, casts it to the field's type and stores it on the target. For
 * each clickable view it also keeps the raw view in a field of this binder, so the listener can be
 * removed later. unbind may run only once: it clears the target's fields, detaches every click
 * listener and nulls the stored views, and a second call throws IllegalStateException.
 */
package com.belmenix.credit18.mhuakuan.cj;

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

public class Cj2CreatePlanActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, and a null value here is how unbind
     * detects that bindings were already cleared.
     */
    private Cj2CreatePlanActivity target;

    /**
     * The nine fields below keep each clickable view so unbind can still reach it to detach the
     * listener after the target's own fields have been set to null.
     */
    private View llStartDateView;
    private View llEndDateView;
    private View llNowProvinceView;
    private View llNowCityView;
    private View llPayTypeView;
    private View llTimePdayView;
    private View llNumPtimeView;
    private View tvConfirmView;
    private View tvLookView;

    /**
     * Searches from the activity window's decor view, so setContentView must already have run;
     * otherwise the required lookups below fail and throw.
     */
    @UiThread
    public Cj2CreatePlanActivity_ViewBinding(Cj2CreatePlanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root view searched for every id; each view listed here must exist under it.
     */
    @UiThread
    public Cj2CreatePlanActivity_ViewBinding(final Cj2CreatePlanActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view, between its lookup, its cast into the
        // target field and its listener registration.
        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not an EditText; the
        // quoted text is used only in that error message.
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
        target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_Start_Date, "field 'tvStartDate'", TextView.class);
        // Lookup and cast are split here because the same view is needed uncast, both for the
        // binder field and for attaching the click listener.
        view = Utils.findRequiredView(source, R.id.ll_Start_Date, "field 'llStartDate' and method 'onViewClicked'");
        target.llStartDate = Utils.castView(view, R.id.ll_Start_Date, "field 'llStartDate'", LinearLayout.class);
        llStartDateView = view;
        // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the
        // first has been handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All nine listeners call the same handler, so the activity has to tell the
                // sources apart by the passed view's id.
                target.onViewClicked(p0);
            }
        });
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_End_Date, "field 'tvEndDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_End_Date, "field 'llEndDate' and method 'onViewClicked'");
        target.llEndDate = Utils.castView(view, R.id.ll_End_Date, "field 'llEndDate'", LinearLayout.class);
        llEndDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvXiaofeeType = Utils.findRequiredViewAsType(source, R.id.tv_xiaofee_type, "field 'tvXiaofeeType'", TextView.class);
        target.tvNowProvince = Utils.findRequiredViewAsType(source, R.id.tv_now_province, "field 'tvNowProvince'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_now_province, "field 'llNowProvince' and method 'onViewClicked'");
        target.llNowProvince = Utils.castView(view, R.id.ll_now_province, "field 'llNowProvince'", LinearLayout.class);
        llNowProvinceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNowCity = Utils.findRequiredViewAsType(source, R.id.tv_now_city, "field 'tvNowCity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_now_city, "field 'llNowCity' and method 'onViewClicked'");
        target.llNowCity = Utils.castView(view, R.id.ll_now_city, "field 'llNowCity'", LinearLayout.class);
        llNowCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_pay_type, "field 'llPayType' and method 'onViewClicked'");
        target.llPayType = Utils.castView(view, R.id.ll_pay_type, "field 'llPayType'", LinearLayout.class);
        llPayTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTimePday = Utils.findRequiredViewAsType(source, R.id.tv_time_pday, "field 'tvTimePday'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_time_pday, "field 'llTimePday' and method 'onViewClicked'");
        target.llTimePday = Utils.castView(view, R.id.ll_time_pday, "field 'llTimePday'", LinearLayout.class);
        llTimePdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNumPtime = Utils.findRequiredViewAsType(source, R.id.tv_num_ptime, "field 'tvNumPtime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_num_ptime, "field 'llNumPtime' and method 'onViewClicked'");
        target.llNumPtime = Utils.castView(view, R.id.ll_num_ptime, "field 'llNumPtime'", LinearLayout.class);
        llNumPtimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Confirm and look buttons follow the same pattern as the rows above but are cast to
        // TextView instead of LinearLayout.
        view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvLook, "field 'tvLook' and method 'onViewClicked'");
        target.tvLook = Utils.castView(view, R.id.tvLook, "field 'tvLook'", TextView.class);
        tvLookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views are only looked up and assigned; they get no listener and so have no
        // binder field to clean up in unbind.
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

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and this.target cleared before any other work, so any
        // later call hits the null check and throws.
        Cj2CreatePlanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference on the activity lets the old layout be released even if
        // the activity object stays alive.
        target.etMoney = null;
        target.tvStartDate = null;
        target.llStartDate = null;
        target.tvEndDate = null;
        target.llEndDate = null;
        target.tvXiaofeeType = null;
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

        // Each listener is removed through the binder's stored view, because the matching target
        // fields were nulled just above; clearing the listener also drops its hold on the
        // activity.
        llStartDateView.setOnClickListener(null);
        llStartDateView = null;
        llEndDateView.setOnClickListener(null);
        llEndDateView = null;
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
