/*
 * Binds JiaMengActivity's recyclerView field to the view with id recyclerView and clears that
 * field again on unbind.
 */
package com.belmenix.credit18.mhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class JiaMengActivity_ViewBinding implements Unbinder {
  private JiaMengActivity target;

  @UiThread
  public JiaMengActivity_ViewBinding(JiaMengActivity target) {
    // Looks the view up under the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiaMengActivity_ViewBinding(JiaMengActivity target, View source) {
    this.target = target;

    // Fails at bind time if no view with this id exists or if it is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiaMengActivity target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
