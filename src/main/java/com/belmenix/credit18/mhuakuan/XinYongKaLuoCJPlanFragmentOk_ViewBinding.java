/*
 * Connects the fragment's annotated view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind. The fragment's ButterKnife.bind call creates this
 * object, and its onDestroyView calls unbind. The fields therefore hold views only between those
 * two points.
 */
package com.belmenix.credit18.mhuakuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;
import com.belmenix.credit18.view.ErrorHintView;

public class XinYongKaLuoCJPlanFragmentOk_ViewBinding implements Unbinder {
  /**
   * Set while bound; null marks that unbind has already run.
   */
  private XinYongKaLuoCJPlanFragmentOk target;

  @UiThread
  public XinYongKaLuoCJPlanFragmentOk_ViewBinding(XinYongKaLuoCJPlanFragmentOk target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds a view of another type, naming the
    // field in the message, so a layout mismatch fails at bind time rather than at first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
    target.mFragmentFailMoney = Utils.findRequiredViewAsType(source, R.id.fragment_fail_money, "field 'mFragmentFailMoney'", TextView.class);
    target.mFragmentFailCardMoney = Utils.findRequiredViewAsType(source, R.id.fragment_fail_cardMoney, "field 'mFragmentFailCardMoney'", TextView.class);
    target.mFragmentFailNumber = Utils.findRequiredViewAsType(source, R.id.fragment_fail_number, "field 'mFragmentFailNumber'", TextView.class);
    target.mFragmentFailNumberMoney = Utils.findRequiredViewAsType(source, R.id.fragment_fail_numberMoney, "field 'mFragmentFailNumberMoney'", TextView.class);
    target.mFragmentFailFee = Utils.findRequiredViewAsType(source, R.id.fragment_fail_fee, "field 'mFragmentFailFee'", TextView.class);
    target.mFragmentFailFeeMoney = Utils.findRequiredViewAsType(source, R.id.fragment_fail_feeMoney, "field 'mFragmentFailFeeMoney'", TextView.class);
    target.mFragmentFailOrderMoney = Utils.findRequiredViewAsType(source, R.id.fragment_fail_orderMoney, "field 'mFragmentFailOrderMoney'", TextView.class);
    target.mFragmentFailRefund = Utils.findRequiredViewAsType(source, R.id.fragment_fail_refund, "field 'mFragmentFailRefund'", TextView.class);
    target.mFragmentFailInfo = Utils.findRequiredViewAsType(source, R.id.fragment_fail_info, "field 'mFragmentFailInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XinYongKaLuoCJPlanFragmentOk target = this.target;
    // A second unbind throws instead of clearing twice; the target reference is dropped before its
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ehv = null;
    target.mFragmentFailMoney = null;
    target.mFragmentFailCardMoney = null;
    target.mFragmentFailNumber = null;
    target.mFragmentFailNumberMoney = null;
    target.mFragmentFailFee = null;
    target.mFragmentFailFeeMoney = null;
    target.mFragmentFailOrderMoney = null;
    target.mFragmentFailRefund = null;
    target.mFragmentFailInfo = null;
  }
}
