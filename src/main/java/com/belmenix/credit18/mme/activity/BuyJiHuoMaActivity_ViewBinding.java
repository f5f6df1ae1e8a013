/*
 * Binds BuyJiHuoMaActivity's etCode and tvConfirm fields and routes confirm clicks to the
 * activity's no-argument onViewClicked. The confirm view is also kept here, so unbind can remove
 * its listener after it has nulled both fields.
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

public class BuyJiHuoMaActivity_ViewBinding implements Unbinder {
  private BuyJiHuoMaActivity target;

  /**
   * This view is kept apart from target.tvConfirm because unbind nulls that field before it
   * removes the listener.
   */
  private View tvConfirmClick;

  @UiThread
  public BuyJiHuoMaActivity_ViewBinding(BuyJiHuoMaActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyJiHuoMaActivity_ViewBinding(final BuyJiHuoMaActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = Utils.castView(view, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument overload; the activity reads etCode itself rather than taking the
        // clicked view.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyJiHuoMaActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.tvConfirm = null;

    // The listener is detached so the view no longer keeps the activity reachable.
    tvConfirmClick.setOnClickListener(null);
    tvConfirmClick = null;
  }
}
