/*
 * Finds the fragment's recyclerView and ehv by id in the inflated view and stores them in its
 * fields; unbind sets both fields back to null.
 */
package com.belmenix.credit18.mhuakuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;
import com.belmenix.credit18.view.ErrorHintView;

public class XinYongKaLuoDiPlanFragmentOk_ViewBinding implements Unbinder {
    private XinYongKaLuoDiPlanFragmentOk target;

    @UiThread
    public XinYongKaLuoDiPlanFragmentOk_ViewBinding(XinYongKaLuoDiPlanFragmentOk target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is absent or the view is of another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XinYongKaLuoDiPlanFragmentOk target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ehv = null;
    }
}
