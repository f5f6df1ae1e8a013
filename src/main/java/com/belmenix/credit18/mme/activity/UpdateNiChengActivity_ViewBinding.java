/*
 * Connects UpdateNiChengActivity's view fields and click handler to its layout's views, and clears
 * them again in unbind. The one-argument constructor searches the activity's whole window decor
 * view. Bind once per instance; unbind may also run only once.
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

public class UpdateNiChengActivity_ViewBinding implements Unbinder {
  private UpdateNiChengActivity target;

  private View tvConfirmView;

  @UiThread
  public UpdateNiChengActivity_ViewBinding(UpdateNiChengActivity target) {
    // Uses the decor view so any view in the window, not only the content layout, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateNiChengActivity_ViewBinding(final UpdateNiChengActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised if the layout lacks this id.
    target.etNiCheng = Utils.findRequiredViewAsType(source, R.id.etNiCheng, "field 'etNiCheng'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    // Kept so unbind can remove the listener after the activity's field is cleared.
    tvConfirmView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, limiting duplicate requests from
    // double taps.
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
    UpdateNiChengActivity target = this.target;
    // A second unbind throws instead of acting on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNiCheng = null;
    target.tvConfirm = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
