/*
 * Connects the activity's three view fields to views found by id in its layout, and clears them
 * again on unbind.
 */
package com.belmenix.credit18.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;
import com.belmenix.credit18.view.ErrorHintView;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

/**
 * 更多详情界面
 */
public class MoreDetailsActivity_ViewBinding implements Unbinder {
    private MoreDetailsActivity target;

    @UiThread
    public MoreDetailsActivity_ViewBinding(MoreDetailsActivity target) {
        // Searches the window's decor view, so the ids are found anywhere in the content;
        // setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreDetailsActivity_ViewBinding(MoreDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type,
        // and the message names the field.
        target.mMoreDetailsRecy = Utils.findRequiredViewAsType(source, R.id.more_details_recy, "field 'mMoreDetailsRecy'", RecyclerView.class);
        target.mMoreDetailsRefresh = Utils.findRequiredViewAsType(source, R.id.more_details_refresh, "field 'mMoreDetailsRefresh'", WaveSwipeRefreshLayout.class);
        target.mEhv = Utils.findRequiredViewAsType(source, R.id.more_details_ehv, "field 'mEhv'", ErrorHintView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreDetailsActivity target = this.target;
        // Calling unbind a second time throws. target is cleared before the fields, so the binding
        // keeps no reference to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMoreDetailsRecy = null;
        target.mMoreDetailsRefresh = null;
        target.mEhv = null;
    }
}
