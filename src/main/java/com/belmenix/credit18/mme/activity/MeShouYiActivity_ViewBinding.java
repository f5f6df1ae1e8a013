/*
 * Connects MeShouYiActivity to its layout. The constructor looks up each required view by id,
 * casts it, stores it in the activity's fields and attaches click listeners that forward to the
 * two onViewClicked overloads. It keeps its own reference to every view that has a listener, so
 * unbind can detach them. unbind clears all of this and may run only once; a second call throws.
 */
package com.belmenix.credit18.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class MeShouYiActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
   */
  private MeShouYiActivity target;

  /**
   * Kept only so unbind can remove the click listeners; the activity holds no field for most of
   * these views.
   */
  private View tvTiXianView;
  private View totleView;
  private View brokeView;
  private View vipView;
  private View memberView;
  private View tradView;
  private View moreView;

  @UiThread
  public MeShouYiActivity_ViewBinding(MeShouYiActivity target) {
    // Uses the window's decor view as the search root, so it finds views only after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeShouYiActivity_ViewBinding(final MeShouYiActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout or the view is not a TextView; the quoted text
    // names the field in that error.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    // This view is both a field and a click target, so it is looked up once untyped, then cast for
    // the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tvTiXian, "field 'tvTiXian' and method 'onViewClicked'");
    target.tvTiXian = Utils.castView(view, R.id.tvTiXian, "field 'tvTiXian'", TextView.class);
    tvTiXianView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // rapid double tap starts one account request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvShouYi1 = Utils.findRequiredViewAsType(source, R.id.tvShouYi1, "field 'tvShouYi1'", TextView.class);
    target.tvShouYi2 = Utils.findRequiredViewAsType(source, R.id.tvShouYi2, "field 'tvShouYi2'", TextView.class);
    target.mMyIncomeTotlemoney = Utils.findRequiredViewAsType(source, R.id.my_income_totlemoney, "field 'mMyIncomeTotlemoney'", TextView.class);
    target.mMyIncomeBrokemoney = Utils.findRequiredViewAsType(source, R.id.my_income_brokemoney, "field 'mMyIncomeBrokemoney'", TextView.class);
    target.mMyIncomeVipmoney = Utils.findRequiredViewAsType(source, R.id.my_income_vipmoney, "field 'mMyIncomeVipmoney'", TextView.class);
    target.mMyIncomeMembermoney = Utils.findRequiredViewAsType(source, R.id.my_income_membermoney, "field 'mMyIncomeMembermoney'", TextView.class);
    target.mMyIncomeTradmoney = Utils.findRequiredViewAsType(source, R.id.my_income_tradmoney, "field 'mMyIncomeTradmoney'", TextView.class);
    target.mMyIncomeTitle = Utils.findRequiredViewAsType(source, R.id.my_income_title, "field 'mMyIncomeTitle'", TextView.class);
    target.mMyIncomeIsbroker = Utils.findRequiredViewAsType(source, R.id.my_income_isbroker, "field 'mMyIncomeIsbroker'", LinearLayout.class);
    // Click-only rows have no field in the activity; all six share the View-taking overload, which
    // switches on the id.
    view = Utils.findRequiredView(source, R.id.my_income_totle, "method 'onViewClicked'");
    totleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_income_broke, "method 'onViewClicked'");
    brokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_income_vip, "method 'onViewClicked'");
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_income_member, "method 'onViewClicked'");
    memberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_income_trad, "method 'onViewClicked'");
    tradView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_income_more, "method 'onViewClicked'");
    moreView = view;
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
    MeShouYiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the exception above instead of nulling the fields
    // again.
    this.target = null;

    target.tvMoney = null;
    target.tvTiXian = null;
    target.tvShouYi1 = null;
    target.tvShouYi2 = null;
    target.mMyIncomeTotlemoney = null;
    target.mMyIncomeBrokemoney = null;
    target.mMyIncomeVipmoney = null;
    target.mMyIncomeMembermoney = null;
    target.mMyIncomeTradmoney = null;
    target.mMyIncomeTitle = null;
    target.mMyIncomeIsbroker = null;

    // Removing the listeners before dropping the references stops taps on still-attached views
    // from reaching an activity whose fields are now null.
    tvTiXianView.setOnClickListener(null);
    tvTiXianView = null;
    totleView.setOnClickListener(null);
    totleView = null;
    brokeView.setOnClickListener(null);
    brokeView = null;
    vipView.setOnClickListener(null);
    vipView = null;
    memberView.setOnClickListener(null);
    memberView = null;
    tradView.setOnClickListener(null);
    tradView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
