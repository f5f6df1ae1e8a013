/*
 * Binds twenty-two view fields of BuyShiYongQuanActivity and wires four click targets. The fields
 * are title-bar views, form inputs, a referral row, and two layout sections with a QR image.
 * tvGetCode, tvConfirm and tvPaytype call onViewClicked(View), while tvPayInfo calls the
 * no-argument onViewClicked, so the activity must declare both overloads. Every lookup is
 * required, so the layout must contain all twenty-two ids before this is built. unbind nulls every
 * field, then detaches the four listeners through views kept here; it may run only once.
 */
package com.belmenix.credit18.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class BuyShiYongQuanActivity_ViewBinding implements Unbinder {
  private BuyShiYongQuanActivity target;

  /**
   * These four views are held here because unbind clears the matching target fields before it
   * removes their listeners.
   */
  private View tvGetCodeClick;
  private View tvConfirmClick;
  private View tvPaytypeClick;
  private View tvPayInfoClick;

  @UiThread
  public BuyShiYongQuanActivity_ViewBinding(BuyShiYongQuanActivity target) {
    // The one-argument form searches from the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyShiYongQuanActivity_ViewBinding(final BuyShiYongQuanActivity target, View source) {
    this.target = target;

    View view;
    // The title-bar views are bound as required fields too, so a layout without any of them fails
    // here rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMoney, "field 'tvMoney'");
    target.tvMoney = Utils.castView(view, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.etRealName, "field 'etRealName'");
    target.etRealName = Utils.castView(view, R.id.etRealName, "field 'etRealName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etIDCard, "field 'etIDCard'");
    target.etIDCard = Utils.castView(view, R.id.etIDCard, "field 'etIDCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etBankCard, "field 'etBankCard'");
    target.etBankCard = Utils.castView(view, R.id.etBankCard, "field 'etBankCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = Utils.castView(view, R.id.etPhone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = Utils.castView(view, R.id.etCode, "field 'etCode'", EditText.class);
    // The description names the field and the method, so a missing tvGetCode id reports both.
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeClick = view;
    // Each listener filters out rapid repeat taps before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the shared handler can tell tvGetCode, tvConfirm and
        // tvPaytype apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMessage, "field 'tvMessage'");
    target.tvMessage = Utils.castView(view, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The referral input and its row are required as well, so the layout must contain them even if
    // the activity hides the row.
    view = Utils.findRequiredView(source, R.id.ettuijian, "field 'ettuijian'");
    target.ettuijian = Utils.castView(view, R.id.ettuijian, "field 'ettuijian'", EditText.class);
    view = Utils.findRequiredView(source, R.id.lltuijian, "field 'lltuijian'");
    target.lltuijian = Utils.castView(view, R.id.lltuijian, "field 'lltuijian'", LinearLayout.class);
    // tvPaytype is both a bound field and a click target sharing the same View-taking handler.
    view = Utils.findRequiredView(source, R.id.tvPaytype, "field 'tvPaytype' and method 'onViewClicked'");
    target.tvPaytype = Utils.castView(view, R.id.tvPaytype, "field 'tvPaytype'", TextView.class);
    tvPaytypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llZhangDanRi, llbuyFirst, ivQRcode and llbuySecond are only bound and get no listener here.
    view = Utils.findRequiredView(source, R.id.llZhangDanRi, "field 'llZhangDanRi'");
    target.llZhangDanRi = Utils.castView(view, R.id.llZhangDanRi, "field 'llZhangDanRi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llbuy_first, "field 'llbuyFirst'");
    target.llbuyFirst = Utils.castView(view, R.id.llbuy_first, "field 'llbuyFirst'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivQRcode, "field 'ivQRcode'");
    target.ivQRcode = Utils.castView(view, R.id.ivQRcode, "field 'ivQRcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llbuy_second, "field 'llbuySecond'");
    target.llbuySecond = Utils.castView(view, R.id.llbuy_second, "field 'llbuySecond'", LinearLayout.class);
    // tvPayInfo is the fourth click target, and the only one routed to a different overload.
    view = Utils.findRequiredView(source, R.id.tvPayInfo, "field 'tvPayInfo' and method 'onViewClicked'");
    target.tvPayInfo = Utils.castView(view, R.id.tvPayInfo, "field 'tvPayInfo'", TextView.class);
    tvPayInfoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument overload, unlike the other three; changing the activity's handler
        // signatures means updating this call too.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyShiYongQuanActivity target = this.target;
    // Clearing target first turns a second unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-two fields are nulled before any listener is touched; the four listener views
    // stay reachable only through the fields of this binding.
    target.ivLeft = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.tvMoney = null;
    target.etRealName = null;
    target.etIDCard = null;
    target.etBankCard = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvMessage = null;
    target.tvConfirm = null;
    target.ettuijian = null;
    target.lltuijian = null;
    target.tvPaytype = null;
    target.llZhangDanRi = null;
    target.llbuyFirst = null;
    target.ivQRcode = null;
    target.llbuySecond = null;
    target.tvPayInfo = null;

    // Listener removal uses the kept views, since the target's fields for them are already null at
    // this point.
    tvGetCodeClick.setOnClickListener(null);
    tvGetCodeClick = null;
    tvConfirmClick.setOnClickListener(null);
    tvConfirmClick = null;
    tvPaytypeClick.setOnClickListener(null);
    tvPaytypeClick = null;
    tvPayInfoClick.setOnClickListener(null);
    tvPayInfoClick = null;
  }
}
