/*
 * Connects the views of an AddXiaoFeiPlanActivity layout to the activity's fields, and sends
 * clicks on six of them to the activity's single onViewClicked method. The constructor looks up
 * each id under a source view, casts the result to the field's type and, for clickable views,
 * attaches a debouncing listener while keeping the view in a private field. unbind reverses this:
 * it nulls the activity's fields and detaches every listener. It may run only once, because the
 * first call clears target and a second call then throws IllegalStateException.
 */
package com.belmenix.credit18.mhuakuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class AddXiaoFeiPlanActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared.
   */
  private AddXiaoFeiPlanActivity target;

  /**
   * Each *Click field keeps its clickable view so unbind can still reach it after the matching
   * activity field has been nulled.
   */
  private View llDate1Click;

  private View llDate2Click;

  private View llType1Click;

  private View llType2Click;

  private View tvLookClick;

  private View tvConfirmClick;

  @UiThread
  public AddXiaoFeiPlanActivity_ViewBinding(AddXiaoFeiPlanActivity target) {
    // The default source is the window's decor view, so every id is searched across the whole
    // window. A required view that is not found fails the lookup, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddXiaoFeiPlanActivity_ViewBinding(AddXiaoFeiPlanActivity target, View source) {
    this.target = target;

    View view;
    target.tvDate1 = Utils.findRequiredViewAsType(source, R.id.tvDate1, "field 'tvDate1'", TextView.class);
    // One lookup serves both the field and the click binding. The description string names both,
    // so a missing view reports what needed it.
    view = Utils.findRequiredView(source, R.id.llDate1, "field 'llDate1' and method 'onViewClicked'");
    target.llDate1 = Utils.castView(view, R.id.llDate1, "field 'llDate1'", LinearLayout.class);
    llDate1Click = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners forward to the same method, which has to tell the views apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvDate2 = Utils.findRequiredViewAsType(source, R.id.tvDate2, "field 'tvDate2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llDate2, "field 'llDate2' and method 'onViewClicked'");
    target.llDate2 = Utils.castView(view, R.id.llDate2, "field 'llDate2'", LinearLayout.class);
    llDate2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tvType1, "field 'tvType1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llType1, "field 'llType1' and method 'onViewClicked'");
    target.llType1 = Utils.castView(view, R.id.llType1, "field 'llType1'", LinearLayout.class);
    llType1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvType2 = Utils.findRequiredViewAsType(source, R.id.tvType2, "field 'tvType2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llType2, "field 'llType2' and method 'onViewClicked'");
    target.llType2 = Utils.castView(view, R.id.llType2, "field 'llType2'", LinearLayout.class);
    llType2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etMoney is bound as a field only and gets no listener.
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvLook, "field 'tvLook' and method 'onViewClicked'");
    target.tvLook = Utils.castView(view, R.id.tvLook, "field 'tvLook'", TextView.class);
    tvLookClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClick = view;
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
    AddXiaoFeiPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind hits the guard above.
    this.target = null;

    target.tvDate1 = null;
    target.llDate1 = null;
    target.tvDate2 = null;
    target.llDate2 = null;
    target.tvType1 = null;
    target.llType1 = null;
    target.tvType2 = null;
    target.llType2 = null;
    target.etMoney = null;
    target.tvLook = null;
    target.tvConfirm = null;

    // Listeners are removed through the saved views rather than the activity's fields, which are
    // already null at this point.
    llDate1Click.setOnClickListener(null);
    llDate1Click = null;
    llDate2Click.setOnClickListener(null);
    llDate2Click = null;
    llType1Click.setOnClickListener(null);
    llType1Click = null;
    llType2Click.setOnClickListener(null);
    llType2Click = null;
    tvLookClick.setOnClickListener(null);
    tvLookClick = null;
    tvConfirmClick.setOnClickListener(null);
    tvConfirmClick = null;
  }
}
