/*
 * Connects a Tl1RegisterActivity to the views of its layout and to its click handler. The
 * constructor looks up each required view by id under a root view and stores it in the activity's
 * fields. Clicks on five of them (the bank-card image button, the province and city rows, the
 * get-code text and the confirm text) go to the activity's one onViewClicked(View). Those five
 * views are also kept in this object, so unbind() can remove their listeners after nulling the
 * activity's fields. Build it on the UI thread once the content view is set, and call unbind()
 * only once.
 */
package com.belmenix.credit18.mhuakuan.pipe2;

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

public class Tl1RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); that null is what makes a second unbind() throw.
   */
  private Tl1RegisterActivity target;

  /**
   * Same instances as the matching activity fields, held here only so unbind() can remove their
   * click listeners after those fields are nulled.
   */
  private View idebankcardIbView;
  private View llProvinceView;
  private View llCityView;
  private View tvGetCodeView;
  private View tvConfirmView;

  @UiThread
  public Tl1RegisterActivity_ViewBinding(Tl1RegisterActivity target) {
    // Searches from the window's decor view, so the content view must already be set or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Tl1RegisterActivity_ViewBinding(final Tl1RegisterActivity target, View source) {
    this.target = target;

    // Throws if the id is absent under source or the view is not of the given class; the quoted
    // text names the field in that error.
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
    target.tvIDCrad = Utils.findRequiredViewAsType(source, R.id.tvIDCrad, "field 'tvIDCrad'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etBanksNumber = Utils.findRequiredViewAsType(source, R.id.etBanksNumber, "field 'etBanksNumber'", EditText.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so the stored field and the listener share one instance.
    View view = Utils.findRequiredView(source, R.id.idebankcard_ib, "field 'idebankcardIb' and method 'onViewClicked'");
    target.idebankcardIb = Utils.castView(view, R.id.idebankcard_ib, "field 'idebankcardIb'", ImageButton.class);
    idebankcardIbView = view;
    // Each listener captures the final target and passes the clicked view through, so all five
    // views share one handler method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etBankAccount = Utils.findRequiredViewAsType(source, R.id.etBankAccount, "field 'etBankAccount'", EditText.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    // The local view is reused for every click target, which is why each one is first copied into
    // its own field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.llProvince, "field 'llProvince' and method 'onViewClicked'");
    target.llProvince = Utils.castView(view, R.id.llProvince, "field 'llProvince'", LinearLayout.class);
    llProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCity, "field 'llCity' and method 'onViewClicked'");
    target.llCity = Utils.castView(view, R.id.llCity, "field 'llCity'", LinearLayout.class);
    llCityView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    Tl1RegisterActivity target = this.target;
    // this.target is cleared on the next line, so a repeated call ends here with an exception
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRealName = null;
    target.tvIDCrad = null;
    target.etAddress = null;
    target.etBanksNumber = null;
    target.idebankcardIb = null;
    target.etBankAccount = null;
    target.tvProvince = null;
    target.llProvince = null;
    target.tvCity = null;
    target.llCity = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvConfirm = null;

    // Each anonymous listener holds the activity as its captured target; removing the listeners
    // stops later clicks from reaching onViewClicked after unbind.
    idebankcardIbView.setOnClickListener(null);
    idebankcardIbView = null;
    llProvinceView.setOnClickListener(null);
    llProvinceView = null;
    llCityView.setOnClickListener(null);
    llCityView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
