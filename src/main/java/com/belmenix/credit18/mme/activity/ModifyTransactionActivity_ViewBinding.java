/*
 * Binds the three password EditText fields of ModifyTransactionActivity and wires the confirm
 * button to its onViewClicked(). It uses the window's decor view as the root unless one is passed.
 * unbind clears the fields and the listener and may run only once.
 */
package com.belmenix.credit18.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class ModifyTransactionActivity_ViewBinding implements Unbinder {
  private ModifyTransactionActivity target;

  private View viewConfirm;

  @UiThread
  public ModifyTransactionActivity_ViewBinding(ModifyTransactionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyTransactionActivity_ViewBinding(final ModifyTransactionActivity target,
      View source) {
    this.target = target;

    View view;
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.etOldPwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.etNewPwd, "field 'etNewPwd'", EditText.class);
    target.etConPwd = Utils.findRequiredViewAsType(source, R.id.etConPwd, "field 'etConPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onViewClicked'");
    viewConfirm = view;
    // The clicked view is dropped because onViewClicked takes no arguments. Debouncing stops fast
    // repeated taps from sending several requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The copy keeps the activity reachable for nulling its fields after this.target is cleared,
    // which is what makes a second unbind throw.
    ModifyTransactionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etConPwd = null;

    // Removing the listener drops its reference to the activity.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
