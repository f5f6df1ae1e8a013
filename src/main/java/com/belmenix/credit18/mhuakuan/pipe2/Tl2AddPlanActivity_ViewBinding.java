/*
 * Connects a Tl2AddPlanActivity to its layout. The six display views tvDate, etMoney, tvNumber,
 * tvXiaofeeType, tvProvince and tvCity are stored into activity fields. Clicks on eight other
 * views are routed to the activity's single onViewClicked(View). Those eight click targets have no
 * activity fields, so this object alone holds them, and unbind() uses those references to detach
 * the listeners. Build it on the UI thread after the content view is set, and call unbind() only
 * once.
 */
package com.belmenix.credit18.mhuakuan.pipe2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class Tl2AddPlanActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which turns any further unbind() into an exception.
   */
  private Tl2AddPlanActivity target;

  /**
   * The only references to the click-target views; the activity has no fields for them, so these
   * are what unbind() relies on.
   */
  private View llDateView;
  private View ivJianView;
  private View ivJiaView;
  private View tvConfirmView;
  private View tvLookView;
  private View llProvinceView;
  private View llCityView;
  private View llXiaofeeTypeView;

  @UiThread
  public Tl2AddPlanActivity_ViewBinding(Tl2AddPlanActivity target) {
    // Searches from the window's decor view, so the content view must already be set or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Tl2AddPlanActivity_ViewBinding(final Tl2AddPlanActivity target, View source) {
    this.target = target;

    // Throws when the id is missing under source or the view has another class; the quoted text
    // names the field in that error.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    // Looked up by the id tv_xiaofee_type, which differs in form from the field name; it is the id
    // that must match the layout.
    target.tvXiaofeeType = Utils.findRequiredViewAsType(source, R.id.tv_xiaofee_type, "field 'tvXiaofeeType'", TextView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    // Click-only views are looked up as plain View with no cast, so any View subclass in the
    // layout is accepted; the description names only the method in the missing-view error.
    View view = Utils.findRequiredView(source, R.id.llDate, "method 'onViewClicked'");
    llDateView = view;
    // Every listener passes the clicked view to the same onViewClicked(View), so that one method
    // receives clicks from all eight views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivJian, "method 'onViewClicked'");
    ivJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivJia, "method 'onViewClicked'");
    ivJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLook, "method 'onViewClicked'");
    tvLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llProvince, "method 'onViewClicked'");
    llProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCity, "method 'onViewClicked'");
    llCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xiaofee_type, "method 'onViewClicked'");
    llXiaofeeTypeView = view;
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
    Tl2AddPlanActivity target = this.target;
    // this.target is cleared on the next line, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the six display fields exist on the activity, so only they are nulled there.
    target.tvDate = null;
    target.etMoney = null;
    target.tvNumber = null;
    target.tvXiaofeeType = null;
    target.tvProvince = null;
    target.tvCity = null;

    // Each anonymous listener holds the activity as its captured target; clearing it stops later
    // clicks from reaching onViewClicked after unbind.
    llDateView.setOnClickListener(null);
    llDateView = null;
    ivJianView.setOnClickListener(null);
    ivJianView = null;
    ivJiaView.setOnClickListener(null);
    ivJiaView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvLookView.setOnClickListener(null);
    tvLookView = null;
    llProvinceView.setOnClickListener(null);
    llProvinceView = null;
    llCityView.setOnClickListener(null);
    llCityView = null;
    llXiaofeeTypeView.setOnClickListener(null);
    llXiaofeeTypeView = null;
  }
}
