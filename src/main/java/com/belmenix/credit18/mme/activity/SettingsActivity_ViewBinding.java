/*
 * Attaches a debounced click listener to the version row that calls
 * SettingsActivity.onViewClicked, and removes it on unbind.
 */
package com.belmenix.credit18.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View viewRlVersion;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // The row is looked up only for its click method, so it is stored in no activity field; a
    // missing id still fails here.
    view = Utils.findRequiredView(source, R.id.rlVersion, "method 'onViewClicked'");
    viewRlVersion = view;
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
    // Checks the field directly. After the first unbind, target is null and any repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewRlVersion.setOnClickListener(null);
    viewRlVersion = null;
  }
}
