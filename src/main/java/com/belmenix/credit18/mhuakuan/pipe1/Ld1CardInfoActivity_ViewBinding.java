/*
 * Binds the views of an Ld1CardInfoActivity through ButterKnife's Unbinder. The constructor looks
 * up about twenty views by resource id, starting from the window's decor view or a given root, and
 * stores each one in a field of the activity. It also attaches debounced click listeners to
 * ivRight and tvNew that both call the activity's single onViewClicked. unbind nulls every stored
 * field, removes both listeners, and may run only once per binding.
 */
package com.belmenix.credit18.mhuakuan.pipe1;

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

public class Ld1CardInfoActivity_ViewBinding implements Unbinder {
  private Ld1CardInfoActivity target;

  /**
   * The two clickable views are held here so unbind can detach their listeners even after the
   * activity's own fields are cleared.
   */
  private View viewIvRight;

  private View viewTvNew;

  @UiThread
  public Ld1CardInfoActivity_ViewBinding(Ld1CardInfoActivity target) {
    // The one-argument form roots every lookup at the decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ld1CardInfoActivity_ViewBinding(final Ld1CardInfoActivity target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and the method, so a missing ivRight view fails with a
    // message that points at both bindings.
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // ivRight and tvNew both land in the same onViewClicked, so that method has to tell them
        // apart by the clicked view's id.
        target.onViewClicked(v);
      }
    });
    // Each findRequiredViewAsType throws if the id is missing from the layout or the view is not
    // of the given class, so the binding either succeeds whole or fails at construction.
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvBanksNumber = Utils.findRequiredViewAsType(source, R.id.tvBanksNumber, "field 'tvBanksNumber'", TextView.class);
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tvText1, "field 'tvText1'", TextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", TextView.class);
    target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tvText3, "field 'tvText3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvNew, "field 'tvNew' and method 'onViewClicked'");
    target.tvNew = Utils.castView(view, R.id.tvNew, "field 'tvNew'", TextView.class);
    viewTvNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The field names differ from the ids here (user_phone_tv becomes userPhoneTv, etphone_code
    // becomes etphoneCode), so renaming an id in the layout means updating this string too.
    target.userPhoneTv = Utils.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'userPhoneTv'", TextView.class);
    target.etphoneCode = Utils.findRequiredViewAsType(source, R.id.etphone_code, "field 'etphoneCode'", EditText.class);
    target.getPhonecodeTv = Utils.findRequiredViewAsType(source, R.id.get_phonecode_tv, "field 'getPhonecodeTv'", TextView.class);
    // tvCancel and tvOk are only looked up; no listener is attached to them in this binding.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
    target.cardCertifyRl = Utils.findRequiredViewAsType(source, R.id.card_certify_rl, "field 'cardCertifyRl'", RelativeLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // mBankImg is bound from the id bankImg, the one field whose name adds a prefix to its id.
    target.mBankImg = Utils.findRequiredViewAsType(source, R.id.bankImg, "field 'mBankImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Ld1CardInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views so that any later unbind call fails at the null check
    // above.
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

    // Detaching both listeners drops the anonymous classes' references to the activity before the
    // saved views are released.
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewTvNew.setOnClickListener(null);
    viewTvNew = null;
  }
}
