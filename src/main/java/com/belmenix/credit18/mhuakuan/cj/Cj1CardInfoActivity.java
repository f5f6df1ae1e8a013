/*
 * Shows one credit card's details and runs the checks that come before adding a new spending plan
 * for it. The card id and channel type come from the launching intent. requestList fills the
 * header, xykInfo and huanKuanDate, and on the first load builds a one-page tab pager that holds
 * the plan fragment. Tapping tvNew chains checkPay, initNetData3Incoming and initNetData6OpenCard,
 * which may open an SMS code box. A verified code sets autoGO, so the reload that follows calls
 * checkPay again by itself. The ivRight drop-down leads to edit, delete card, delete plan,
 * unfreeze and executed-plan screens.
 */
package com.belmenix.credit18.mhuakuan.cj;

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
import com.belmenix.credit18.api.LoaderRefundCj;
import com.belmenix.credit18.api.bean.ResponseStatusBean;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.common.TabLayoutVPAdapter;
import com.belmenix.credit18.mhuakuan.activity.PlanAlreadyExecuteActivity;
import com.belmenix.credit18.mhuakuan.activity.UpdateXinYongKaActivity;
import com.belmenix.credit18.mhuakuan.bean.XinYongKaInfoBean;
import com.belmenix.credit18.mhuakuan.cj.bean.CjOpenCardBean;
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
 * @Description: 信用卡详情 最外层activity
 */
public class Cj1CardInfoActivity extends BaseSwipeActivity {

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvNew)
    TextView tvNew;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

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
    @BindView(R.id.bankImg)
    ImageView mBankImg;
    @BindView(R.id.user_phone_tv)
    TextView userPhoneTv;
    @BindView(R.id.get_phonecode_tv)
    TextView getPhonecodeTv;         //获取验证码
    @BindView(R.id.etphone_code)
    EditText etphoneCode; //短信验证码


    @BindView(R.id.card_certify_rl)
    RelativeLayout cardCertifyRl;         //短信验证框


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvOk)
    TextView tvOk;

    /**
     * Created only when requestList runs with isFirst true and its response has status "9999".
     */
    private TabLayoutVPAdapter viewPagerAdapter;
    /**
     * Empty until a first load succeeds; requestList then clears it and adds exactly one plan
     * fragment. The refresh code checks its size before calling onResume.
     */
    private ArrayList<Fragment> fragmentlist = new ArrayList<>();

    /**
     * Comes from the intent extra "id" and is sent with almost every request and passed on to
     * child screens.
     */
    private String cardId;
    /**
     * Comes from the intent extra "type" and is sent with requests as the "type" parameter.
     */
    private String pipeType;
    /**
     * Card info from the last load with status "9999". It is null before then, and checkPay
     * returns silently while it is null.
     */
    private XinYongKaInfoBean.InfoBean xykInfo;
    /**
     * Order number from an open-card response with status "8888"; initNetData7CertifyCj sends it
     * with the SMS code.
     */
    private String orderno;

    /**
     * Built lazily on the first tap of ivRight, then reused for later taps.
     */
    private PopupWindow7 settingPopup;

    private String deleteSelect;    //下拉菜单 "删除-1" 或"删除消费计划-2"
    /**
     * Repayment day from the last load. checkPay stops while it is empty, and it is passed to
     * Cj2CreatePlanActivity as "huankuan".
     */
    private String huanKuanDate;

    /**
     * Set while the SMS box is open and after a code is verified. onResume skips reloading while
     * it is set. A successful load that finds it set clears it and calls checkPay, and each
     * failure path also clears it.
     */
    private boolean autoGO = false;
    /**
     * Lets only the first onResume build the pager; it stays false after that.
     */
    private boolean isFirst = true;


    /* 验证码 倒计时 */
    CountDownTimer mTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division turns milliseconds into whole seconds, e.g. 42500 ms left shows
            // "42秒".
            getPhonecodeTv.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Turns resend back on after 60 seconds. initNetData6OpenCard disabled it when the box
            // opened.
            getPhonecodeTv.setEnabled(true);
            getPhonecodeTv.setText("获取验证码");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinyongka_info);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because initView uses the bound views.
        initView();
    }

    @Override
    protected void onResume() {  //防止重复请求
        super.onResume();
        // While autoGO is set, no reload is started here. The open SMS box or the reload already
        // started by the verify step drives the next step.
        if (autoGO) {
            return;
        }
        // The first resume passes true so the pager gets built; later resumes only refresh the
        // header.
        requestList(isFirst, false);
        if (isFirst) {
            isFirst = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the drop-down is not left showing after the activity is destroyed.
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
            public void onClick(View v) {
                finish();
            }
        });

        cardId = getIntent().getStringExtra("id");
        // A missing or empty id or type calls errorOut and skips the menu icon and the SMS box
        // setup.
        if (cardId == null || cardId.isEmpty()) {
            errorOut();
            return;
        }
        pipeType = getIntent().getStringExtra("type");
        if (pipeType == null || pipeType.isEmpty()) {
            errorOut();
            return;
        }
        //设置下拉菜单
        ivRight.setImageResource(R.mipmap.more);
        ivRight.setVisibility(View.VISIBLE);

        // Wires the SMS box buttons once; they are reused each time the box is shown.
        initPopCertify();
    }

    @OnClick({R.id.tvNew, R.id.ivRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivRight:
                // Built on first use, so later taps show the same popup below the icon.
                if (settingPopup == null) {
                    initPopupSetting();
                }
                settingPopup.showAsDropDown(ivRight);
                break;
            case R.id.tvNew:
                // Starts the check chain that ends in plan creation or the SMS box.
                checkPay();
                break;
        }
    }

    /**
     * 信用卡详情界面 (顶部信用卡信息区域)
     *
     * @param isFirst
     * @param refresh
     */
    private void requestList(final boolean isFirst, boolean refresh) {
        // With no logged-in user nothing is requested and no progress dialog is shown.
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        LoaderRefund.getInstance()
                .info(MyApp.userData.getId(), pipeType, cardId)
                .subscribe(new Action1<XinYongKaInfoBean>() {
                    @Override
                    public void call(XinYongKaInfoBean xinYongKaInfoBean) {
                        dismissProgressDialog();
                        // Only status "9999" updates the header and xykInfo; any other status
                        // shows the server message.
                        if (TextUtils.equals(xinYongKaInfoBean.getStatus(), "9999")) {
                            showData(xinYongKaInfoBean.getInfo());
                            // Stored after showData, so checkPay checks the plan flag against the
                            // most recent load.
                            xykInfo = xinYongKaInfoBean.getInfo();

                            // Callers pass true on the first resume and after unfreezing. Each
                            // such call replaces the fragment list, adapter and tab setup.
                            if (isFirst) {
                                String[] titles = new String[]{"分期计划列表"};
                                Cj1CardPlanFragment cardPlanFragment = new Cj1CardPlanFragment();
                                Bundle b = new Bundle();
                                b.putString("id", cardId);
                                b.putString("type", pipeType);
                                cardPlanFragment.setArguments(b);
                                fragmentlist.clear();
                                fragmentlist.add(cardPlanFragment);
                                viewPagerAdapter = new TabLayoutVPAdapter(getSupportFragmentManager(), fragmentlist, titles);
                                // The limit equals the tab count, here 1, so the single page is
                                // kept loaded.
                                viewPager.setOffscreenPageLimit(titles.length);
                                viewPager.setAdapter(viewPagerAdapter);
                                tabLayout.setupWithViewPager(viewPager);
                            }
                            showLog("test", "autoGO=" + autoGO);
                            // After the SMS code is verified, this resumes the add-plan flow with
                            // freshly loaded card data.
                            if (autoGO) {
                                autoGO = false;
                                checkPay();
                            }
                        } else {
                            // Clearing the flag on a failed load means onResume reloads again next
                            // time instead of skipping.
                            autoGO = false;
                            notifyPopup(xinYongKaInfoBean.getMessage(), false, false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network error only logs and clears autoGO; the header keeps its
                        // earlier values.
                        dismissProgressDialog();
                        autoGO = false;
                        showLog("请求信用卡详情返回:", "失败" + throwable.toString());
                    }
                });
    }

    /**
     * 接收顶部信用卡信息数据进行赋值
     * @param info
     */
    private void showData(XinYongKaInfoBean.InfoBean info) {
        userPhoneTv.setText(strNull(info.getPhone()));
        tvBankName.setText(strNull(info.getBank_name()));
        tvName.setText(strNull(info.getRealname()));
        // Bank number display is formatted by StringSubUtil.getBankEnding.
        tvBanksNumber.setText(StringSubUtil.getBankEnding(info.getBank_num()));
        // Day numbers get a "号" suffix, e.g. a statement date of "15" shows as "15号"; the amount
        // gets "元".
        tvText1.setText(strNull(info.getStatement_date()) + "号");
        tvText2.setText(strNull(info.getRepayment_date()) + "号");
        // Holds the same repayment value shown on screen; checkPay and the plan screen read it
        // from here.
        huanKuanDate = strNull(info.getRepayment_date());
        tvText3.setText(strNull(info.getMoney()) + "元");

        // The logo loads only when a URL is present. NO_CACHE on memory and network fetches it
        // fresh each time, and R.mipmap.touxiang shows if loading fails.
        if (info.getBanklogo() != null) {
            Picasso.with(this)
                    .load(info.getBanklogo())
                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                    .error(R.mipmap.touxiang)
                    .into(mBankImg);
        }

    }


    //进行使用权限 的校验.确定是否可以 操作 消费计划
    private void checkPay() {
        // No request and no dialog without a logged-in user.
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        LoaderPersonal.getInstance().payInfo(MyApp.userData.getId())
                .subscribe(new Action1<ShiYongQuanXianBean>() {
                    @Override
                    public void call(ShiYongQuanXianBean r) {
                        dismissProgressDialog();
                        if (TextUtils.equals(r.getStatus(), "9999")) {
                            // pay_status "1" goes on to the card checks, "0" opens the purchase
                            // screen, and any other value shows the review-pending message.
                            if (TextUtils.equals("1", r.getInfo().getPay_status())) {
                                // Returns without a message if no card data has loaded yet, e.g.
                                // while the first request is still running.
                                if (TextUtils.isEmpty(huanKuanDate)) {
                                    return;
                                }
                                if (xykInfo == null) {
                                    return;
                                }
                                // is_plan "1" means this card still has an unfinished plan, so a
                                // new one is refused.
                                if (TextUtils.equals("1", xykInfo.getIs_plan())) {
                                    notifyPopup("您的信用卡还有计划未执行完，暂时不能新增！", false, false);
                                    return;
                                }
                                // Next step of the chain: the onboarding status check.
                                initNetData3Incoming();

                            } else if (r.getInfo().getPay_status().equals("0")) {
                                jumpToPage((BuyShiYongQuanActivity.class));
                            } else {
                                notifyPopup("您购买的使用权正在审核中，请耐心等待！", false, false);
                            }
                        } else {
                            notifyPopup(r.getMessage(), false, false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a network error a toast is shown and the chain stops.
                        showToastLong("使用权状态未获取到...");
                        dismissProgressDialog();
                    }
                });


    }

    public void initNetData3Incoming() {  //查询进件状态
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        LoaderRefundCj.getInstance().cjJoinStatus(MyApp.userData.getId())
                .subscribe(new Action1<ResponseStatusBean>() {
                    @Override
                    public void call(ResponseStatusBean r) {
                        dismissProgressDialog();
                        // Status "9999" continues to card opening, "7777" opens
                        // Cj1IncomingActivity with the type, and "8888" or any other status shows
                        // the server message.
                        if ("9999".equals(r.getStatus())) {
                            initNetData6OpenCard();
                        } else if ("8888".equals(r.getStatus())) {
                            notifyPopup(r.getMessage(), false, false);
                        } else if ("7777".equals(r.getStatus())) {
                            Bundle b = new Bundle();
                            b.putString("type", pipeType);
                            jumpToPage(Cj1IncomingActivity.class, b);
                        } else {
                            notifyPopup(r.getMessage(), false, false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network error stops the chain with a toast.
                        showToast("获取失败,请重试");
                        dismissProgressDialog();
                    }
                });
    }

    //开卡模块
    private void initNetData6OpenCard() {
        if (MyApp.userData == null) {
            return;
        }
        // Sends user, card and type. The same call serves both the first attempt and the resend
        // button.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("cardid", cardId);
        map.put("type", pipeType);
        showProgressDialog();
        LoaderRefundCj.getInstance().cjOpenCard(map)
                .subscribe(new Action1<CjOpenCardBean>() {
                    @Override
                    public void call(CjOpenCardBean r) {
                        dismissProgressDialog();
                        // Status "9999" goes straight to Cj2CreatePlanActivity with id, type and
                        // repayment day, without an SMS step.
                        if ("9999".equals(r.getStatus())) {
                            Bundle b = new Bundle();
                            b.putString("id", cardId);
                            b.putString("type", pipeType);
                            b.putString("huankuan", huanKuanDate);
                            jumpToPage(Cj2CreatePlanActivity.class, b);
                        } else if (TextUtils.equals("8888", r.getStatus())) {
                            orderno = r.getInfo().getOrderno();
                            if (!TextUtils.isEmpty(orderno)) {
                                // Setting autoGO here keeps onResume from reloading while the box
                                // is open.
                                autoGO = true;
                                cardCertifyRl.setVisibility(View.VISIBLE);
                                getPhonecodeTv.setEnabled(false);
                                // Cancelled before start so a resend restarts the countdown from
                                // 60 seconds.
                                mTimer.cancel();
                                mTimer.start();
                            } else {
                                // Without an order number the code could not be verified, so the
                                // box stays hidden.
                                showToast("开卡操作异常,未获取到单号");
                            }
                        } else if (TextUtils.equals("1062", r.getStatus())) {
                            //弹框
                            notifyPopup(r.getMessage(), false, false);
                        } else {
                            // Any other status, like "1062" above, only shows the server message.
                            notifyPopup(r.getMessage(), false, false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network error shows a toast and the box state is left unchanged.
                        showToast("网络异常,请重试");
                        dismissProgressDialog();
                    }
                });
    }


    private void initPopCertify() {
        getPhonecodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend repeats the whole open-card request, which may return a new orderno and
                // restarts the timer.
                initNetData6OpenCard();  //重发短信
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() { //取消
            @Override
            public void onClick(View view) {
                // Cancel hides the box and clears autoGO. It then reloads only the header, because
                // isFirst is false here.
                cardCertifyRl.setVisibility(View.GONE);
                autoGO = false;
                requestList(false, true);  //刷新界面
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code keeps the box open for the code to be typed.
                cardCertifyRl.setVisibility(TextUtils.isEmpty(etphoneCode.getText()) ? View.VISIBLE : View.GONE);
                //发送短信成功,执行验证
                initNetData7CertifyCj();
            }
        });
    }


    private void initNetData7CertifyCj() {  //短信验证cj的信用卡

        if (MyApp.userData == null) {
            return;
        }
        // An empty code only shows a toast and sends nothing.
        if (TextUtils.isEmpty(etphoneCode.getText())) {
            showToast("请输入正确的短信验证码！");
            return;
        }

        String sms_code = etphoneCode.getText().toString();

        HashMap<String, Object> map = new HashMap<>();
        // Uses the order number from the most recent open-card response with status "8888".
        map.put("orderno", orderno);
        map.put("sms_code", sms_code);
        map.put("type", pipeType);
        showProgressDialog();
        LoaderRefundCj.getInstance().cjOpenCardSms(map)
                .subscribe(new Action1<ResponseStatusBean>() {
                    @Override
                    public void call(ResponseStatusBean r) {
                        dismissProgressDialog();
                        // Status "9999" hides the box and clears the typed code. It sets autoGO
                        // before the reload, and that reload then calls checkPay.
                        if ("9999".equals(r.getStatus())) {
                            cardCertifyRl.setVisibility(View.GONE);
                            showToast(r.getMessage());  //自动进入下一步
                            autoGO = true;
                            etphoneCode.setText("");
                            requestList(false, true);

                        } else {
                            // Any other status or error clears autoGO and stops the automatic
                            // continuation.
                            autoGO = false;
                            notifyPopup(r.getMessage(), false, false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        autoGO = false;
                        showToastFailure();
                        dismissProgressDialog();
                    }
                });

    }


    /**
     * 下拉菜单
     */
    private void initPopupSetting() {
        View view = View.inflate(this, R.layout.popup_xinyongka_setting, null);
        // Sized to its content and shown below ivRight by onViewClicked.
        settingPopup = new PopupWindow7(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout llBg = (LinearLayout) view.findViewById(R.id.llBg);
        TextView tvPopup1 = (TextView) view.findViewById(R.id.tvPopup1);
        TextView tvPopup2 = (TextView) view.findViewById(R.id.tvPopup2);
        TextView tvPopup3 = (TextView) view.findViewById(R.id.tvPopup3);
        TextView tvPopup4 = (TextView) view.findViewById(R.id.tvPopup4);
        TextView tvPopup5 = (TextView) view.findViewById(R.id.tvPopup5);

        // Tapping the background area dismisses the menu.
        llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingPopup.dismiss();
            }
        });
        tvPopup1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each item dismisses the menu before acting. The edit screen receives only the
                // card id.
                settingPopup.dismiss();
                Bundle b = new Bundle();
                b.putString("id", cardId);
                jumpToPage(UpdateXinYongKaActivity.class, b);
            }
        });
        tvPopup2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingPopup.dismiss();
                // deleteSelect is set before initPopupDelete, which reads it for both the title
                // and the confirm action.
                deleteSelect = "1";  //删除信用卡
                initPopupDelete();
            }
        });

        tvPopup3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingPopup.dismiss();
                deleteSelect = "2";
                initPopupDelete(); //删除消费计划
            }
        });

        tvPopup4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingPopup.dismiss();
                // Unfreeze runs at once, with no confirmation dialog.
                cjJieDong();  //解冻
            }
        });

        tvPopup5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingPopup.dismiss();
                Bundle b = new Bundle();
                b.putString("id", cardId);
                b.putString("type", pipeType);
                // The executed-plan screen receives both id and type.
                jumpToPage(PlanAlreadyExecuteActivity.class, b);  //查看已执行计划
            }
        });

        // Focusable so the popup takes focus while shown; the content view is attached before it
        // is first shown.
        settingPopup.setFocusable(true);
        settingPopup.setContentView(view);
    }

    private void cjJieDong() {  //解冻此信用卡
        if (MyApp.userData == null) {
            return;
        }
        // Same user, card and type fields as the open-card request.
        HashMap<String, String> params = new HashMap<>();
        params.put("cardid", cardId);
        params.put("userid", MyApp.userData.getId());
        params.put("type", pipeType);

        showProgressDialog();
        LoaderRefundCj.getInstance().cjCancel(params)
                .subscribe(new Action1<ResponseStatusBean>() {
                    @Override
                    public void call(ResponseStatusBean r) {
                        dismissProgressDialog();
                        if ("9999".equals(r.getStatus())) {
                            // The plan fragment exists only after a successful first load. The
                            // fragment's onResume is called by hand to reload its list.
                            if (!fragmentlist.isEmpty()) {
                                fragmentlist.get(0).onResume();
                            }
                            // Passing true rebuilds the pager with a new plan fragment and
                            // refreshes the header.
                            requestList(true, true);
                            notifyPopup("解冻成功", false, false);
                        } else {
                            notifyPopup(r.getMessage(), false, false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a network error a failure toast is shown and nothing is refreshed.
                        showToastFailure();
                        dismissProgressDialog();
                    }
                });

    }


    /**
     * 删除弹出框
     */
    private void initPopupDelete() {
        // A new full-screen confirm popup is built on every call; only the local listeners hold
        // it.
        final View view = View.inflate(this, R.layout.popup_out_login, null);
        final PopupWindow deletePopup = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout rlBg = (RelativeLayout) view.findViewById(R.id.rlBg);
        TextView tvPopupTitle = (TextView) view.findViewById(R.id.tvTtiel);
        TextView tvPopupCancel = (TextView) view.findViewById(R.id.tvCancel);
        TextView tvPopupOk = (TextView) view.findViewById(R.id.tvOk);

        // Values other than "1" or "2" leave the title as the layout defines it.
        if (deleteSelect != null) {
            if ("1".equals(deleteSelect)) {
                tvPopupTitle.setText("确定要删除信用卡吗?");
            } else if ("2".equals(deleteSelect)) {
                tvPopupTitle.setText("确定要删除消费计划吗?");
            }
        }
        tvPopupCancel.setText("取消");
        tvPopupOk.setText("确定");

        tvPopupCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopup.dismiss();
            }
        });
        tvPopupOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopup.dismiss();
                // The action reads deleteSelect when confirm is tapped, matching the title set
                // when the popup opened.
                if ("1".equals(deleteSelect)) {
                    initNetDataDelCard();  //删除信用卡
                } else if ("2".equals(deleteSelect)) {
                    deleteXiaoFei();  //删除消费计划
                }
            }
        });


        deletePopup.setFocusable(true);
        deletePopup.setContentView(view);
        // Full-screen popup shown at the top of tvNew's window.
        deletePopup.showAtLocation(tvNew, Gravity.TOP, 0, 0);

    }

    private void deleteXiaoFei() { //删除消费计划
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        // Deletes the plan for this user and card; pipeType is not sent with this request.
        LoaderRefund.getInstance().payDoDel(MyApp.userData.getId(), cardId)
                .subscribe(new Action1<ResponseStatusBean>() {
                    @Override
                    public void call(ResponseStatusBean r) {
                        dismissProgressDialog();
                        if ("9999".equals(r.getStatus())) {
                            // The plan list is refreshed by calling the fragment's onResume
                            // directly. Each page is refreshed only when present (none after a
                            // failed first load).
                            if (!fragmentlist.isEmpty()) {
                                fragmentlist.get(0).onResume();//根据位置执行Fragment的onResume()进行刷新
                            }
                            if (fragmentlist.size() > 1) {
                                fragmentlist.get(1).onResume();
                            }
                            // Unlike card deletion, the header is not reloaded after a plan is
                            // deleted.
                            notifyPopup("删除成功", false, false);
                        } else {
                            notifyPopup(r.getMessage(), false, false);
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

    private void initNetDataDelCard() { // 删除已开的信用卡
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        // Card deletion takes two requests: dyDelBind first, then doDel, which runs only if the
        // first returns status "9999".
        LoaderRefund.getInstance().dyDelBind(MyApp.userData.getId(), cardId)
                .subscribe(new Action1<ResponseStatusBean>() {
                    @Override
                    public void call(ResponseStatusBean r) {
                        // The progress dialog stays up across both requests; the inner handlers
                        // dismiss it.
                        if ("9999".equals(r.getStatus())) {   //执行 删除界面接口
                            LoaderRefund.getInstance().doDel(MyApp.userData.getId(), cardId)
                                    .subscribe(new Action1<ResponseStatusBean>() {
                                        @Override
                                        public void call(ResponseStatusBean r) {
                                            dismissProgressDialog();
                                            if ("9999".equals(r.getStatus())) {
                                                // Only this success path passes true as
                                                // notifyPopup's third argument.
                                                notifyPopup("删除成功", false, true);
                                            } else {
                                                notifyPopup(r.getMessage(), false, false);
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
                            // If the first step fails, the dialog is dismissed here and doDel is
                            // never called.
                            dismissProgressDialog();
                            notifyPopup(r.getMessage(), false, false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network error in the first step shows a failure toast; the second step
                        // is not attempted.
                        showToastFailure();
                        dismissProgressDialog();
                    }
                });


    }


}
