/*
 * Binds the plan list activity's views from a source view into its fields. Clicks on the tvRight
 * view are debounced and routed to the activity's no-argument onViewClicked, which opens the
 * status popup. unbind clears the target reference first, then the fields and the click listener,
 * and calling it again throws.
 */
package com.belmenix.credit18.mhuakuan.pipe2;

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

public class Tl4PlanDoneActivity_ViewBinding implements Unbinder {
    private Tl4PlanDoneActivity target;

    private View tvRightView;

    @UiThread
    public Tl4PlanDoneActivity_ViewBinding(Tl4PlanDoneActivity target) {
        // The decor view root lets lookups reach any view in the activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Tl4PlanDoneActivity_ViewBinding(final Tl4PlanDoneActivity target, View source) {
        this.target = target;

        View view;
        // Throws if tvRight is missing; the view is both a field and the click source, hence the
        // combined description.
        view = Utils.findRequiredView(source, R.id.tvRight, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(view, R.id.tvRight, "field 'mTvRight'", TextView.class);
        // Held so unbind can remove the listener.
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.already_recy, "field 'mRecycler'", RecyclerView.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorHintView.class);
        target.mAlreayRefresh = Utils.findRequiredViewAsType(source, R.id.alreay_refresh, "field 'mAlreayRefresh'", WaveSwipeRefreshLayout.class);
        // This image view is the anchor the status popup drops down from.
        target.mLayoutPop = Utils.findRequiredViewAsType(source, R.id.layout_pop, "field 'mLayoutPop'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Tl4PlanDoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvRight = null;
        target.mRecycler = null;
        target.mErrorView = null;
        target.mAlreayRefresh = null;
        target.mLayoutPop = null;

        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
