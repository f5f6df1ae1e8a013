/*
 * Binds AddBankActivity's ten view fields to views in a layout and sends clicks on four of them
 * (llBankName, tvGetCode, tvConfirm, idebankcardIb) to the activity's onViewClicked(View). The
 * constructor finds each view by id under the source root and casts it to the field's widget type.
 * For each clickable view it also keeps the View in a private field, so unbind can detach the
 * listener after the activity's own fields are cleared. The layout must already be set when this
 * is built, since every lookup is required; unbind may be called only once.
 */
package com.belmenix.credit18.mme.activity;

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

public class AddBankActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; unbind sets it to null, and that null is how a second
   * unbind call is caught.
   */
  private AddBankActivity target;

  /**
   * Holds the clickable views only so unbind can remove their listeners; unbind clears the
   * target's matching fields first, so it cannot reach these views through them.
   */
  private View llBankNameClick;
  private View tvGetCodeClick;
  private View tvConfirmClick;
  private View idebankcardIbClick;

  @UiThread
  public AddBankActivity_ViewBinding(AddBankActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this
    // constructor or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankActivity_ViewBinding(final AddBankActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvRealName, "field 'tvRealName'");
    target.tvRealName = Utils.castView(view, R.id.tvRealName, "field 'tvRealName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvIDCrad, "field 'tvIDCrad'");
    target.tvIDCrad = Utils.castView(view, R.id.tvIDCrad, "field 'tvIDCrad'", TextView.class);
    view = Utils.findRequiredView(source, R.id.etBanksNumber, "field 'etBanksNumber'");
    target.etBanksNumber = Utils.castView(view, R.id.etBanksNumber, "field 'etBanksNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvBankName, "field 'tvBankName'");
    target.tvBankName = Utils.castView(view, R.id.tvBankName, "field 'tvBankName'", TextView.class);
    // The description names both the field and the click method, so a failed lookup on this id
    // reports every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.llBankName, "field 'llBankName' and method 'onViewClicked'");
    target.llBankName = Utils.castView(view, R.id.llBankName, "field 'llBankName'", LinearLayout.class);
    llBankNameClick = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so one tap starts
    // a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share one handler and pass the clicked view, so the activity
        // tells them apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etBankPhone, "field 'etBankPhone'");
    target.etBankPhone = Utils.castView(view, R.id.etBankPhone, "field 'etBankPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = Utils.castView(view, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idebankcard_ib, "field 'idebankcardIb' and method 'onViewClicked'");
    target.idebankcardIb = Utils.castView(view, R.id.idebankcard_ib, "field 'idebankcardIb'", ImageButton.class);
    idebankcardIbClick = view;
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
    AddBankActivity target = this.target;
    // The target is copied to a local and the field is cleared right away, so a repeated unbind
    // throws here instead of touching a released activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRealName = null;
    target.tvIDCrad = null;
    target.etBanksNumber = null;
    target.tvBankName = null;
    target.llBankName = null;
    target.etBankPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvConfirm = null;
    target.idebankcardIb = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that capture
    // the activity.
    llBankNameClick.setOnClickListener(null);
    llBankNameClick = null;
    tvGetCodeClick.setOnClickListener(null);
    tvGetCodeClick = null;
    tvConfirmClick.setOnClickListener(null);
    tvConfirmClick = null;
    idebankcardIbClick.setOnClickListener(null);
    idebankcardIbClick = null;
  }
}
