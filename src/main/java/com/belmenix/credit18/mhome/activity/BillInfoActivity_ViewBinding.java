/*
 * Connects a BillInfoActivity to the views of its window. Eight text fields are looked up and
 * assigned, and the dial button and the three SMS buttons get click listeners that call the
 * activity's onViewClicked with the clicked view. The four buttons are bound for clicks only, so
 * their references live in this object. unbind uses those references to detach the listeners after
 * clearing the text fields.
 */
package com.belmenix.credit18.mhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class BillInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings are already gone, and a further unbind
     * throws.
     */
    private BillInfoActivity target;

    /**
     * Button views holding listeners, kept only for unbind; none of them is stored on the
     * activity.
     */
    private View view2131689780;
    private View view2131689786;
    private View view2131689790;
    private View view2131689788;

    /**
     * Activity form: it searches the whole decor view of the activity's window, so it must be
     * called after setContentView has installed the layout.
     */
    @UiThread
    public BillInfoActivity_ViewBinding(BillInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each text field is required; a missing id or a view that is not a TextView throws, with the
     * quoted field description in the message.
     */
    @UiThread
    public BillInfoActivity_ViewBinding(final BillInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mBillInfoName = Utils.findRequiredViewAsType(source, R.id.bill_info_name, "field 'mBillInfoName'", TextView.class);
        target.mBillInfoTel = Utils.findRequiredViewAsType(source, R.id.bill_info_tel, "field 'mBillInfoTel'", TextView.class);
        target.mBillInfoBill = Utils.findRequiredViewAsType(source, R.id.bill_info_bill, "field 'mBillInfoBill'", TextView.class);
        target.mBillInfoMoney = Utils.findRequiredViewAsType(source, R.id.bill_info_money, "field 'mBillInfoMoney'", TextView.class);
        target.mBillInfoIntegral = Utils.findRequiredViewAsType(source, R.id.bill_info_integral, "field 'mBillInfoIntegral'", TextView.class);
        target.mBillBillSuch = Utils.findRequiredViewAsType(source, R.id.bill_bill_such, "field 'mBillBillSuch'", TextView.class);
        target.mBillMoneySuch = Utils.findRequiredViewAsType(source, R.id.bill_money_such, "field 'mBillMoneySuch'", TextView.class);
        target.mBillIntegralSuch = Utils.findRequiredViewAsType(source, R.id.bill_integral_such, "field 'mBillIntegralSuch'", TextView.class);
        // All four listeners forward to the same method, which switches on the view id. Adding a
        // button therefore means adding both a listener here and a case there.
        view = Utils.findRequiredView(source, R.id.bill_info_dial, "method 'onViewClicked'");
        view2131689786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bill_info_billsms, "method 'onViewClicked'");
        view2131689780 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bill_info_moneysms, "method 'onViewClicked'");
        view2131689790 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bill_info_integralsms, "method 'onViewClicked'");
        view2131689788 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears this.target before anything else so a second call fails fast. It then drops the text
     * field references and removes each listener, since every listener's anonymous class holds the
     * activity.
     */
    @CallSuper
    @Override
    public void unbind() {
        BillInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBillInfoName = null;
        target.mBillInfoTel = null;
        target.mBillInfoBill = null;
        target.mBillInfoMoney = null;
        target.mBillInfoIntegral = null;
        target.mBillBillSuch = null;
        target.mBillMoneySuch = null;
        target.mBillIntegralSuch = null;

        view2131689786.setOnClickListener(null);
        view2131689786 = null;
        view2131689780.setOnClickListener(null);
        view2131689780 = null;
        view2131689790.setOnClickListener(null);
        view2131689790 = null;
        view2131689788.setOnClickListener(null);
        view2131689788 = null;
    }
}
