/*
 * Connects Cj1IncomingActivity's annotated fields to the views of its layout and routes the five
 * clickable ids to onViewClicked. The constructor looks up each id under a root view and casts it,
 * failing at once if a view is missing or of another type. The string argument names the field or
 * method for that error. Clickable views are kept in fields so unbind can remove their listeners,
 * and unbind may run only once per instance.
 */
package com.belmenix.credit18.mhuakuan.cj;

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

public class Cj1IncomingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null first in unbind, which is how a second unbind is detected.
   */
  private Cj1IncomingActivity target;

  /**
   * Click source views, held only so that unbind can detach their listeners.
   */
  private View view2131231111;

  private View view2131231101;

  private View view2131231420;

  private View view2131231406;

  private View view2131231097;

  @UiThread
  public Cj1IncomingActivity_ViewBinding(Cj1IncomingActivity target) {
    // With no explicit root, ids are looked up across the whole window of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Cj1IncomingActivity_ViewBinding(final Cj1IncomingActivity target, View source) {
    this.target = target;

    View view;
    target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'mTvRealName'", TextView.class);
    target.mTvIDCrad = Utils.findRequiredViewAsType(source, R.id.tvIDCrad, "field 'mTvIDCrad'", TextView.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'mEtEmail'", EditText.class);
    target.mTvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvince, "field 'mTvProvince'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llProvince, "field 'mLlProvince' and method 'onViewClicked'");
    target.mLlProvince = Utils.castView(view, R.id.llProvince, "field 'mLlProvince'", LinearLayout.class);
    view2131231111 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'mTvCity'", TextView.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'mEtAddress'", EditText.class);
    target.mEtBanksNumber = Utils.findRequiredViewAsType(source, R.id.etBanksNumber, "field 'mEtBanksNumber'", EditText.class);
    // mIdebankcardIb, and later mEtBankAccount, are bound as fields only, with no listener.
    target.mIdebankcardIb = Utils.findRequiredViewAsType(source, R.id.idebankcard_ib, "field 'mIdebankcardIb'", ImageButton.class);
    target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tvBank, "field 'mTvBank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCity, "field 'mLlCity' and method 'onViewClicked'");
    target.mLlCity = Utils.castView(view, R.id.llCity, "field 'mLlCity'", LinearLayout.class);
    view2131231101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtBankAccount = Utils.findRequiredViewAsType(source, R.id.etBankAccount, "field 'mEtBankAccount'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'mTvGetCode'", TextView.class);
    view2131231420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvConfirm and llBank have no field in the activity; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onViewClicked'");
    view2131231406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBank, "method 'onViewClicked'");
    view2131231097 = view;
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
    // Throws instead of returning quietly, so a second unbind shows up as an error.
    Cj1IncomingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields releases the views from the activity, and any later dereference of them
    // in the activity throws a NullPointerException.
    target.mTvRealName = null;
    target.mTvIDCrad = null;
    target.mEtEmail = null;
    target.mTvProvince = null;
    target.mLlProvince = null;
    target.mTvCity = null;
    target.mEtAddress = null;
    target.mEtBanksNumber = null;
    target.mIdebankcardIb = null;
    target.mTvBank = null;
    target.mLlCity = null;
    target.mEtBankAccount = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;

    // The listeners are removed so the views no longer reach the activity through the anonymous
    // click handlers.
    view2131231111.setOnClickListener(null);
    view2131231111 = null;
    view2131231101.setOnClickListener(null);
    view2131231101 = null;
    view2131231420.setOnClickListener(null);
    view2131231420 = null;
    view2131231406.setOnClickListener(null);
    view2131231406 = null;
    view2131231097.setOnClickListener(null);
    view2131231097 = null;
  }
}
