/*
 * Binds UpdateXinYongKaActivity's views by id, sends clicks on four of them to onViewClicked, and
 * undoes all of it in unbind. The one-argument constructor searches the activity's decor view. The
 * two-argument constructor requires each view, so a missing id or a wrong view type throws at bind
 * time. Each clickable view is kept in a field so that unbind can detach its listener.
 */
package com.belmenix.credit18.mhuakuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class UpdateXinYongKaActivity_ViewBinding implements Unbinder {
  private UpdateXinYongKaActivity target;

  private View view7f0800b1;

  private View view7f080196;

  private View view7f080183;

  private View view7f0802ae;

  @UiThread
  public UpdateXinYongKaActivity_ViewBinding(UpdateXinYongKaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateXinYongKaActivity_ViewBinding(final UpdateXinYongKaActivity target, View source) {
    this.target = target;

    View view;
    target.tvBanksNumber = Utils.findRequiredViewAsType(source, R.id.tvBanksNumber, "field 'tvBanksNumber'", TextView.class);
    target.etCVN2 = Utils.findRequiredViewAsType(source, R.id.etCVN2, "field 'etCVN2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.etTime, "field 'etTime' and method 'onViewClicked'");
    target.etTime = Utils.castView(view, R.id.etTime, "field 'etTime'", TextView.class);
    view7f0800b1 = view;
    // The debouncing listener drops rapid repeated clicks before calling onViewClicked with the
    // clicked view. The activity then switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZhangDanRi = Utils.findRequiredViewAsType(source, R.id.tvZhangDanRi, "field 'tvZhangDanRi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llZhangDanRi, "field 'llZhangDanRi' and method 'onViewClicked'");
    target.llZhangDanRi = Utils.castView(view, R.id.llZhangDanRi, "field 'llZhangDanRi'", LinearLayout.class);
    view7f080196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHuanKuanRi = Utils.findRequiredViewAsType(source, R.id.tvHuanKuanRi, "field 'tvHuanKuanRi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llHuanKuanRi, "field 'llHuanKuanRi' and method 'onViewClicked'");
    target.llHuanKuanRi = Utils.castView(view, R.id.llHuanKuanRi, "field 'llHuanKuanRi'", LinearLayout.class);
    view7f080183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    view7f0802ae = view;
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
    UpdateXinYongKaActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBanksNumber = null;
    target.etCVN2 = null;
    target.etTime = null;
    target.tvZhangDanRi = null;
    target.llZhangDanRi = null;
    target.tvHuanKuanRi = null;
    target.llHuanKuanRi = null;
    target.tvConfirm = null;

    // Removing the listeners drops their reference to the activity, so the views no longer keep it
    // reachable.
    view7f0800b1.setOnClickListener(null);
    view7f0800b1 = null;
    view7f080196.setOnClickListener(null);
    view7f080196 = null;
    view7f080183.setOnClickListener(null);
    view7f080183 = null;
    view7f0802ae.setOnClickListener(null);
    view7f0802ae = null;
  }
}
