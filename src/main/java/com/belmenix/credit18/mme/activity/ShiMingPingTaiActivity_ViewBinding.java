/*
 * Binds ShiMingPingTaiActivity's annotated fields to views in its layout. The name, ID, bank and
 * code fields, the bank card button and the title-bar views are looked up by ID and cast to their
 * field types. tvConfirm and tvGetCode also get debounced listeners that call onViewClicked, which
 * chooses the action by view ID. The two view fields keep those clickable views so unbind can
 * remove their listeners; unbind clears every bound field and may run only once.
 */
package com.belmenix.credit18.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class ShiMingPingTaiActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that makes a second unbind fail.
   */
  private ShiMingPingTaiActivity target;

  /**
   * Hold the tvConfirm and tvGetCode views so unbind can detach the listeners attached here.
   */
  private View view2131231406;

  private View view2131231420;

  @UiThread
  public ShiMingPingTaiActivity_ViewBinding(ShiMingPingTaiActivity target) {
    // Searches the window's decor view for every ID, so setContentView must already have run, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShiMingPingTaiActivity_ViewBinding(final ShiMingPingTaiActivity target, View source) {
    this.target = target;

    View view;
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.etRealName, "field 'etRealName'", EditText.class);
    target.etIDCard = Utils.findRequiredViewAsType(source, R.id.etIDCard, "field 'etIDCard'", EditText.class);
    target.autoIdeTv = Utils.findRequiredViewAsType(source, R.id.auto_ide_tv, "field 'autoIdeTv'", TextView.class);
    // The view is found once, cast for the field, and kept for unbind, so the field, the listener
    // and the cleanup all refer to the same tvConfirm instance.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    view2131231406 = view;
    // A repeat tap arriving before the previous one is handled is dropped, so one tap on confirm
    // submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etBanksNumber = Utils.findRequiredViewAsType(source, R.id.etBanksNumber, "field 'etBanksNumber'", EditText.class);
    target.idebankcardIb = Utils.findRequiredViewAsType(source, R.id.idebankcard_ib, "field 'idebankcardIb'", ImageButton.class);
    target.etBankPhone = Utils.findRequiredViewAsType(source, R.id.etBankPhone, "field 'etBankPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    // tvGetCode gets the same listener, so onViewClicked receives both views and starts the code
    // request only for this ID.
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    view2131231420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title-bar views are bound here, which means the activity's layout must contain ivLeft,
    // tvLeft, tvTitle, ivRight and tvRight, or binding fails.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShiMingPingTaiActivity target = this.target;
    // A second call stops here, before touching the view fields that the first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRealName = null;
    target.etIDCard = null;
    target.autoIdeTv = null;
    target.tvConfirm = null;
    target.etBanksNumber = null;
    target.idebankcardIb = null;
    target.etBankPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.ivLeft = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    view2131231406.setOnClickListener(null);
    view2131231406 = null;
    view2131231420.setOnClickListener(null);
    view2131231420 = null;
  }
}
