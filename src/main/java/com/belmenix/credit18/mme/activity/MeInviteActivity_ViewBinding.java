/*
 * Looks up the invite QR-code image and the invite URL text in an activity's view tree, stores
 * them in the activity's fields, and nulls them on unbind. MeInviteActivity2_ViewBinding extends
 * this to add its own view.
 */
package com.belmenix.credit18.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class MeInviteActivity_ViewBinding implements Unbinder {
  private MeInviteActivity target;

  @UiThread
  public MeInviteActivity_ViewBinding(MeInviteActivity target) {
    // Uses the window's decor view, so the activity must already have called setContentView or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeInviteActivity_ViewBinding(MeInviteActivity target, View source) {
    this.target = target;

    target.mInviteQrcode = Utils.findRequiredViewAsType(source, R.id.invite_qrcode, "field 'mInviteQrcode'", ImageView.class);
    target.mInviteUrl = Utils.findRequiredViewAsType(source, R.id.invite_url, "field 'mInviteUrl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeInviteActivity target = this.target;
    // Clearing target on the first call makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInviteQrcode = null;
    target.mInviteUrl = null;
  }
}
