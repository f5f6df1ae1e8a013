/*
 * Connects ShareInfoActivity to its layout: the constructor looks up five views by id into the
 * activity's fields and gives four views click listeners that all call onViewClicked. unbind
 * reverses this by clearing those fields and listeners. The four clickable views are kept in
 * fields only so unbind can reach them.
 */
package com.belmenix.credit18.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;

public class ShareInfoActivity_ViewBinding implements Unbinder {
  private ShareInfoActivity target;

  private View ivLeftView;
  private View shareInfoSaveView;
  private View shareInfoLinkView;
  private View shareInfoPicView;

  @UiThread
  public ShareInfoActivity_ViewBinding(ShareInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareInfoActivity_ViewBinding(final ShareInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted string names the field in that error.
    target.mShareInfoImg = Utils.findRequiredViewAsType(source, R.id.share_info_img, "field 'mShareInfoImg'", ImageView.class);
    target.mShareInfoQrcode = Utils.findRequiredViewAsType(source, R.id.share_info_qrcode, "field 'mShareInfoQrcode'", ImageView.class);
    target.mShareInfoPhone = Utils.findRequiredViewAsType(source, R.id.share_info_phone, "field 'mShareInfoPhone'", TextView.class);
    target.mShareInfoShare = Utils.findRequiredViewAsType(source, R.id.share_info_share, "field 'mShareInfoShare'", FrameLayout.class);
    target.mShareInfoLocation = Utils.findRequiredViewAsType(source, R.id.share_info_location, "field 'mShareInfoLocation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onViewClicked'");
    ivLeftView = view;
    // DebouncingOnClickListener ignores a second click that lands before its reset runs on the
    // main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_info_save, "method 'onViewClicked'");
    shareInfoSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_info_link, "method 'onViewClicked'");
    shareInfoLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_info_pic, "method 'onViewClicked'");
    shareInfoPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Works once per binding: target is nulled first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShareInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareInfoImg = null;
    target.mShareInfoQrcode = null;
    target.mShareInfoPhone = null;
    target.mShareInfoShare = null;
    target.mShareInfoLocation = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    shareInfoSaveView.setOnClickListener(null);
    shareInfoSaveView = null;
    shareInfoLinkView.setOnClickListener(null);
    shareInfoLinkView = null;
    shareInfoPicView.setOnClickListener(null);
    shareInfoPicView = null;
  }
}
