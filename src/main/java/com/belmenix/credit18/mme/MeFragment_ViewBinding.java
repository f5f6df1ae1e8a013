/*
 * Binds a MeFragment to its views under a caller-supplied root through ButterKnife. The
 * constructor looks up every required view, assigns display views to the fragment's fields and
 * gives each clickable view a debouncing listener that calls the fragment's single onViewClicked.
 * Five views are both fields and click targets, fifteen are click targets only and fifteen are
 * fields only. Every click view is also held here, so unbind can null the fragment's twenty fields
 * and then detach all twenty listeners. unbind may run only once, after which the binding is
 * spent.
 */
package com.belmenix.credit18.mme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;
import com.github.siyamed.shapeimageview.CircularImageView;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind nulls it, and a null here is how a second unbind is detected.
   */
  private MeFragment target;

  /**
   * Each of these holds one clickable view only so that unbind can remove its listener. For the
   * fifteen click-only views, which have no fragment field, this is the only reference the binding
   * keeps.
   */
  private View meCIVClickView;
  private View tvUserInfoClickView;
  private View tvRealNameClickView;
  private View tvBindBankClickView;
  private View tvUpdatePwdClickView;
  private View tvSettingClickView;
  private View llConfirmClickView;
  private View tvBuyUseClickView;
  private View tvMineBillClickView;
  private View tvMineTradeClickView;
  private View ivMessageClickView;
  private View tvMeInviteClickView;
  private View tvFriendClickView;
  private View tvUserUpClickView;
  private View tvJoinTeamClickView;
  private View tvWarningClickView;
  private View llTiXianClickView;
  private View ll1ClickView;
  private View ll2ClickView;
  private View tvNotifyListClickView;

  /**
   * Must run on the UI thread. No overload finds a root on its own, so the caller passes source
   * and every lookup searches only beneath it. A view outside that tree counts as missing and
   * makes binding throw.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if meCIV is absent, and castView throws if it is not a
    // CircularImageView. The quoted text names the field and method in that exception. Capturing
    // target as final is what lets each anonymous listener call back into it.
    view = Utils.findRequiredView(source, R.id.meCIV, "field 'meCIV' and method 'onViewClicked'");
    target.meCIV = Utils.castView(view, R.id.meCIV, "field 'meCIV'", CircularImageView.class);
    meCIVClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All twenty listeners call the same method with the clicked view, so the fragment tells
        // them apart by the view's id.
        target.onViewClicked(clicked);
      }
    });
    // Display-only views use findRequiredViewAsType, which checks presence and type in one call
    // and attaches no listener.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvDongJie = Utils.findRequiredViewAsType(source, R.id.tvDongJie, "field 'tvDongJie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivMessage, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = Utils.castView(view, R.id.ivMessage, "field 'ivMessage'", ImageView.class);
    ivMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRealNameState = Utils.findRequiredViewAsType(source, R.id.tvRealNameState, "field 'tvRealNameState'", TextView.class);
    target.tvBindBankState = Utils.findRequiredViewAsType(source, R.id.tvBindBankState, "field 'tvBindBankState'", TextView.class);
    target.tvBuyUseState = Utils.findRequiredViewAsType(source, R.id.tvBuyUseState, "field 'tvBuyUseState'", TextView.class);
    target.tvChongZhi = Utils.findRequiredViewAsType(source, R.id.tvChongZhi, "field 'tvChongZhi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTiXian, "field 'llTiXian' and method 'onViewClicked'");
    target.llTiXian = Utils.castView(view, R.id.llTiXian, "field 'llTiXian'", LinearLayout.class);
    llTiXianClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTiXian = Utils.findRequiredViewAsType(source, R.id.tvTiXian, "field 'tvTiXian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMineBill, "field 'tvMineBill' and method 'onViewClicked'");
    target.tvMineBill = Utils.castView(view, R.id.tvMineBill, "field 'tvMineBill'", TextView.class);
    tvMineBillClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Fetched with no type, so viewMessage stays a plain View and any view class at that id is
    // accepted.
    target.viewMessage = Utils.findRequiredView(source, R.id.viewMessage, "field 'viewMessage'");
    // The cast requires the view at this id to be the library's WaveSwipeRefreshLayout or a
    // subclass of it.
    target.waveSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.waveSwipeRefreshLayout, "field 'waveSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.llConfirm, "field 'llConfirm' and method 'onViewClicked'");
    target.llConfirm = Utils.castView(view, R.id.llConfirm, "field 'llConfirm'", LinearLayout.class);
    llConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These m-prefixed fields read ids spelled differently, e.g. mMeMyincome from me_myincome and
    // mTvFriendNum from tvFriendNum, so renaming either the field or the id means editing this
    // line.
    target.mMeMyincome = Utils.findRequiredViewAsType(source, R.id.me_myincome, "field 'mMeMyincome'", TextView.class);
    target.mTvFriendNum = Utils.findRequiredViewAsType(source, R.id.tvFriendNum, "field 'mTvFriendNum'", TextView.class);
    target.mTvBroker = Utils.findRequiredViewAsType(source, R.id.tvBroker, "field 'mTvBroker'", TextView.class);
    target.mMeIsvip = Utils.findRequiredViewAsType(source, R.id.me_isvip, "field 'mMeIsvip'", TextView.class);
    // From here on the views are click targets only. Each is found, stored in this binding and
    // given a listener, with no fragment field, which is why the quoted text names just the
    // method.
    view = Utils.findRequiredView(source, R.id.tvUserInfo, "method 'onViewClicked'");
    tvUserInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRealName, "method 'onViewClicked'");
    tvRealNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBindBank, "method 'onViewClicked'");
    tvBindBankClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUpdatePwd, "method 'onViewClicked'");
    tvUpdatePwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSetting, "method 'onViewClicked'");
    tvSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBuyUse, "method 'onViewClicked'");
    tvBuyUseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMineTrade, "method 'onViewClicked'");
    tvMineTradeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMeInvite, "method 'onViewClicked'");
    tvMeInviteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFriend, "method 'onViewClicked'");
    tvFriendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserUp, "method 'onViewClicked'");
    tvUserUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJoinTeam, "method 'onViewClicked'");
    tvJoinTeamClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWarning, "method 'onViewClicked'");
    tvWarningClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ll1 and ll2 are required like the rest, so dropping either from the layout makes the whole
    // constructor throw.
    view = Utils.findRequiredView(source, R.id.ll1, "method 'onViewClicked'");
    ll1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2, "method 'onViewClicked'");
    ll2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNotifyList, "method 'onViewClicked'");
    tvNotifyListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // The local copy lets the check, the reset of this.target and the field clearing all act on
    // one reference. A second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // A fragment can outlive its view hierarchy, so clearing these fields lets the old views be
    // released while the fragment object stays.
    target.meCIV = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvBalance = null;
    target.tvDongJie = null;
    target.ivMessage = null;
    target.tvRealNameState = null;
    target.tvBindBankState = null;
    target.tvBuyUseState = null;
    target.tvChongZhi = null;
    target.llTiXian = null;
    target.tvTiXian = null;
    target.tvMineBill = null;
    target.viewMessage = null;
    target.waveSwipeRefreshLayout = null;
    target.llConfirm = null;
    target.mMeMyincome = null;
    target.mTvFriendNum = null;
    target.mTvBroker = null;
    target.mMeIsvip = null;

    // Each listener's anonymous class holds the fragment, so the listener is removed from the view
    // before the binding drops its own reference.
    meCIVClickView.setOnClickListener(null);
    meCIVClickView = null;
    tvUserInfoClickView.setOnClickListener(null);
    tvUserInfoClickView = null;
    tvRealNameClickView.setOnClickListener(null);
    tvRealNameClickView = null;
    tvBindBankClickView.setOnClickListener(null);
    tvBindBankClickView = null;
    tvUpdatePwdClickView.setOnClickListener(null);
    tvUpdatePwdClickView = null;
    tvSettingClickView.setOnClickListener(null);
    tvSettingClickView = null;
    llConfirmClickView.setOnClickListener(null);
    llConfirmClickView = null;
    tvBuyUseClickView.setOnClickListener(null);
    tvBuyUseClickView = null;
    tvMineBillClickView.setOnClickListener(null);
    tvMineBillClickView = null;
    tvMineTradeClickView.setOnClickListener(null);
    tvMineTradeClickView = null;
    ivMessageClickView.setOnClickListener(null);
    ivMessageClickView = null;
    tvMeInviteClickView.setOnClickListener(null);
    tvMeInviteClickView = null;
    tvFriendClickView.setOnClickListener(null);
    tvFriendClickView = null;
    tvUserUpClickView.setOnClickListener(null);
    tvUserUpClickView = null;
    tvJoinTeamClickView.setOnClickListener(null);
    tvJoinTeamClickView = null;
    tvWarningClickView.setOnClickListener(null);
    tvWarningClickView = null;
    // This list runs in a different order from the constructor but covers the same twenty views. A
    // new click view needs a field above, a listener in the constructor and an entry here.
    llTiXianClickView.setOnClickListener(null);
    llTiXianClickView = null;
    ll1ClickView.setOnClickListener(null);
    ll1ClickView = null;
    ll2ClickView.setOnClickListener(null);
    ll2ClickView = null;
    tvNotifyListClickView.setOnClickListener(null);
    tvNotifyListClickView = null;
  }
}
