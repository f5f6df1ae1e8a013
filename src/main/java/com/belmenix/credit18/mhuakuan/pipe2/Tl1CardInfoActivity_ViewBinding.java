/*
 * Binds the card-info screen's views to fields of the activity and routes clicks on the right icon
 * and the new-card text to its onViewClicked handler. Constructing it looks up each view once by
 * ID, and throws if any is missing. unbind later nulls those fields and detaches both listeners,
 * and may run only once.
 */
package com.belmenix.credit18.mhuakuan.pipe2;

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

public class Tl1CardInfoActivity_ViewBinding implements Unbinder {
  private Tl1CardInfoActivity target;

  /**
   * Kept as a separate reference so unbind can still remove the click listener after it has nulled
   * the activity's own ivRight field.
   */
  private View ivRightView;

  private View tvNewView;

  @UiThread
  public Tl1CardInfoActivity_ViewBinding(Tl1CardInfoActivity target) {
    // Uses the window's decor view as the search root, so every bound ID must be somewhere in the
    // activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Tl1CardInfoActivity_ViewBinding(final Tl1CardInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the ID is absent, so a
    // layout lacking any of these views stops construction here.
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // The debouncing listener drops further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvBanksNumber = Utils.findRequiredViewAsType(source, R.id.tvBanksNumber, "field 'tvBanksNumber'", TextView.class);
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tvText1, "field 'tvText1'", TextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", TextView.class);
    target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tvText3, "field 'tvText3'", TextView.class);
    // The same handler serves both clickable views; it receives the clicked view, which is how it
    // can tell this one from ivRight.
    view = Utils.findRequiredView(source, R.id.tvNew, "field 'tvNew' and method 'onViewClicked'");
    target.tvNew = Utils.castView(view, R.id.tvNew, "field 'tvNew'", TextView.class);
    tvNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.userPhoneTv = Utils.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'userPhoneTv'", TextView.class);
    target.etphoneCode = Utils.findRequiredViewAsType(source, R.id.etphone_code, "field 'etphoneCode'", EditText.class);
    target.getPhonecodeTv = Utils.findRequiredViewAsType(source, R.id.get_phonecode_tv, "field 'getPhonecodeTv'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
    target.cardCertifyRl = Utils.findRequiredViewAsType(source, R.id.card_certify_rl, "field 'cardCertifyRl'", RelativeLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mBankImg = Utils.findRequiredViewAsType(source, R.id.bankImg, "field 'mBankImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Tl1CardInfoActivity target = this.target;
    // A second unbind call throws instead of silently succeeding, because the first call nulls
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRight = null;
    target.tvBankName = null;
    target.tvName = null;
    target.tvBanksNumber = null;
    target.tvText1 = null;
    target.tvText2 = null;
    target.tvText3 = null;
    target.tvNew = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.userPhoneTv = null;
    target.etphoneCode = null;
    target.getPhonecodeTv = null;
    target.tvCancel = null;
    target.tvOk = null;
    target.cardCertifyRl = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.mBankImg = null;

    // Detaching the listeners drops the anonymous classes, which hold the captured activity
    // through target.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvNewView.setOnClickListener(null);
    tvNewView = null;
  }
}
