/*
 * Looks up the five views of OpenMemberActivity by id in the given view tree and assigns them to
 * its fields, then clears them in unbind.
 */
package com.belmenix.credit18.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class OpenMemberActivity_ViewBinding implements Unbinder {
  private OpenMemberActivity target;

  @UiThread
  public OpenMemberActivity_ViewBinding(OpenMemberActivity target) {
    // Binding through the activity alone searches its decor view, so setContentView must come
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenMemberActivity_ViewBinding(OpenMemberActivity target, View source) {
    this.target = target;

    // Each lookup uses the required form, so a missing id or a view of another type makes binding
    // fail instead of leaving a null field.
    target.mOpenMemberType = Utils.findRequiredViewAsType(source, R.id.open_member_type, "field 'mOpenMemberType'", TextView.class);
    target.mOpenMemberTime = Utils.findRequiredViewAsType(source, R.id.open_member_time, "field 'mOpenMemberTime'", TextView.class);
    target.mOpenMember = Utils.findRequiredViewAsType(source, R.id.open_member, "field 'mOpenMember'", LinearLayout.class);
    target.mOpenName = Utils.findRequiredViewAsType(source, R.id.open_name, "field 'mOpenName'", TextView.class);
    target.mOpenInfo = Utils.findRequiredViewAsType(source, R.id.open_info, "field 'mOpenInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenMemberActivity target = this.target;
    // Unbinding twice throws; the first call drops the target and nulls all five fields, so the
    // activity no longer refers to any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOpenMemberType = null;
    target.mOpenMemberTime = null;
    target.mOpenMember = null;
    target.mOpenName = null;
    target.mOpenInfo = null;
  }
}
