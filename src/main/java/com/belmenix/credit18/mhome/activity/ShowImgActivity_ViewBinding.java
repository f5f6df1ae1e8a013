/*
 * Looks up the image view into ShowImgActivity's field and clears it on unbind. It searches from
 * the window's decor view unless another root is given.
 */
package com.belmenix.credit18.mhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class ShowImgActivity_ViewBinding implements Unbinder {
  private ShowImgActivity target;

  @UiThread
  public ShowImgActivity_ViewBinding(ShowImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowImgActivity_ViewBinding(ShowImgActivity target, View source) {
    this.target = target;

    // Throws if the layout has no such view.
    target.mShowImg = Utils.findRequiredViewAsType(source, R.id.show_img, "field 'mShowImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowImgActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowImg = null;
  }
}
