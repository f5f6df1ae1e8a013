/*
 * Connects ForgetTransationActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and routes clicks on tvGetCode and tvConfirm to
 * onViewClicked. unbind reverses this exactly once, nulling the fields and listeners. The two
 * click views are kept in fields so that unbind can detach their listeners.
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

public class ForgetTransationActivity_ViewBinding implements Unbinder {
  private ForgetTransationActivity target;

  private View tvGetCodeView;

  private View tvConfirmView;

  @UiThread
  public ForgetTransationActivity_ViewBinding(ForgetTransationActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetTransationActivity_ViewBinding(final ForgetTransationActivity target,
      View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // DebouncingOnClickListener calls doClick, which forwards to onViewClicked; the activity tells
    // the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.etNewPwd, "field 'etNewPwd'", EditText.class);
    target.etConPwd = Utils.findRequiredViewAsType(source, R.id.etConPwd, "field 'etConPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetTransationActivity target = this.target;
    // Because target is cleared first, a second unbind throws here instead of failing later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etNewPwd = null;
    target.etConPwd = null;
    target.tvConfirm = null;

    // Removing the listeners stops the views from holding the activity captured by the click
    // handlers.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
