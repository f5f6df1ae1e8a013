/*
 * Connects the plan-preview screen's RecyclerView and confirm button to Cj3PreviewPlanActivity,
 * and sends confirm clicks to its onViewClicked. unbind clears both fields and the click listener,
 * and a second call throws IllegalStateException.
 */
package com.belmenix.credit18.mhuakuan.cj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class Cj3PreviewPlanActivity_ViewBinding implements Unbinder {
    private Cj3PreviewPlanActivity target;

    private View tvConfirmView;

    @UiThread
    public Cj3PreviewPlanActivity_ViewBinding(Cj3PreviewPlanActivity target) {
        // Searches from the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Cj3PreviewPlanActivity_ViewBinding(final Cj3PreviewPlanActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        // Debouncing drops a second tap that arrives before the first has been handled.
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
        Cj3PreviewPlanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvConfirm = null;

        // Listener is removed through the stored view because target.tvConfirm was nulled just
        // above.
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
