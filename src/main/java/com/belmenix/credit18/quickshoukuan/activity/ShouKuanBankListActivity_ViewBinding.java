/*
 * Connects the activity's three view fields to the views with matching ids, and later clears them.
 * The one-argument constructor searches the window's decor view; the two-argument one searches any
 * given root. Each lookup throws, naming the field, if the id is absent or the view has the wrong
 * type. unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.belmenix.credit18.quickshoukuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;
import com.belmenix.credit18.view.ErrorHintView;

public class ShouKuanBankListActivity_ViewBinding implements Unbinder {
  private ShouKuanBankListActivity target;

  @UiThread
  public ShouKuanBankListActivity_ViewBinding(ShouKuanBankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShouKuanBankListActivity_ViewBinding(ShouKuanBankListActivity target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShouKuanBankListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.recyclerView = null;
    target.ehv = null;
  }
}
