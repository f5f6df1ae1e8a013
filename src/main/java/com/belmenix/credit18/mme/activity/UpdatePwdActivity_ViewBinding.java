/*
 * Connects UpdatePwdActivity's three password fields and confirm view to its layout, routes
 * confirm taps to onViewClicked, and clears all of this in unbind. The constructor must run after
 * the layout is set, because every view is required and looked up by id.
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

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  private View tvConfirmView;

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    // Searching the decor view covers every view attached to the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    this.target = target;

    View view;
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.etOldPwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.etNewPwd, "field 'etNewPwd'", EditText.class);
    target.etConPwd = Utils.findRequiredViewAsType(source, R.id.etConPwd, "field 'etConPwd'", EditText.class);
    // One lookup serves both the field and the click listener, so the description names both uses
    // for the error message.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // The debouncing listener ignores quick repeat taps, so one tap normally triggers one
    // validation and request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast rather than touch released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etConPwd = null;
    target.tvConfirm = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
