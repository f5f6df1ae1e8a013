/*
 * Looks up the three bound views of NewMemberActivity by id, assigns them to its fields, and sets
 * them back to null on unbind.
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

public class NewMemberActivity_ViewBinding implements Unbinder {
    private NewMemberActivity target;

    @UiThread
    public NewMemberActivity_ViewBinding(NewMemberActivity target) {
        // Uses the decor view, so setContentView has to run before binding, as onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewMemberActivity_ViewBinding(NewMemberActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if an id is missing from the layout or its view has another
        // type.
        target.mNewMemberRecy = Utils.findRequiredViewAsType(source, R.id.new_member_recy, "field 'mNewMemberRecy'", RecyclerView.class);
        target.mNewMemberRefresh = Utils.findRequiredViewAsType(source, R.id.new_member_refresh, "field 'mNewMemberRefresh'", WaveSwipeRefreshLayout.class);
        target.mEhv = Utils.findRequiredViewAsType(source, R.id.new_member_ehv, "field 'mEhv'", ErrorHintView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewMemberActivity target = this.target;
        // Unbinding twice throws. After unbind the activity's view fields are null, which
        // showLoading checks for before touching them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNewMemberRecy = null;
        target.mNewMemberRefresh = null;
        target.mEhv = null;
    }
}
