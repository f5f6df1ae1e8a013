/*
 * Binds the list screen's RecyclerView and wave refresh layout into BillingInquiryActivity's
 * fields and clears them again on unbind. No click listeners are involved, so unbind only nulls
 * the two fields.
 */
package com.belmenix.credit18.mhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class BillingInquiryActivity_ViewBinding implements Unbinder {
    private BillingInquiryActivity target;

    /**
     * Uses the activity's decor view as the search root, so the layout must already be set when
     * this runs.
     */
    @UiThread
    public BillingInquiryActivity_ViewBinding(BillingInquiryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BillingInquiryActivity_ViewBinding(BillingInquiryActivity target, View source) {
        this.target = target;

        target.mBillRecycler = Utils.findRequiredViewAsType(source, R.id.bill_recycler, "field 'mBillRecycler'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
    }

    /**
     * A second unbind throws, because target is cleared before the fields are.
     */
    @CallSuper
    @Override
    public void unbind() {
        BillingInquiryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBillRecycler = null;
        target.mSwipeRefreshLayout = null;
    }
}
