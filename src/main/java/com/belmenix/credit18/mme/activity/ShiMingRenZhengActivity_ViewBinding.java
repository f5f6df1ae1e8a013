/*
 * Binds ShiMingRenZhengActivity, a form screen that also has tvSheng, tvCity, etIDCardAddress and
 * tvBankName, to its layout. Five clickable views (tvGetCode, llSheng, llBankName, tvConfirm and
 * llCity) all forward to the single onViewClicked, which must tell them apart by view id. Their
 * View references are kept only so unbind can detach the listeners. unbind nulls every bound field
 * and may run only once.
 */
package com.belmenix.credit18.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

/**
 * Description 实名认证
 */

public class ShiMingRenZhengActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. A null value means the bindings were already
     * released.
     */
    private ShiMingRenZhengActivity target;

    /**
     * Holds the tvGetCode view for listener removal.
     */
    private View view2131231420;
    /**
     * Holds the llSheng view for listener removal.
     */
    private View view2131231115;
    /**
     * Holds the llBankName view for listener removal.
     */
    private View view2131231098;
    /**
     * Holds the tvConfirm view for listener removal.
     */
    private View view2131231406;
    /**
     * Holds the llCity view for listener removal.
     */
    private View view2131231101;

    @UiThread
    public ShiMingRenZhengActivity_ViewBinding(ShiMingRenZhengActivity target) {
        // Searches from the window's decor view, so every id is found anywhere in the activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShiMingRenZhengActivity_ViewBinding(final ShiMingRenZhengActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup is required: a missing id or a view of another type throws here, at bind
        // time.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
        view2131231420 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etRealName = Utils.findRequiredViewAsType(source, R.id.etRealName, "field 'etRealName'", EditText.class);
        target.etIDCard = Utils.findRequiredViewAsType(source, R.id.etIDCard, "field 'etIDCard'", EditText.class);
        target.tvSheng = Utils.findRequiredViewAsType(source, R.id.tvSheng, "field 'tvSheng'", TextView.class);
        // llSheng is cast to LinearLayout, so the layout must put that id on a LinearLayout or a
        // subclass, or castView throws.
        view = Utils.findRequiredView(source, R.id.llSheng, "field 'llSheng' and method 'onViewClicked'");
        target.llSheng = Utils.castView(view, R.id.llSheng, "field 'llSheng'", LinearLayout.class);
        view2131231115 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
        target.etIDCardAddress = Utils.findRequiredViewAsType(source, R.id.etIDCardAddress, "field 'etIDCardAddress'", EditText.class);
        target.etBanksNumber = Utils.findRequiredViewAsType(source, R.id.etBanksNumber, "field 'etBanksNumber'", EditText.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
        // llBankName gets the same debouncing listener as the other four, so all five clicks share
        // one handler.
        view = Utils.findRequiredView(source, R.id.llBankName, "field 'llBankName' and method 'onViewClicked'");
        target.llBankName = Utils.castView(view, R.id.llBankName, "field 'llBankName'", LinearLayout.class);
        view2131231098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etBankPhone = Utils.findRequiredViewAsType(source, R.id.etBankPhone, "field 'etBankPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        view2131231406 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llCity is bound last, after tvConfirm, and its reference goes into the fifth stored
        // field.
        view = Utils.findRequiredView(source, R.id.llCity, "field 'llCity' and method 'onViewClicked'");
        target.llCity = Utils.castView(view, R.id.llCity, "field 'llCity'", LinearLayout.class);
        view2131231101 = view;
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
        ShiMingRenZhengActivity target = this.target;
        // Clearing target first makes a second unbind throw rather than work on fields already set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhone = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.etRealName = null;
        target.etIDCard = null;
        target.tvSheng = null;
        target.llSheng = null;
        target.tvCity = null;
        target.etIDCardAddress = null;
        target.etBanksNumber = null;
        target.tvBankName = null;
        target.llBankName = null;
        target.etBankPhone = null;
        target.tvConfirm = null;
        target.llCity = null;

        // Each stored view has its listener removed before the reference is dropped, so no
        // listener keeps the activity reachable.
        view2131231420.setOnClickListener(null);
        view2131231420 = null;
        view2131231115.setOnClickListener(null);
        view2131231115 = null;
        view2131231098.setOnClickListener(null);
        view2131231098 = null;
        view2131231406.setOnClickListener(null);
        view2131231406 = null;
        view2131231101.setOnClickListener(null);
        view2131231101 = null;
    }
}
