/*
 * Looks up the required frame_fragment view and stores it in the activity's field; unbind clears
 * that field and may run only once.
 */
package com.belmenix.credit18.mhuakuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class Refund1Activity_ViewBinding implements Unbinder {
  private Refund1Activity target;

  @UiThread
  public Refund1Activity_ViewBinding(Refund1Activity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Refund1Activity_ViewBinding(Refund1Activity target, View source) {
    this.target = target;

    target.frameFragment = Utils.findRequiredViewAsType(source, R.id.frame_fragment, "field 'frameFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Refund1Activity target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameFragment = null;
  }
}
