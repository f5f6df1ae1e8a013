/*
 * Wires Refund2PipeActivity's recycler view and clears it again. The one-argument constructor uses
 * the window's decor view as the lookup root. The two-argument one finds R.id.recycler_pipe, fails
 * if it is missing or the wrong type, and stores it on the activity. unbind clears the field once,
 * and a second call throws.
 */
package com.belmenix.credit18.mhuakuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class Refund2PipeActivity_ViewBinding implements Unbinder {
  private Refund2PipeActivity target;

  @UiThread
  public Refund2PipeActivity_ViewBinding(Refund2PipeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Refund2PipeActivity_ViewBinding(Refund2PipeActivity target, View source) {
    this.target = target;

    target.recyclerPipe = Utils.findRequiredViewAsType(source, R.id.recycler_pipe, "field 'recyclerPipe'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Refund2PipeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so a repeated unbind hits the null check and throws.
    this.target = null;

    target.recyclerPipe = null;
  }
}
