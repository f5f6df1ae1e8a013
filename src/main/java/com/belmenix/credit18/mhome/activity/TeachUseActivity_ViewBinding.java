/*
 * Finds the list and video player views of TeachUseActivity by id, assigns them to its fields, and
 * nulls them on unbind.
 */
package com.belmenix.credit18.mhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.belmenix.credit18.R;

public class TeachUseActivity_ViewBinding implements Unbinder {
  private TeachUseActivity target;

  @UiThread
  public TeachUseActivity_ViewBinding(TeachUseActivity target) {
    // Roots the lookup at the window's decor view, which holds the content view set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeachUseActivity_ViewBinding(TeachUseActivity target, View source) {
    this.target = target;

    // Lookup fails with an error naming the field when the id is absent or the view has another
    // type.
    target.mTeachUseRecy = Utils.findRequiredViewAsType(source, R.id.teach_use_recy, "field 'mTeachUseRecy'", RecyclerView.class);
    target.mTeachJzvd = Utils.findRequiredViewAsType(source, R.id.teach_jzvd, "field 'mTeachJzvd'", JzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachUseActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTeachUseRecy = null;
    target.mTeachJzvd = null;
  }
}
