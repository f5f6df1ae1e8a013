/*
 * Wires the three menu rows of ModifyPasswordActivity to its onViewClicked(View). It keeps each
 * row so unbind can detach the listener again. findRequiredView fails at bind time if a row id is
 * missing from the layout.
 */
package com.belmenix.credit18.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  /**
   * These references exist only so unbind can reach the same views and remove their listeners.
   */
  private View viewUpdateLogin;
  private View viewUpdateTransaction;
  private View viewRetrieve;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llUpdateLogin, "method 'onViewClicked'");
    viewUpdateLogin = view;
    // The listener passes the clicked view through, so onViewClicked can switch on its id.
    // DebouncingOnClickListener drops clicks that arrive in quick succession across bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUpdateTransaction, "method 'onViewClicked'");
    viewUpdateTransaction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRetrieve, "method 'onViewClicked'");
    viewRetrieve = view;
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
    // No local copy is needed because no fields of the activity are cleared here. Nulling target
    // makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners drops their hold on the activity through the anonymous listener
    // classes.
    viewUpdateLogin.setOnClickListener(null);
    viewUpdateLogin = null;
    viewUpdateTransaction.setOnClickListener(null);
    viewUpdateTransaction = null;
    viewRetrieve.setOnClickListener(null);
    viewRetrieve = null;
  }
}
