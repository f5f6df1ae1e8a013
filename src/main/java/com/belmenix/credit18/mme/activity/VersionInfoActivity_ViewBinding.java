/*
 * Connects VersionInfoActivity's annotated fields and click handler to the views of its layout,
 * and undoes that on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument one finds tvCheckVersion, stores it both in the field and as the click view, wires
 * a debounced listener to onViewClicked, then fills tvVersion.
 */
package com.belmenix.credit18.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class VersionInfoActivity_ViewBinding implements Unbinder {
  private VersionInfoActivity target;

  private View tvCheckVersionClickView;

  @UiThread
  public VersionInfoActivity_ViewBinding(VersionInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionInfoActivity_ViewBinding(final VersionInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup, so a layout without this id fails at bind time instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.tvCheckVersion, "field 'tvCheckVersion' and method 'onViewClicked'");
    target.tvCheckVersion = Utils.castView(view, R.id.tvCheckVersion, "field 'tvCheckVersion'", TextView.class);
    tvCheckVersionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionInfoActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCheckVersion = null;
    target.tvVersion = null;

    // Removing the listener stops a later tap from reaching the activity after unbind.
    tvCheckVersionClickView.setOnClickListener(null);
    tvCheckVersionClickView = null;
  }
}
