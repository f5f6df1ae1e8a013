/*
 * Connects the withdrawal screen's views to TiXianActivity fields by id. Clicks on tvConfirm and
 * tvRight go to onViewClicked, each through a DebouncingOnClickListener so a rapid second tap is
 * dropped. Every lookup requires its view, so a layout missing any of these ids fails at bind time
 * with an exception naming the field. unbind undoes all of this once and clears the two listeners.
 */
package com.belmenix.credit18.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class TiXianActivity_ViewBinding implements Unbinder {
  private TiXianActivity target;

  private View tvConfirmView;
  private View tvRightView;

  @UiThread
  public TiXianActivity_ViewBinding(TiXianActivity target) {
    // Binding from the window's decor view lets any id in the content layout be found, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiXianActivity_ViewBinding(final TiXianActivity target, View source) {
    this.target = target;

    View view;
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvBanksNumber = Utils.findRequiredViewAsType(source, R.id.tvBanksNumber, "field 'tvBanksNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    // The clickable views are kept so that unbind can remove their listeners after the target
    // fields are nulled.
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvcrash = Utils.findRequiredViewAsType(source, R.id.tvcrash, "field 'tvcrash'", TextView.class);
    target.mTvHandlingfee = Utils.findRequiredViewAsType(source, R.id.tvHandlingfee, "field 'mTvHandlingfee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiXianActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.etMoney = null;
    target.tvBankName = null;
    target.tvUserName = null;
    target.tvBanksNumber = null;
    target.tvConfirm = null;
    target.tvRight = null;
    target.tvcrash = null;
    target.mTvHandlingfee = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
