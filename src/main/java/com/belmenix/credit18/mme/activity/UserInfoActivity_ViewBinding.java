/*
 * Connects UserInfoActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up every view by id, failing with a message naming the field if a view is
 * missing or has the wrong type. It attaches debouncing click listeners to rlTab1, rlTab5 and
 * rlTab6, and all of them call onViewClicked. unbind reverses this once by nulling the target's
 * fields and removing the listeners; a second call throws.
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
import com.github.siyamed.shapeimageview.CircularImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a repeated unbind is detected.
   */
  private UserInfoActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners after the target's fields
   * are nulled.
   */
  private View rlTab1ClickView;
  private View rlTab5ClickView;
  private View rlTab6ClickView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the activity's decor view as the search root, so the content view must already be set,
    // as onCreate does before calling bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.meCIV = Utils.findRequiredViewAsType(source, R.id.meCIV, "field 'meCIV'", CircularImageView.class);
    view = Utils.findRequiredView(source, R.id.rlTab1, "field 'rlTab1' and method 'onViewClicked'");
    target.rlTab1 = Utils.castView(view, R.id.rlTab1, "field 'rlTab1'", RelativeLayout.class);
    rlTab1ClickView = view;
    // DebouncingOnClickListener drops a click that arrives right after one it already handled, so
    // a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", TextView.class);
    target.rlTab2 = Utils.findRequiredViewAsType(source, R.id.rlTab2, "field 'rlTab2'", RelativeLayout.class);
    target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tvText3, "field 'tvText3'", TextView.class);
    target.rlTab3 = Utils.findRequiredViewAsType(source, R.id.rlTab3, "field 'rlTab3'", RelativeLayout.class);
    target.tvText4 = Utils.findRequiredViewAsType(source, R.id.tvText4, "field 'tvText4'", TextView.class);
    target.rlTab4 = Utils.findRequiredViewAsType(source, R.id.rlTab4, "field 'rlTab4'", RelativeLayout.class);
    target.tvText5 = Utils.findRequiredViewAsType(source, R.id.tvText5, "field 'tvText5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlTab5, "field 'rlTab5' and method 'onViewClicked'");
    target.rlTab5 = Utils.castView(view, R.id.rlTab5, "field 'rlTab5'", RelativeLayout.class);
    rlTab5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvText6 = Utils.findRequiredViewAsType(source, R.id.tvText6, "field 'tvText6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlTab6, "field 'rlTab6' and method 'onViewClicked'");
    target.rlTab6 = Utils.castView(view, R.id.rlTab6, "field 'rlTab6'", RelativeLayout.class);
    rlTab6ClickView = view;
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
    UserInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meCIV = null;
    target.rlTab1 = null;
    target.tvText2 = null;
    target.rlTab2 = null;
    target.tvText3 = null;
    target.rlTab3 = null;
    target.tvText4 = null;
    target.rlTab4 = null;
    target.tvText5 = null;
    target.rlTab5 = null;
    target.tvText6 = null;
    target.rlTab6 = null;

    rlTab1ClickView.setOnClickListener(null);
    rlTab1ClickView = null;
    rlTab5ClickView.setOnClickListener(null);
    rlTab5ClickView = null;
    rlTab6ClickView.setOnClickListener(null);
    rlTab6ClickView = null;
  }
}
