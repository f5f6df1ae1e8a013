/*
 * Binds ZaiXianKeFuActivity's fields and clicks to its layout and releases them on unbind. Each of
 * the four rows (QQ, WeChat, phone, web) gets a debounced listener that passes the clicked view to
 * onViewClicked, which switches on its id. The web row has no field, so only its click view is
 * kept for unbinding. Every lookup is required, so a layout missing any of these ids fails when
 * binding, not later.
 */
package com.belmenix.credit18.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class ZaiXianKeFuActivity_ViewBinding implements Unbinder {
  private ZaiXianKeFuActivity target;

  private View rlQQClickView;

  private View rlWeiChatClickView;

  private View rlPhoneClickView;

  private View rlWebClickView;

  @UiThread
  public ZaiXianKeFuActivity_ViewBinding(ZaiXianKeFuActivity target) {
    // Binding against the decor view lets the lookups find any view in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZaiXianKeFuActivity_ViewBinding(final ZaiXianKeFuActivity target, View source) {
    this.target = target;

    View view;
    target.tvQQ = Utils.findRequiredViewAsType(source, R.id.tvQQ, "field 'tvQQ'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlQQ, "field 'rlQQ' and method 'onViewClicked'");
    target.rlQQ = Utils.castView(view, R.id.rlQQ, "field 'rlQQ'", RelativeLayout.class);
    rlQQClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets the one shared handler tell the rows apart by id.
        target.onViewClicked(p0);
      }
    });
    target.tvWeiChat = Utils.findRequiredViewAsType(source, R.id.tvWeiChat, "field 'tvWeiChat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlWeiChat, "field 'rlWeiChat' and method 'onViewClicked'");
    target.rlWeiChat = Utils.castView(view, R.id.rlWeiChat, "field 'rlWeiChat'", RelativeLayout.class);
    rlWeiChatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlPhone, "field 'rlPhone' and method 'onViewClicked'");
    target.rlPhone = Utils.castView(view, R.id.rlPhone, "field 'rlPhone'", RelativeLayout.class);
    rlPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvweb = Utils.findRequiredViewAsType(source, R.id.tvweb, "field 'mTvweb'", TextView.class);
    // Only the click is bound here; the row view is kept just so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.rlweb, "method 'onViewClicked'");
    rlWebClickView = view;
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
    ZaiXianKeFuActivity target = this.target;
    // The first unbind clears target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQQ = null;
    target.rlQQ = null;
    target.tvWeiChat = null;
    target.rlWeiChat = null;
    target.tvPhone = null;
    target.rlPhone = null;
    target.mTvweb = null;

    // Detaching each listener stops a late tap from calling into the activity after unbind; the
    // click-view fields are then dropped as well.
    rlQQClickView.setOnClickListener(null);
    rlQQClickView = null;
    rlWeiChatClickView.setOnClickListener(null);
    rlWeiChatClickView = null;
    rlPhoneClickView.setOnClickListener(null);
    rlPhoneClickView = null;
    rlWebClickView.setOnClickListener(null);
    rlWebClickView = null;
  }
}
