/*
 * Finds the title, time and WebView views of the message detail screen by id, assigns them to the
 * activity's fields, and clears them on unbind. A missing id or a wrong view type fails at bind
 * time instead of leaving a null field.
 */
package com.belmenix.credit18.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class MessageInfoActvitiy1_ViewBinding implements Unbinder {
  private MessageInfoActvitiy1 target;

  @UiThread
  public MessageInfoActvitiy1_ViewBinding(MessageInfoActvitiy1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageInfoActvitiy1_ViewBinding(MessageInfoActvitiy1 target, View source) {
    this.target = target;

    target.tvTitleTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleTitle, "field 'tvTitleTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageInfoActvitiy1 target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleTitle = null;
    target.tvTime = null;
    target.webView = null;
  }
}
