/*
 * Connects a ShenFenRenZhengActivity to its layout. It looks up six image views, the confirm text
 * and two password edit fields by resource ID and casts each to its field's type. Taps on the
 * confirm text and on the iv_click1 and iv_click2 views are routed to the activity's
 * onViewClicked. The three view fields keep those clickable views so that unbind can detach their
 * listeners after it clears every bound field; unbind may run only once.
 */
package com.belmenix.credit18.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class ShenFenRenZhengActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that makes a second
   * unbind fail.
   */
  private ShenFenRenZhengActivity target;

  /**
   * Holds the view found for tvConfirm so unbind can remove its listener; the next two fields do
   * the same for iv_click1 and iv_click2.
   */
  private View view2131231406;

  private View view2131231074;

  private View view2131231075;

  @UiThread
  public ShenFenRenZhengActivity_ViewBinding(ShenFenRenZhengActivity target) {
    // Searches the window's decor view for every ID, so the activity's content view must already
    // be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShenFenRenZhengActivity_ViewBinding(final ShenFenRenZhengActivity target, View source) {
    this.target = target;

    View view;
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.ivImage1, "field 'ivImage1'", ImageView.class);
    target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.ivImage2, "field 'ivImage2'", ImageView.class);
    target.ivImage3 = Utils.findRequiredViewAsType(source, R.id.ivImage3, "field 'ivImage3'", ImageView.class);
    target.ivImage4 = Utils.findRequiredViewAsType(source, R.id.ivImage4, "field 'ivImage4'", ImageView.class);
    target.ivImage5 = Utils.findRequiredViewAsType(source, R.id.ivImage5, "field 'ivImage5'", ImageView.class);
    target.ivImage6 = Utils.findRequiredViewAsType(source, R.id.ivImage6, "field 'ivImage6'", ImageView.class);
    // tvConfirm needs both a field and a listener, so it is found once as a plain View, then cast,
    // and the same instance is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    view2131231406 = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one is handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShenfengRenzhenPass = Utils.findRequiredViewAsType(source, R.id.shenfeng_renzhen_pass, "field 'mShenfengRenzhenPass'", EditText.class);
    target.mShenfengRenzhenRepass = Utils.findRequiredViewAsType(source, R.id.shenfeng_renzhen_repass, "field 'mShenfengRenzhenRepass'", EditText.class);
    // iv_click1 and iv_click2 only get a listener, not an activity field, so onViewClicked must
    // tell them apart by the passed view's ID.
    view = Utils.findRequiredView(source, R.id.iv_click1, "method 'onViewClicked'");
    view2131231074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_click2, "method 'onViewClicked'");
    view2131231075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShenFenRenZhengActivity target = this.target;
    // A second call stops here instead of reaching the view fields below, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage1 = null;
    target.ivImage2 = null;
    target.ivImage3 = null;
    target.ivImage4 = null;
    target.ivImage5 = null;
    target.ivImage6 = null;
    target.tvConfirm = null;
    target.mShenfengRenzhenPass = null;
    target.mShenfengRenzhenRepass = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the activity reachable.
    view2131231406.setOnClickListener(null);
    view2131231406 = null;
    view2131231074.setOnClickListener(null);
    view2131231074 = null;
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
  }
}
