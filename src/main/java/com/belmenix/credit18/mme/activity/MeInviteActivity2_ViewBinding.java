/*
 * Binds the extra invite-picture RecyclerView of MeInviteActivity2 on top of the bindings its
 * parent class sets up, and clears it again on unbind: its own field first, then the parent's
 * fields.
 */
package com.belmenix.credit18.mme.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class MeInviteActivity2_ViewBinding extends MeInviteActivity_ViewBinding {
  private MeInviteActivity2 target;

  @UiThread
  public MeInviteActivity2_ViewBinding(MeInviteActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeInviteActivity2_ViewBinding(MeInviteActivity2 target, View source) {
    super(target, source);

    this.target = target;

    // This runs after super has bound the QR code and URL views, so all three fields are set once
    // the constructor returns.
    target.mInvitePicRecy = Utils.findRequiredViewAsType(source, R.id.invite_pic_recy, "field 'mInvitePicRecy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MeInviteActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInvitePicRecy = null;

    super.unbind();
  }
}
