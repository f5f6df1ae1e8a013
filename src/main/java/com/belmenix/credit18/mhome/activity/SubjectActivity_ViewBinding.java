/*
 * Looks up the three views SubjectActivity needs by id, stores them in its fields, and clears them
 * again on unbind.
 */
package com.belmenix.credit18.mhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;
import com.belmenix.credit18.view.ErrorHintView;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class SubjectActivity_ViewBinding implements Unbinder {
  private SubjectActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  @UiThread
  public SubjectActivity_ViewBinding(SubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectActivity_ViewBinding(SubjectActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.mSubjectRecycler = Utils.findRequiredViewAsType(source, R.id.subject_recycler, "field 'mSubjectRecycler'", RecyclerView.class);
    target.ehv = Utils.findRequiredViewAsType(source, R.id.subject_ehv, "field 'ehv'", ErrorHintView.class);
    target.waveSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.waveSwipeRefreshLayout, "field 'waveSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubjectRecycler = null;
    target.ehv = null;
    target.waveSwipeRefreshLayout = null;
  }
}
