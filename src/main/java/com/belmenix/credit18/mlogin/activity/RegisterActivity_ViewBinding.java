/*
 * Binds a RegisterActivity's four input fields and three buttons through ButterKnife. The
 * constructor fills the activity's fields and routes clicks on get-code, agreement and register to
 * onViewClicked, and unbind undoes both. The button views are kept here so unbind can detach their
 * listeners after clearing the activity's fields.
 */
package com.belmenix.credit18.mlogin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View tvGetCodeView;
  private View tvXieYiView;
  private View tvRegisterView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches under the window's decor view, so the content view must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // change breaks binding at once instead of later.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etInvite = Utils.findRequiredViewAsType(source, R.id.etInvite, "field 'etInvite'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // The debouncing listener drops repeat taps that arrive before the previous one is handled.
    // All three buttons share onViewClicked, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvXieYi, "field 'tvXieYi' and method 'onViewClicked'");
    target.tvXieYi = Utils.castView(view, R.id.tvXieYi, "field 'tvXieYi'", TextView.class);
    tvXieYiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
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
    RegisterActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etInvite = null;
    target.etPwd = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvXieYi = null;
    target.tvRegister = null;

    // Removing the listeners drops their hold on the activity through the anonymous classes.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvXieYiView.setOnClickListener(null);
    tvXieYiView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
