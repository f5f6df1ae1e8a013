/*
 * Binds the activity's frame_fragment FrameLayout into its frameFragment field and clears it again
 * on unbind. The one-argument constructor looks the view up in the window's decor view, so it must
 * run after setContentView. unbind may run only once; a second call throws IllegalStateException.
 */
package com.belmenix.credit18.quickshoukuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class ShouKuanPipeActivity_ViewBinding implements Unbinder {
  private ShouKuanPipeActivity target;

  @UiThread
  public ShouKuanPipeActivity_ViewBinding(ShouKuanPipeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShouKuanPipeActivity_ViewBinding(ShouKuanPipeActivity target, View source) {
    this.target = target;

    target.frameFragment = Utils.findRequiredViewAsType(source, R.id.frame_fragment, "field 'frameFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShouKuanPipeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameFragment = null;
  }
}
