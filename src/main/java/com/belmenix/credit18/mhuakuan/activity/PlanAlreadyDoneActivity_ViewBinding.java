/*
 * Wires PlanAlreadyDoneActivity's tabLayout and viewPager fields to their views by id, and clears
 * both fields again on unbind.
 */
package com.belmenix.credit18.mhuakuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class PlanAlreadyDoneActivity_ViewBinding implements Unbinder {
  private PlanAlreadyDoneActivity target;

  @UiThread
  public PlanAlreadyDoneActivity_ViewBinding(PlanAlreadyDoneActivity target) {
    // Without an explicit root, the lookup searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanAlreadyDoneActivity_ViewBinding(PlanAlreadyDoneActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the message
    // names the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanAlreadyDoneActivity target = this.target;
    // A second unbind throws, because target is set to null the first time, before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
