/*
 * Connects MainActivity's five tab TextViews to their layout views and sends every tab click to
 * onViewClicked. The constructor finds each id under the given root, stores the view in the
 * activity's field and keeps its own reference, so unbind can later detach the listener and clear
 * both sides. It must be built after the layout is set, and unbind can run only once.
 */
package com.belmenix.credit18.mstart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind; a null value marks the bindings as cleared.
   */
  private MainActivity target;

  private View tvModule1ClickView;
  private View tvModule2ClickView;
  private View tvModule3ClickView;
  private View tvModule4ClickView;
  private View tvModule5ClickView;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run, as it does
   * before ButterKnife.bind in onCreate.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and its message names both
    // the field and the click method. castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tvModule1, "field 'tvModule1' and method 'onViewClicked'");
    target.tvModule1 = Utils.castView(view, R.id.tvModule1, "field 'tvModule1'", TextView.class);
    tvModule1ClickView = view;
    // DebouncingOnClickListener lets through only one click at a time, so rapid taps on the tabs
    // do not run two tab switches at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvModule2, "field 'tvModule2' and method 'onViewClicked'");
    target.tvModule2 = Utils.castView(view, R.id.tvModule2, "field 'tvModule2'", TextView.class);
    tvModule2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvModule3, "field 'tvModule3' and method 'onViewClicked'");
    target.tvModule3 = Utils.castView(view, R.id.tvModule3, "field 'tvModule3'", TextView.class);
    tvModule3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvModule4, "field 'tvModule4' and method 'onViewClicked'");
    target.tvModule4 = Utils.castView(view, R.id.tvModule4, "field 'tvModule4'", TextView.class);
    tvModule4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvModule5, "field 'tvModule5' and method 'onViewClicked'");
    target.tvModule5 = Utils.castView(view, R.id.tvModule5, "field 'tvModule5'", TextView.class);
    tvModule5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears the activity's view fields and removes every click listener, so the views no longer
   * hold the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before anything else, which makes a second unbind fail on the check above.
    this.target = null;

    target.tvModule1 = null;
    target.tvModule2 = null;
    target.tvModule3 = null;
    target.tvModule4 = null;
    target.tvModule5 = null;

    tvModule1ClickView.setOnClickListener(null);
    tvModule1ClickView = null;
    tvModule2ClickView.setOnClickListener(null);
    tvModule2ClickView = null;
    tvModule3ClickView.setOnClickListener(null);
    tvModule3ClickView = null;
    tvModule4ClickView.setOnClickListener(null);
    tvModule4ClickView = null;
    tvModule5ClickView.setOnClickListener(null);
    tvModule5ClickView = null;
  }
}
