/*
 * Shows one credit card's details for the card id passed in the "id" intent extra, and hosts a
 * one-tab pager that holds the card's plan list. Each load fills the header views and caches the
 * card info and repayment date, which checkPay then reads to decide whether a new plan may be
 * added. checkPay asks payInfo for the user's purchase status and then blocks, opens the real-name
 * page, starts a card bind, or opens the add-plan page. A bind that answers "1999" shows an inline
 * SMS-code panel, and the autoGO flag carries the flow from a confirmed code through the next load
 * back into checkPay. A "more" popup offers editing, deleting the card or its plan, unfreezing and
 * viewing finished plans, and both deletes are confirmed in a second full-screen popup.
 */
package com.belmenix.credit18.mhuakuan.pipe2;

import android.dy.utils.StringSubUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderPersonal;
import com.belmenix.credit18.api.LoaderRefund;
import com.belmenix.credit18.api.LoaderRefundTl;
import com.belmenix.credit18.api.bean.ResponseStatusBean;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.common.TabLayoutVPAdapter;
import com.belmenix.credit18.mhuakuan.activity.UpdateXinYongKaActivity;
import com.belmenix.credit18.mhuakuan.bean.XinYongKaInfoBean;
import com.belmenix.credit18.mme.activity.BuyShiYongQuanActivity;
import com.belmenix.credit18.mme.bean.ShiYongQuanXianBean;
import com.belmenix.credit18.view.PopupWindow7;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;

/**
 * 信用卡详情
 */


public class Tl1CardInfoActivity extends BaseSwipeActivity {


    @BindView(R.id.bankImg)
    ImageView mBankImg;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.user_phone_tv)
    TextView userPhoneTv;
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvBanksNumber)
    TextView tvBanksNumber;
    @BindView(R.id.tvText1)
    TextView tvText1;
    @BindView(R.id.tvText2)
    TextView tvText2;
    @BindView(R.id.tvText3)
    TextView tvText3;
    @BindView(R.id.tvNew)
    TextView tvNew;
    @BindView(R.id.card_certify_rl)
    RelativeLayout cardCertifyRl;
    @BindView(R.id.etphone_code)
    EditText etphoneCode;
    @BindView(R.id.get_phonecode_tv)
    TextView getPhonecodeTv;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvOk)
    TextView tvOk;


    private TabLayoutVPAdapter viewPagerAdapter;
    /**
     * Holds at most one Tl1CardPlanFragment. It stays empty until a load takes the "9999" branch,
     * so code that pokes the fragment checks isEmpty first.
     */
    private ArrayList<Fragment> fragmentlist = new ArrayList<>();
    /**
     * Built on the first tap of ivRight and reused after that; onDestroy dismisses it if it was
     * ever built.
     */
    private PopupWindow7 settingPopup;
    /**
     * Every request made here, and every page opened from here, is keyed by this id.
     */
    private String cardId;
    /**
     * Repayment day text from the last load. checkPay returns without doing anything while it is
     * empty, which also covers the time before any load has finished.
     */
    private String huanKuanDate;
    /**
     * Null until the first load that takes the "9999" branch. checkPay reads is_plan, is_realname
     * and is_confirm from it.
     */
    private XinYongKaInfoBean.InfoBean xykInfo;
    /**
     * Set by the two delete menu items just before initPopupDelete, which reads it for both the
     * title and the confirm action.
     */
    private String deleteSelect;//1是删除卡 2是删除计划
    /**
     * Set when a bind answers "1999" and again after the SMS code is confirmed. It is cleared by
     * the panel's cancel, by any non-"9999" load and by a failed load.
     */
    private boolean autoGO = false;//自动向后执行的逻辑
    /**
     * Only the first onResume passes true to requestList.
     */
    private boolean isFirst = true;//是不是第一次拿数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinyongka_info);
        // Views must be bound before initView, because initView and the panel listeners use the
        // bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While a bind flow is pending, resuming starts no load. The load started after the SMS
        // confirm is the one that reruns checkPay.
        if (autoGO) {
            return;
        }
        requestList(isFirst, false);
        // Cleared as soon as the first request is issued, whether or not it succeeds, so no later
        // resume passes true again; a later successful load still builds the tab while it is missing.
        if (isFirst) {
            isFirst = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (settingPopup != null) {
            settingPopup.dismiss();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();

        tvTitle.setText("信用卡详情");
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cardId = getIntent().getStringExtra("id");
        // A null or empty id ends the page through errorOut. The menu icon and the SMS panel
        // listeners are then never set up.
        if (cardId == null || cardId.isEmpty()) {
            errorOut();
            return;
        }
        ivRight.setImageResource(R.mipmap.more);
        ivRight.setVisibility(View.VISIBLE);
        initPopCertify();
    }

    @OnClick({R.id.ivRight, R.id.tvNew})
    public void onViewClicked(View view) {
        // ivRight opens the settings menu and builds it on first use; tvNew runs the purchase
        // check that leads to adding a plan.
        switch (view.getId()) {
            case R.id.ivRight:
                if (settingPopup == null) {
                    initPopupSetting();
                }
                settingPopup.showAsDropDown(ivRight);
                break;
            case R.id.tvNew:
                checkPay();
                break;
        }
    }


    /**
     * The isFirst parameter shadows the field of the same name. Passing true forces the plan tab
     * to be rebuilt even when one already exists.
     */
    private void requestList(final boolean isFirst, final boolean refresh) {
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        // Loads card info with the user id, the fixed type "2" and cardId. It does nothing when no
        // user is logged in.
        LoaderRefund.getInstance().info(MyApp.userData.getId(), "2", cardId).subscribe(new Action1<XinYongKaInfoBean>() {
            @Override
            public void call(XinYongKaInfoBean xinYongKaInfo) {
                dismissProgressDialog();
                if (TextUtils.equals(xinYongKaInfo.getStatus(), "9999")) {
                    showData(xinYongKaInfo.getInfo());
                    xykInfo = xinYongKaInfo.getInfo();
                    // The list is cleared before the add, so it never holds more than one
                    // fragment. Both a forced load and the first successful load build a new
                    // adapter and rebind the tabs.
                    if (isFirst || fragmentlist.isEmpty()) {
                        Tl1CardPlanFragment tabFragment;
                        String[] mTitles = {"分期计划列表"};
                        tabFragment = new Tl1CardPlanFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", cardId);
                        tabFragment.setArguments(bundle);
                        fragmentlist.clear();
                        fragmentlist.add(tabFragment);
                        viewPagerAdapter = new TabLayoutVPAdapter(getSupportFragmentManager(), fragmentlist, mTitles);
                        // The limit equals the number of titles, here 1, so the single page is
                        // kept.
                        viewPager.setOffscreenPageLimit(mTitles.length);
                        viewPager.setAdapter(viewPagerAdapter);
                        tabLayout.setupWithViewPager(viewPager);
                    }
                    // The flag is cleared before checkPay runs, so a load started later cannot run
                    // checkPay a second time.
                    if (autoGO) {
                        autoGO = false;
                        checkPay();
                    }
                } else {
                    // A load that takes any other status shows the server message and ends any
                    // pending bind flow.
                    autoGO = false;
                    notifyPopup(xinYongKaInfo.getMessage(), false, false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissProgressDialog();
                // Clearing the flag on a network error lets the next onResume load again.
                autoGO = false;
                showLog("请求信用卡详情返回:", "失败" + throwable.toString());
            }
        });
    }

    /**
     * Fills the header from one info bean. Text goes through strNull, and the statement and
     * repayment days get a "号" suffix while money gets "元". For example, a repayment date of "15"
     * shows as "15号" and stores "15" in huanKuanDate.
     */
    private void showData(XinYongKaInfoBean.InfoBean info) {
        userPhoneTv.setText(strNull(info.getPhone()));
        tvBankName.setText(strNull(info.getBank_name()));
        tvName.setText(strNull(info.getRealname()));
        String bankNum = StringSubUtil.getBankEnding(info.getBank_num());
        tvBanksNumber.setText(bankNum);
        tvText1.setText(strNull(info.getStatement_date()) + "号");
        tvText2.setText(strNull(info.getRepayment_date()) + "号");
        huanKuanDate = strNull(info.getRepayment_date());
        tvText3.setText(strNull(info.getMoney()) + "元");
        // The logo is fetched only when a URL is present. NO_CACHE on both memory and network
        // policy makes Picasso skip its memory and disk caches for this load, and the touxiang
        // image is shown if the load fails.
        if (info.getBanklogo() != null) {
            Picasso.with(this).load(info.getBanklogo())
                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                    .error(R.mipmap.touxiang)
                    .into(mBankImg);
        }

    }


    /**
     * Decides what the new-plan button does, from the purchase status returned by payInfo and the
     * cached card info. The checks run in order: pay_status, then is_plan, then real-name status,
     * then bind status.
     */
    private void checkPay() {
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        LoaderPersonal.getInstance().payInfo(MyApp.userData.getId()).subscribe(new Action1<ShiYongQuanXianBean>() {
            @Override
            public void call(ShiYongQuanXianBean bean) {
                dismissProgressDialog();
                if (TextUtils.equals(bean.getStatus(), "9999")) {
                    if (TextUtils.equals("1", bean.getInfo().getPay_status())) {
                        // Returns quietly until a load has filled both the repayment date and the
                        // card info.
                        if (TextUtils.isEmpty(huanKuanDate) || xykInfo == null) {
                            return;
                        }
                        // An is_plan value of "1" blocks adding a plan and shows a message
                        // instead.
                        if (TextUtils.equals("1", xykInfo.getIs_plan())) {
                            notifyPopup("您的信用卡还有计划未执行完，暂时不能新增！", false, false);
                        } else {
                            if (xykInfo.getIs_realname().contains("1")) {
                                // With real name and bind both marked "1", the panel is hidden and
                                // Tl2AddPlanActivity gets the card id, type "2" and the repayment
                                // day.
                                if (xykInfo.getIs_confirm().contains("1")) {//已成功绑卡
                                    cardCertifyRl.setVisibility(View.GONE);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", cardId);
                                    bundle.putString("type", "2");
                                    bundle.putString("huankuan", huanKuanDate);
                                    jumpToPage(Tl2AddPlanActivity.class, bundle);
                                } else {//未绑定
                                    tonglianBind();
                                }
                            } else {//未实名
                                jumpToPage(Tl1RegisterActivity.class);
                            }
                        }
                    } else {
                        // A pay_status of "0" shows a message and opens the purchase page; any
                        // other value other than "1" shows the under-review message.
                        if (bean.getInfo().getPay_status().equals("0")) {
                            //未购买服务
                            notifyPopup("请先购买使用权！", false, false);
                            jumpToPage(BuyShiYongQuanActivity.class);
                        } else {
                            //审核中
                            notifyPopup("您购买的使用权正在审核中，请耐心等待！", false, false);
                        }
                    }
                } else {
                    notifyPopup(bean.getMessage(), false, false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed status request shows a long toast and makes no decision.
                showToastLong("使用权状态未获取到...");
                dismissProgressDialog();
            }
        });
    }

    /**
     * Wires the SMS panel, which is part of the layout and stays hidden until a bind asks for a
     * code.
     */
    private void initPopCertify() {
        getPhonecodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tonglianSMSCertify();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling closes the panel, drops the pending flow and reloads without
                // rebuilding the tab.
                cardCertifyRl.setVisibility(View.GONE);
                autoGO = false;
                requestList(false, true);
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel stays open until the confirm succeeds, so a wrong code can be typed
                // again or the bind cancelled.
                commitCertifyTonglian();
            }
        });
    }


    /**
     * Starts binding the card. A "9999" answer reloads the details, a "1999" answer opens the SMS
     * panel, and any other answer shows the server message.
     */
    private void tonglianBind() {
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        LoaderRefundTl.getInstance().bindcard(MyApp.userData.getId(), cardId).subscribe(new Action1<ResponseStatusBean>() {
            @Override
            public void call(ResponseStatusBean responseStatusBean) {
                dismissProgressDialog();
                if ("9999".equals(responseStatusBean.getStatus())) {
                    requestList(false, true);
                } else if (responseStatusBean.getStatus().equals("1999")) {
                    // Setting the flag here keeps onResume from reloading while the user leaves to
                    // read the SMS.
                    autoGO = true;
                    //填写验证码页面
                    cardCertifyRl.setVisibility(View.VISIBLE);
                    // Starts the 60-second countdown on the get-code label.
                    mTimer.start();
                } else {
                    notifyPopup(responseStatusBean.getMessage(), false, false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissProgressDialog();
                showToastFailure();
            }
        });
    }

    /**
     * Asks the server to resend the bind SMS, and restarts the countdown when the server returns
     * "9999".
     */
    private void tonglianSMSCertify() {
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        LoaderRefundTl.getInstance().reSendBindSms(MyApp.userData.getId(), cardId).subscribe(new Action1<ResponseStatusBean>() {
            @Override
            public void call(ResponseStatusBean responseStatusBean) {
                dismissProgressDialog();
                if ("9999".equals(responseStatusBean.getStatus())) {
                    showToast("短信验证码已发送，请注意查收");
                    mTimer.start();
                } else {
                    notifyPopup(responseStatusBean.getMessage(), false, false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissProgressDialog();
                showToastFailure();
            }
        });
    }

    /**
     * Sends the typed code with the keys cardid, userid and smscode. An empty field stops here
     * with a toast and sends nothing.
     */
    private void commitCertifyTonglian() {
        if (MyApp.userData == null) {
            return;
        }
        if (TextUtils.isEmpty(etphoneCode.getText())) {
            showToast("请输入正确的短信验证码！");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("cardid", cardId);
        map.put("userid", MyApp.userData.getId());
        map.put("smscode", etphoneCode.getText().toString());
        showProgressDialog();
        LoaderRefundTl.getInstance().bindCardConfirm(map).subscribe(new Action1<ResponseStatusBean>() {
            @Override
            public void call(ResponseStatusBean responseStatusBean) {
                dismissProgressDialog();
                // On success the panel is closed, the input is cleared and autoGO is set before
                // the reload. The reload's success branch then clears autoGO and calls checkPay,
                // which opens the add-plan page if is_confirm now contains "1".
                if ("9999".equals(responseStatusBean.getStatus())) {
                    cardCertifyRl.setVisibility(View.GONE);
                    showToast(responseStatusBean.getMessage());
                    autoGO = true;
                    etphoneCode.setText("");
                    requestList(false, true);
                } else {
                    notifyPopup(responseStatusBean.getMessage(), false, false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissProgressDialog();
                showToastFailure();
            }
        });
    }

    /**
     * Counts down 60000 ms in ticks of 1000 ms. Integer division shows whole seconds, so 59999 ms
     * left shows "59秒".
     */
    CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getPhonecodeTv.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label is enabled and reset to its get-code text.
            getPhonecodeTv.setEnabled(true);
            getPhonecodeTv.setText("获取验证码");
        }
    };


    /**
     * 设置
     */
    private void initPopupSetting() {
        // Builds the menu once, and each item dismisses the menu before acting. Tapping the llBg
        // background only dismisses it.
        View view = View.inflate(this, R.layout.popup_xinyongka_setting, null);
        settingPopup = new PopupWindow7(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llBg = (LinearLayout) view.findViewById(R.id.llBg);
        TextView tvPopup1 = (TextView) view.findViewById(R.id.tvPopup1);
        TextView tvPopup2 = (TextView) view.findViewById(R.id.tvPopup2);
        TextView tvPopup3 = (TextView) view.findViewById(R.id.tvPopup3);
        TextView tvPopup4 = (TextView) view.findViewById(R.id.tvPopup4);
        TextView tvPopup5 = (TextView) view.findViewById(R.id.tvPopup5);
        llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingPopup.dismiss();
            }
        });
        tvPopup1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopup.dismiss();
                Bundle data = new Bundle();
                // The edit page gets the card id under the key "id".
                data.putString("id", cardId);
                jumpToPage(UpdateXinYongKaActivity.class, data);
            }
        });
        tvPopup2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopup.dismiss();
                deleteSelect = "1";
                initPopupDelete();
            }
        });
        tvPopup3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopup.dismiss();
                deleteSelect = "2";
                initPopupDelete();
            }
        });
        tvPopup4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopup.dismiss();
                tonglianJieDong();
            }
        });
        tvPopup5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopup.dismiss();
                Bundle bundle = new Bundle();
                // This page gets the card id under the key "cardId", not "id".
                bundle.putString("cardId", cardId);
                jumpToPage(Tl4PlanDoneActivity.class, bundle);
            }
        });
        // A focusable popup takes key input, so the back key closes it.
        settingPopup.setFocusable(true);
        settingPopup.setContentView(view);
    }


    /**
     * Sends an unfreeze request for the card. It is reached only from the fourth menu item.
     */
    private void tonglianJieDong() {
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        LoaderRefundTl.getInstance().unfreeze(MyApp.userData.getId(), cardId).subscribe(new Action1<ResponseStatusBean>() {
            @Override
            public void call(ResponseStatusBean responseStatusBean) {
                dismissProgressDialog();
                if ("9999".equals(responseStatusBean.getStatus())) {
                    // The plan fragment's onResume is called directly to make it reload its list,
                    // once the pager has been built by a successful load.
                    if (!fragmentlist.isEmpty()) {
                        Fragment fragment = fragmentlist.get(0);
                        fragment.onResume();
                    }
                    // Passing true rebuilds the pager with a new plan fragment and refreshes the
                    // header.
                    requestList(true, true);
                    notifyPopup("解冻成功", false, false);
                } else {
                    notifyPopup(responseStatusBean.getMessage(), false, false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showToastFailure();
                dismissProgressDialog();
            }
        });
    }


    /**
     * 删除确认
     */
    private void initPopupDelete() {
        // Builds a new full-screen popup on every call and shows it at the top of tvNew's window.
        View view = View.inflate(this, R.layout.popup_out_login, null);
        final PopupWindow deletePopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout rlBg = (RelativeLayout) view.findViewById(R.id.rlBg);
        TextView tvTtiel = (TextView) view.findViewById(R.id.tvTtiel);
        // These locals shadow the SMS panel's tvCancel and tvOk fields and refer to the popup's
        // own buttons.
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) view.findViewById(R.id.tvOk);
        // The title matches deleteSelect; any other value leaves the layout's default title.
        if (deleteSelect != null) {
            if ("1".equals(deleteSelect)) {
                tvTtiel.setText("确定要删除信用卡吗?");
            } else if ("2".equals(deleteSelect)) {
                tvTtiel.setText("确定要删除消费计划吗?");
            }
        }
        tvCancel.setText("取消");
        tvOk.setText("确定");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deletePopup.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deletePopup.dismiss();
                // The confirm action reads deleteSelect when tapped, and "1" or "2" picks the card
                // delete or the plan delete.
                if ("1".equals(deleteSelect)) {
                    deleteBank();
                } else if ("2".equals(deleteSelect)) {
                    deleteXiaoFei();
                }
            }
        });
        deletePopup.setFocusable(true);
        deletePopup.setContentView(view);
        deletePopup.showAtLocation(tvNew, Gravity.TOP, 0, 0);
    }

    /**
     * 删除消费计划部分
     */
    private void deleteXiaoFei() {
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        // Deletes the card's plan through payDoDel. On "9999" the plan fragment is told to refresh
        // and the header is not reloaded.
        LoaderRefund.getInstance().payDoDel(MyApp.userData.getId(), cardId).subscribe(new Action1<ResponseStatusBean>() {
            @Override
            public void call(ResponseStatusBean responseStatusBean) {
                dismissProgressDialog();
                if ("9999".equals(responseStatusBean.getStatus())) {
                    if (!fragmentlist.isEmpty()) {
                        Fragment fragment = fragmentlist.get(0);
                        fragment.onResume();
                    }
                    notifyPopup("删除成功", false, false);
                } else {
                    notifyPopup(responseStatusBean.getMessage(), false, false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showToastFailure();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 解绑卡部分
     */
    private void deleteBank() {
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        // Deletion takes two calls: doDel runs only after dyDelBind returns "9999". The progress
        // dialog stays up across both calls and is dismissed in whichever callback ends the chain.
        LoaderRefund.getInstance().dyDelBind(MyApp.userData.getId(), cardId).subscribe(new Action1<ResponseStatusBean>() {
            @Override
            public void call(ResponseStatusBean bean) {
                if ("9999".equals(bean.getStatus())) {
                    LoaderRefund.getInstance().doDel(MyApp.userData.getId(), cardId).subscribe(new Action1<ResponseStatusBean>() {
                        @Override
                        public void call(ResponseStatusBean responseStatusBean) {
                            dismissProgressDialog();
                            if ("9999".equals(responseStatusBean.getStatus())) {
                                // This success popup differs from the others here only by passing
                                // true as its last argument.
                                notifyPopup("删除成功", false, true);
                            } else {
                                notifyPopup(responseStatusBean.getMessage(), false, false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showToastFailure();
                            dismissProgressDialog();
                        }
                    });
                } else {
                    dismissProgressDialog();
                    notifyPopup(bean.getMessage(), false, false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showToastFailure();
                dismissProgressDialog();
            }
        });

    }

}
