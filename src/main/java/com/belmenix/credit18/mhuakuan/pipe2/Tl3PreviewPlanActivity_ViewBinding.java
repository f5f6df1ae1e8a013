/*
 * Binds the preview activity's views. Each required lookup in source writes the view it finds into
 * the activity's field, and clicks on the confirm view pass through a debouncing listener to the
 * activity's onViewClicked along with the clicked view. unbind clears the target first, then the
 * fields and the listener, so it should run once per binding.
 */
package com.belmenix.credit18.mhuakuan.pipe2;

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

public class Tl3PreviewPlanActivity_ViewBinding implements Unbinder {
    private Tl3PreviewPlanActivity target;
    private View tvConfirmView;

    @UiThread
    public Tl3PreviewPlanActivity_ViewBinding(Tl3PreviewPlanActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Tl3PreviewPlanActivity_ViewBinding(final Tl3PreviewPlanActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
        target.waveSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.waveSwipeRefreshLayout, "field 'waveSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
        View view;
        // A required lookup throws if the id is absent, and the description text names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        // Kept only so unbind can detach the click listener.
        tvConfirmView = view;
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
        Tl3PreviewPlanActivity target = this.target;
        // Clearing target before the fields makes a second unbind call throw here instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ehv = null;
        target.waveSwipeRefreshLayout = null;
        target.tvConfirm = null;

        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
