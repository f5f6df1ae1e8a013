/*
 * Binds Cj1CardInfoActivity's view fields in ButterKnife's style. The constructor finds each
 * required view by id under the source view, casts it and stores it on the activity. It also wires
 * ivRight and tvNew to the activity's onViewClicked through debouncing listeners. unbind may run
 * only once: it nulls the activity's fields and removes both click listeners, and a second call
 * throws.
 */
package com.belmenix.credit18.mhuakuan.cj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class Cj1CardInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how a repeated unbind is detected.
   */
  private Cj1CardInfoActivity target;

  /**
   * The clicked views are kept apart from the activity's fields so unbind can still detach their
   * listeners after those fields are nulled.
   */
  private View ivRightView;
  private View tvNewView;

  @UiThread
  public Cj1CardInfoActivity_ViewBinding(Cj1CardInfoActivity target) {
    // The activity form searches from the window's decor view, so every id must be somewhere in
    // the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Cj1CardInfoActivity_ViewBinding(final Cj1CardInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is of another type, and the
    // quoted description appears in that error, so layout ids and field types must match.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    // Looked up once and used both as the field and as the click source, so the error text names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // The debouncing listener ignores a click that arrives right after one it has just handled, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNew, "field 'tvNew' and method 'onViewClicked'");
    target.tvNew = Utils.castView(view, R.id.tvNew, "field 'tvNew'", TextView.class);
    tvNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views get no listeners; they are only assigned.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvBanksNumber = Utils.findRequiredViewAsType(source, R.id.tvBanksNumber, "field 'tvBanksNumber'", TextView.class);
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tvText1, "field 'tvText1'", TextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", TextView.class);
    target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tvText3, "field 'tvText3'", TextView.class);
    target.mBankImg = Utils.findRequiredViewAsType(source, R.id.bankImg, "field 'mBankImg'", ImageView.class);
    target.userPhoneTv = Utils.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'userPhoneTv'", TextView.class);
    target.getPhonecodeTv = Utils.findRequiredViewAsType(source, R.id.get_phonecode_tv, "field 'getPhonecodeTv'", TextView.class);
    target.etphoneCode = Utils.findRequiredViewAsType(source, R.id.etphone_code, "field 'etphoneCode'", EditText.class);
    target.cardCertifyRl = Utils.findRequiredViewAsType(source, R.id.card_certify_rl, "field 'cardCertifyRl'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Cj1CardInfoActivity target = this.target;
    // Clearing target before any other work makes every later unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.ivRight = null;
    target.tvNew = null;
    target.tvTitle = null;
    target.tvBankName = null;
    target.tvName = null;
    target.tvBanksNumber = null;
    target.tvText1 = null;
    target.tvText2 = null;
    target.tvText3 = null;
    target.mBankImg = null;
    target.userPhoneTv = null;
    target.getPhonecodeTv = null;
    target.etphoneCode = null;
    target.cardCertifyRl = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvCancel = null;
    target.tvOk = null;

    // No null check is needed here, because the constructor either sets both views or throws.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvNewView.setOnClickListener(null);
    tvNewView = null;
  }
}
