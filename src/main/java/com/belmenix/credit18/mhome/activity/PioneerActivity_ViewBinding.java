/*
 * Connects PioneerActivity to its layout. It looks up the banner and marquee views into the
 * activity's fields and wires four tile views to onViewClicked through debounced listeners. It
 * keeps the tile views so that unbind can detach their listeners and clear every reference; a
 * second unbind throws.
 */
package com.belmenix.credit18.mhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;
import com.belmenix.credit18.view.MarqueeTextView;
import com.youth.banner.Banner;

public class PioneerActivity_ViewBinding implements Unbinder {
  private PioneerActivity target;

  private View pioneerZixunView;
  private View pioneerKefuView;
  private View pioneerXiangmuView;
  private View pioneerShangchengView;

  @UiThread
  public PioneerActivity_ViewBinding(PioneerActivity target) {
    // When no root is given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PioneerActivity_ViewBinding(final PioneerActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is not in the layout, so the activity never sees a null
    // banner or marquee.
    target.mPioneerBanner = Utils.findRequiredViewAsType(source, R.id.pioneer_banner, "field 'mPioneerBanner'", Banner.class);
    target.mMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.marqueeTextView, "field 'mMarqueeTextView'", MarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.pioneer_zixun, "method 'onViewClicked'");
    pioneerZixunView = view;
    // The debouncing listener ignores a click that arrives right after a handled one, so a quick
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pioneer_kefu, "method 'onViewClicked'");
    pioneerKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pioneer_xiangmu, "method 'onViewClicked'");
    pioneerXiangmuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pioneer_shangcheng, "method 'onViewClicked'");
    pioneerShangchengView = view;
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
    PioneerActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPioneerBanner = null;
    target.mMarqueeTextView = null;

    // Listeners are removed so the tile views stop holding on to the activity.
    pioneerZixunView.setOnClickListener(null);
    pioneerZixunView = null;
    pioneerKefuView.setOnClickListener(null);
    pioneerKefuView = null;
    pioneerXiangmuView.setOnClickListener(null);
    pioneerXiangmuView = null;
    pioneerShangchengView.setOnClickListener(null);
    pioneerShangchengView = null;
  }
}
