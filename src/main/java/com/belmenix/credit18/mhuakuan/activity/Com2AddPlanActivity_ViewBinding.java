/*
 * Connects the add-plan screen's views to the activity's fields and sends taps on the date row,
 * the two image buttons, confirm and look to the activity's single onViewClicked handler. The
 * constructor looks up each view by id in the given root and fails if one is absent or of the
 * wrong type. unbind reverses this once, clearing the fields and the click listeners, so the
 * activity no longer holds the views or receives their events.
 */
package com.belmenix.credit18.mhuakuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class Com2AddPlanActivity_ViewBinding implements Unbinder {
  private Com2AddPlanActivity target;

  /**
   * The clickable views are kept apart from the activity's fields so unbind can detach their
   * listeners after those fields are nulled.
   */
  private View llDateClickView;

  private View ivJianClickView;

  private View ivJiaClickView;

  private View tvConfirmClickView;

  private View tvLookClickView;

  @UiThread
  public Com2AddPlanActivity_ViewBinding(Com2AddPlanActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Com2AddPlanActivity_ViewBinding(final Com2AddPlanActivity target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // All five listeners route to the same onViewClicked, which has to tell the source apart by
    // the view passed in. The debounced listener drops a second tap made before the first one has
    // been handled.
    view = Utils.findRequiredView(source, R.id.llDate, "field 'llDate' and method 'onViewClicked'");
    target.llDate = Utils.castView(view, R.id.llDate, "field 'llDate'", LinearLayout.class);
    llDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivJian, "field 'ivJian' and method 'onViewClicked'");
    target.ivJian = Utils.castView(view, R.id.ivJian, "field 'ivJian'", ImageView.class);
    ivJianClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivJia, "field 'ivJia' and method 'onViewClicked'");
    target.ivJia = Utils.castView(view, R.id.ivJia, "field 'ivJia'", ImageView.class);
    ivJiaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLook, "field 'tvLook' and method 'onViewClicked'");
    target.tvLook = Utils.castView(view, R.id.tvLook, "field 'tvLook'", TextView.class);
    tvLookClickView = view;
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
    Com2AddPlanActivity target = this.target;
    // A second call fails here, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.llDate = null;
    target.etMoney = null;
    target.ivJian = null;
    target.tvNumber = null;
    target.ivJia = null;
    target.tvConfirm = null;
    target.tvLook = null;

    // Listeners are removed so the views no longer refer back to the released activity.
    llDateClickView.setOnClickListener(null);
    llDateClickView = null;
    ivJianClickView.setOnClickListener(null);
    ivJianClickView = null;
    ivJiaClickView.setOnClickListener(null);
    ivJiaClickView = null;
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
    tvLookClickView.setOnClickListener(null);
    tvLookClickView = null;
  }
}
