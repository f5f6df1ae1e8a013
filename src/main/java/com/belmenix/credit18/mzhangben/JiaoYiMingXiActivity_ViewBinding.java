/*
 * Binds JiaoYiMingXiActivity's @BindView fields by looking up each id under a root view, which is
 * the window's decor view when none is passed, and sets them back to null on unbind.
 * findRequiredView and findRequiredViewAsType throw if an id is missing or its view has the wrong
 * type.
 */
package com.belmenix.credit18.mzhangben;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;
import com.belmenix.credit18.view.ErrorHintView;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class JiaoYiMingXiActivity_ViewBinding implements Unbinder {
  /**
   * This is null once unbind has run, so a second unbind throws.
   */
  private JiaoYiMingXiActivity target;

  @UiThread
  public JiaoYiMingXiActivity_ViewBinding(JiaoYiMingXiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiaoYiMingXiActivity_ViewBinding(JiaoYiMingXiActivity target, View source) {
    this.target = target;

    target.viewTitle = Utils.findRequiredView(source, R.id.viewTitle, "field 'viewTitle'");
    target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
    target.waveSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.waveSwipeRefreshLayout, "field 'waveSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiaoYiMingXiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared here, which is why the activity's handler and showLoading check views
    // for null before using them.
    target.viewTitle = null;
    target.ehv = null;
    target.waveSwipeRefreshLayout = null;
    target.ivBack = null;
    target.checkBox = null;
    target.viewLine = null;
    target.recyclerView = null;
  }
}
