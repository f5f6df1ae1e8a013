/*
 * Connects Refund1CardAddActivity's fields to views in its layout and sends clicks on seven views
 * to the activity's single onViewClicked handler. The constructor looks up each view by id and
 * fails with the quoted field description if a view is missing or of the wrong type. Clickable
 * views are also kept in private fields so that unbind can detach their listeners. unbind nulls
 * every activity field, then clears the listeners, and throws if called a second time.
 */
package com.belmenix.credit18.mhuakuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class Refund1CardAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private Refund1CardAddActivity target;

  /**
   * These hold the clickable views, so unbind can remove listeners even after the activity's own
   * fields are nulled.
   */
  private View llTimeView;
  private View llBankNameView;
  private View llZhangDanRiView;
  private View llHuanKuanRiView;
  private View tvGetCodeView;
  private View tvConfirmView;
  private View idebankcardIbView;

  @UiThread
  public Refund1CardAddActivity_ViewBinding(Refund1CardAddActivity target) {
    // Uses the decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Refund1CardAddActivity_ViewBinding(final Refund1CardAddActivity target, View source) {
    this.target = target;

    View view;
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
    target.tvIDCrad = Utils.findRequiredViewAsType(source, R.id.tvIDCrad, "field 'tvIDCrad'", TextView.class);
    target.etBanksNumber = Utils.findRequiredViewAsType(source, R.id.etBanksNumber, "field 'etBanksNumber'", EditText.class);
    target.etCVN2 = Utils.findRequiredViewAsType(source, R.id.etCVN2, "field 'etCVN2'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // findRequiredView keeps the raw View for the listener, while castView checks the type for the
    // field. The description names both the field and the method, so a failure message points at
    // either use.
    view = Utils.findRequiredView(source, R.id.llTime, "field 'llTime' and method 'onViewClicked'");
    target.llTime = Utils.castView(view, R.id.llTime, "field 'llTime'", LinearLayout.class);
    llTimeView = view;
    // Butter Knife's debouncing listener ignores further clicks on any debounced view until the
    // posted re-enable runs, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the seven listeners calls the same handler with the clicked view, so
        // onViewClicked must switch on the view id to tell them apart.
        target.onViewClicked(p0);
      }
    });
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llBankName, "field 'llBankName' and method 'onViewClicked'");
    target.llBankName = Utils.castView(view, R.id.llBankName, "field 'llBankName'", LinearLayout.class);
    llBankNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZhangDanRi = Utils.findRequiredViewAsType(source, R.id.tvZhangDanRi, "field 'tvZhangDanRi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llZhangDanRi, "field 'llZhangDanRi' and method 'onViewClicked'");
    target.llZhangDanRi = Utils.castView(view, R.id.llZhangDanRi, "field 'llZhangDanRi'", LinearLayout.class);
    llZhangDanRiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHuanKuanRi = Utils.findRequiredViewAsType(source, R.id.tvHuanKuanRi, "field 'tvHuanKuanRi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llHuanKuanRi, "field 'llHuanKuanRi' and method 'onViewClicked'");
    target.llHuanKuanRi = Utils.castView(view, R.id.llHuanKuanRi, "field 'llHuanKuanRi'", LinearLayout.class);
    llHuanKuanRiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lookup uses the resource id idebankcard_ib, and the value is stored in the differently
    // spelled field idebankcardIb.
    view = Utils.findRequiredView(source, R.id.idebankcard_ib, "field 'idebankcardIb' and method 'onViewClicked'");
    target.idebankcardIb = Utils.castView(view, R.id.idebankcard_ib, "field 'idebankcardIb'", ImageButton.class);
    idebankcardIbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRealname = Utils.findRequiredViewAsType(source, R.id.llRealname, "field 'llRealname'", LinearLayout.class);
    target.llIDCard = Utils.findRequiredViewAsType(source, R.id.llIDCard, "field 'llIDCard'", LinearLayout.class);
    // The etTotalAmount id is bound to the field mEtTotalAmount.
    target.mEtTotalAmount = Utils.findRequiredViewAsType(source, R.id.etTotalAmount, "field 'mEtTotalAmount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Refund1CardAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw rather than run twice.
    this.target = null;

    target.tvRealName = null;
    target.tvIDCrad = null;
    target.etBanksNumber = null;
    target.etCVN2 = null;
    target.tvTime = null;
    target.llTime = null;
    target.tvBankName = null;
    target.llBankName = null;
    target.tvZhangDanRi = null;
    target.llZhangDanRi = null;
    target.tvHuanKuanRi = null;
    target.llHuanKuanRi = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvConfirm = null;
    target.idebankcardIb = null;
    target.llRealname = null;
    target.llIDCard = null;
    target.mEtTotalAmount = null;

    // Listeners are detached through the stored views, because the activity's fields are already
    // null at this point.
    llTimeView.setOnClickListener(null);
    llTimeView = null;
    llBankNameView.setOnClickListener(null);
    llBankNameView = null;
    llZhangDanRiView.setOnClickListener(null);
    llZhangDanRiView = null;
    llHuanKuanRiView.setOnClickListener(null);
    llHuanKuanRiView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    idebankcardIbView.setOnClickListener(null);
    idebankcardIbView = null;
  }
}
