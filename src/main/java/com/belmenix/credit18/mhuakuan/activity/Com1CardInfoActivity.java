/*
 * Shows one credit card's details and runs the flow for adding a plan to it, keyed by the card id
 * and channel type passed in the launching intent. Every onResume reloads the card through
 * requestList, which fills the header views and caches the result in xykInfo. On the first load it
 * also builds the plan-list pager. Tapping tvNew runs checkPay, which reads the purchase status
 * and then the card's plan, identity and confirmation flags together with the channel type. From
 * those it opens the add-plan page, shows the SMS authorisation panel, opens an H5 bind or
 * authorise page, or submits identity data and retries through autoGO. The top-right menu offers
 * editing, deleting the card or its spending plan, unfreezing and the executed-plan history;
 * channel "6" cards send the card token instead of cardId for several of these requests.
 */
package com.belmenix.credit18.mhuakuan.activity;

import android.content.Intent;
import android.dy.utils.StringSubUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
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

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderPersonal;
import com.belmenix.credit18.api.LoaderRefund;
import com.belmenix.credit18.api.bean.ResponseStatusBean;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.common.TabLayoutVPAdapter;
import com.belmenix.credit18.mhuakuan.bean.CertifyBean;
import com.belmenix.credit18.mhuakuan.bean.MiShuaSmsBean;
import com.belmenix.credit18.mhuakuan.bean.UserIDCardBean;
import com.belmenix.credit18.mhuakuan.bean.XinYongKaInfoBean;
import com.belmenix.credit18.mhuakuan.pipe1.Ld1HtmlActivity;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.mme.activity.BuyShiYongQuanActivity;
import com.belmenix.credit18.mme.activity.ShiMingRenZhengActivity;
import com.belmenix.credit18.mme.bean.ShiYongQuanXianBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;
import com.belmenix.credit18.view.PopupWindow7;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action1;

/**
 * 信用卡详情页面
 */

public class Com1CardInfoActivity extends BaseSwipeActivity {

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvNew)
    TextView tvNew;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.card_certify_rl)
    RelativeLayout cardCertifyRl;
    @BindView(R.id.etphone_code)
    EditText etphoneCode;
    @BindView(R.id.get_phonecode_tv)
    TextView getPhonecodeTv;
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.tvBanksNumber)
    TextView tvBanksNumber;
    @BindView(R.id.bankImg)
    ImageView mBankImg;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvText1)
    TextView tvText1;
    @BindView(R.id.tvText2)
    TextView tvText2;
    @BindView(R.id.tvText3)
    TextView tvText3;
    @BindView(R.id.user_phone_tv)
    TextView userPhoneTv;
    /**
     * Built only by initPopupPlay; onDestroy dismisses it when it exists.
     */
    private PopupWindow playPopup;//立刻执行弹窗
    /**
     * Created on the first tap of ivRight and reused after that; onDestroy dismisses it so its
     * window does not outlive the activity.
     */
    private PopupWindow7 settingPopup;
    /**
     * Read once in initView from the "id" extra; all requests and page launches for channels other
     * than "6" identify the card by this value.
     */
    private String cardId;//信用卡id
    /**
     * Holds "1" for deleting the card and "2" for deleting the spending plan. The setting menu
     * sets it just before calling initPopupDelete, and it is read twice: once to title the dialog
     * and again when OK is tapped.
     */
    private String deleteSelect;//删除选择
    private TabLayoutVPAdapter viewPagerAdapter;//viewpager适配器
    /**
     * Starts empty and is replaced only by initViewPager, so it stays empty if the detail load
     * never succeeds with the first-load flag; refresh code therefore checks isEmpty before
     * touching index 0.
     */
    private ArrayList<Fragment> fragmentlist = new ArrayList<>();
    /**
     * Copy of getRepayment_date from the last successful load; checkPay and the instalment option
     * of playPopup stop while it is null or empty.
     */
    private String huanKuanDate;
    /**
     * Set to true only by checkPay for a type "8" card without identity data. The next successful
     * requestList clears it and calls checkPay again. The failure paths in requestList, getInfo
     * and shiMingRenZheng clear it so a later reload does not restart the flow.
     */
    private boolean autoGO = false;//入网成功后自动继续新增
    /**
     * True until the first onResume; it is what makes requestList build the pager exactly once in
     * the normal flow.
     */
    private boolean isFirst = true;
    /**
     * Set by whichever SMS code request last succeeded, on either channel, and required by both
     * commit methods; it is never cleared after a submit.
     */
    private String getBindId;//获取短信验证码id
    /**
     * Read from the "type" extra. All checks use contains("6"), contains("7") or contains("8"), so
     * they are substring matches rather than equality tests.
     */
    private String pipeType;//信用卡通道
    private String orderno;
    /**
     * Null until the first successful detail load; token-based requests and initViewPager for type
     * "6" read their token from it.
     */
    private XinYongKaInfoBean.InfoBean xykInfo;
    private boolean mIsFrist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinyongka_info);
        // Views must be bound before initView, which writes to tvTitle, ivLeft and ivRight.
        ButterKnife.bind(this);
        initView();
    }


    @Override
    protected void onResume() {   // 初始化 请求数据
        super.onResume();
        // Reloads on every return to the page, so changes made in the add-plan, edit, identity or
        // H5 pages show up here. The field is passed before it is cleared, so only the first
        // resume asks for the pager, and it is cleared even if that first load fails.
        requestList(isFirst, false);
        if (isFirst) {
            isFirst = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing the popups here keeps their windows from outliving the activity.
        if (playPopup != null) {
            playPopup.dismiss();
        }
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
        // Without a card id no request is possible, so errorOut is called and the rest of setup is
        // skipped, including reading pipeType.
        cardId = getIntent().getStringExtra("id");
        if (cardId == null || cardId.isEmpty()) {
            errorOut();
            return;
        }
        pipeType = getIntent().getStringExtra("type");
        // With no channel type, ivRight is not made visible and the SMS panel handlers are never
        // attached.
        if (pipeType == null || pipeType.isEmpty()) {
            errorOut();
        } else {

            ivRight.setImageResource(R.mipmap.more);
            ivRight.setVisibility(View.VISIBLE);
            initPopCertify();
        }
    }

    @OnClick({R.id.ivRight, R.id.tvNew})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivRight:
                // The menu is built lazily so it captures the pipeType and cardId that initView
                // has already set.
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
     * Loads the card detail for the current user, pipeType and cardId. The parameter isFirst
     * shadows the field and decides whether the pager is built. Callers pass false for plain
     * refreshes, and true after an unfreeze so that the pager is rebuilt. Nothing is sent when no
     * user is logged in.
     */
    private void requestList(final boolean isFirst, boolean refresh) {

        if (MyApp.userData == null) return;
        showProgressDialog();
        LoaderRefund.getInstance().info(MyApp.userData.getId(), pipeType, cardId)
                .subscribe(new Action1<XinYongKaInfoBean>() {
                    @Override
                    public void call(XinYongKaInfoBean xinYongKaInfoBean) {
                        dismissProgressDialog();
                        if (TextUtils.equals(xinYongKaInfoBean.getStatus(), "9999")) {
                            // xykInfo is assigned before initViewPager and checkPay run, because
                            // both read it; showData has already set huanKuanDate at this point.
                            showData(xinYongKaInfoBean.getInfo());
                            xykInfo = xinYongKaInfoBean.getInfo();
                            if (isFirst) {
                                initViewPager();
                            }
                            // This is where the type "8" retry resumes. After shiMingRenZheng
                            // succeeds it calls this method, and the flag makes this success call
                            // checkPay again, which re-evaluates the now refreshed identity flag.
                            // The flag is cleared first so the retry happens only once.
                            if (autoGO) {
                                autoGO = false;
                                checkPay();
                            }
                        } else {
                            // A failed load ends any pending automatic retry, so a later
                            // successful refresh will not call checkPay unexpectedly.
                            autoGO = false;
                            notifyPopup(xinYongKaInfoBean.getMessage(), false, false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();
                        autoGO = false;
                        showLog("请求信用卡详情返回:", "失败" + throwable.toString());
                    }
                });
    }

    private void showData(XinYongKaInfoBean.InfoBean info) {
        // Each text goes through strNull before display. tvText1 and tvText2 get the 号 suffix, and
        // tvText3 gets 元.
        userPhoneTv.setText(strNull(info.getPhone()));
        tvBankName.setText(strNull(info.getBank_name()));
        tvName.setText(strNull(info.getRealname()));
        // The card number is not shown in full; it is passed through StringSubUtil.getBankEnding
        // before display.
        tvBanksNumber.setText(StringSubUtil.getBankEnding(info.getBank_num()));
        tvText1.setText(strNull(info.getStatement_date()) + "号");
        tvText2.setText(strNull(info.getRepayment_date()) + "号");
        huanKuanDate = strNull(info.getRepayment_date());
        tvText3.setText(strNull(info.getMoney()) + "元");
        // The logo is loaded only when a URL is present. The memory and network no-cache policies
        // make Picasso fetch it again on every reload, and touxiang is shown if loading fails.
        if (info.getBanklogo() != null) {
            Picasso.with(this).load(info.getBanklogo()).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).error(R.mipmap.touxiang).into(mBankImg);
        }
    }

    //新增 检测使用权限
    private void checkPay() {
        // Entry point for adding a plan; it first asks the server for the purchase status and then
        // branches on it. A status other than "9999" shows the server message, and a network error
        // only shows a long toast.
        if (MyApp.userData == null) return;
        showProgressDialog();

        LoaderPersonal.getInstance().payInfo(MyApp.userData.getId())
                .subscribe(new Action1<ShiYongQuanXianBean>() {
                    @Override
                    public void call(ShiYongQuanXianBean shiYongQuanXianBean) {
                        dismissProgressDialog();
                        if (TextUtils.equals(shiYongQuanXianBean.getStatus(), "9999")) {
                            if (shiYongQuanXianBean.getInfo().getPay_status().equals("1")) {//1-购买成功  0-未购买  其他：审核中
                                // Returns silently when no detail has loaded yet, for example when
                                // tvNew is tapped before the first requestList succeeds.
                                if (huanKuanDate == null || huanKuanDate.isEmpty()) {
                                    return;
                                }
                                if (xykInfo == null) {
                                    return;
                                }
                                // A card that still has a plan blocks adding another one; every
                                // branch below is reached only when is_plan does not contain "1".
                                if (xykInfo.getIs_plan().contains("1")) {//判断信用卡是否含有计划  0无，1有
                                    notifyPopup("您的信用卡还有计划未执行完，暂时不能新增！", false, false);
                                } else {
                                    // Channel "6" bypasses the identity check, so for it only
                                    // is_confirm decides between the batch query and the H5
                                    // binding page.
                                    if (xykInfo.getIs_realname().contains("1") || pipeType.contains("6")) {
                                        if (xykInfo.getIs_confirm().contains("1")) {
                                            // Hides the SMS panel in case an earlier tap left it
                                            // open.
                                            cardCertifyRl.setVisibility(View.GONE);
                                            if (pipeType.contains("6")) {
                                                // Type "6" has to pass getCardState first, and that
                                                // path sends the card token to the add-plan page
                                                // instead of cardId.
                                                getCardState();
                                            } else {
                                                // Confirmed cards on other channels go straight to
                                                // the add-plan page with id, type and huankuan
                                                // extras.
                                                Bundle bundle = new Bundle();
                                                bundle.putString("id", cardId);
                                                bundle.putString("type", pipeType);
                                                bundle.putString("huankuan", huanKuanDate);
                                                jumpToPage(Com2AddPlanActivity.class, bundle);
                                            }
                                        } else {//未授权
                                            if (pipeType.contains("6")) {
                                                // Unconfirmed type "6" cards are authorised through
                                                // the H5 binding page instead of the SMS panel.
                                                bindCardYSB();
                                            } else {
                                                // Other unconfirmed channels show the inline SMS
                                                // panel; its buttons were wired in initPopCertify
                                                // and route to the type "7" or "8" endpoints.
                                                cardCertifyRl.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {//是否有身份 0无，1有
                                        if (pipeType.contains("8")) {
                                            // For type "8", getInfo fetches the stored identity
                                            // and shiMingRenZheng submits it with this card's
                                            // number and phone. On success requestList reloads the
                                            // card, and because this flag is set, that reload
                                            // calls checkPay again.
                                            autoGO = true;
                                            getInfo();
                                        } else if (pipeType.contains("7")) {
                                            // Type "7" sends the user to the identity page with
                                            // the card's number, phone and bank name. Any other
                                            // type without identity data does nothing.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("bankNum", xykInfo.getBank_num());
                                            bundle.putString("bankPhone", xykInfo.getPhone());
                                            bundle.putString("bankName", xykInfo.getBank_name());
                                            jumpToPage(ShiMingRenZhengActivity.class, bundle);
                                        }
                                    }
                                }
                            } else if (shiYongQuanXianBean.getInfo().getPay_status().equals("0")) {
                                notifyPopup("请先购买使用权！", false, false);
                                jumpToPage(BuyShiYongQuanActivity.class);
                            } else {
                                notifyPopup("您购买的使用权正在审核中，请耐心等待！", false, false);
                            }
                        } else {
                            notifyPopup(shiYongQuanXianBean.getMessage(), false, false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The toast is shown before the dialog is dismissed; in this path the
                        // server message is not available.
                        showToastLong("使用权状态未获取到...");
                        dismissProgressDialog();
                    }
                });
    }

    /***
     * 验证码弹窗
     */
    private void initPopCertify() {
        // The handlers read pipeType when clicked, not when wired, and both buttons ignore types
        // other than "7" and "8".
        getPhonecodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pipeType.contains("7")) {
                    getCertifyCodeNum();  //汇享请求授权
                } else if (pipeType.contains("8")) {
                    getCertifyCodeNumMS(); //米刷请求授权
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides the panel and reloads with the first-load flag false, so the
                // existing pager is kept.
                cardCertifyRl.setVisibility(View.GONE);
                requestList(false, true);
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden before the submit method validates anything, whatever the
                // outcome of the submit.
                cardCertifyRl.setVisibility(View.GONE);
                if (pipeType.contains("7")) {
                    commitCertify();  //提交汇享授权
                } else if (pipeType.contains("8")) {
                    commitCertifyMs(); //提交米刷授权
                }
            }
        });
    }

    /***
     * 请求汇享的验证码
     */
    private void getCertifyCodeNum() {
        // Asks the server to send an SMS code for a type "7" card. The bind_apply_code in the
        // reply is stored in getBindId for commitCertify, and mTimer starts the countdown on the
        // code button.
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, String> pa = new ArrayMap<>();
        pa.put("cardid", cardId);
        pa.put("userid", MyApp.userData.getId());
        XUtil.Get("http://app.card-api.example//index.php/Api/CreditCard/hx_apply.html", pa,
                new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        dismissProgressDialog();
                        showLog("汇享请求短信授权验证码返回:", result);
                        CertifyBean certifyBean = JSONObject.parseObject(result, CertifyBean.class);
                        // A body that fastjson parses to null is reported as a failure and the
                        // timer is not started.
                        if (certifyBean == null) {
                            showToastFailure();
                            return;
                        }
                        if ("9999".equals(certifyBean.getStatus())) {//9999-成功  其他：提交失败
                            getBindId = certifyBean.getBind_apply_code();
                            showToast("短信验证码已发送，请注意查收");
                            mTimer.start();
                        } else {
                            notifyPopup(certifyBean.getMessage(), false, false);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        showToastFailure();
                        dismissProgressDialog();
                        showLog("汇享请求短信授权验证码返回:", "失败");
                    }
                });
    }

    /***
     *提交汇享的授权
     */
    private void commitCertify() {
        if (MyApp.userData == null) return;
        // Checks run in order: user, then a code request must have succeeded, then a non-empty
        // typed code. Each failed check returns before the progress dialog is shown.
        if (getBindId == null || getBindId.isEmpty()) {
            showToast("请先获取短信验证码！");
            return;
        }
        // Trimming means a code made only of spaces counts as empty.
        String s = etphoneCode.getText().toString().trim();
        if (s == null || s.isEmpty()) {
            showToast("请输入正确的短信验证码！");
            return;
        }
        showProgressDialog();
        Map<String, String> pa = new ArrayMap<>();
        pa.put("cardid", cardId);
        pa.put("userid", MyApp.userData.getId());
        pa.put("bind_apply_code", getBindId);
        pa.put("sms_code", s);
        XUtil.Get("http://app.card-api.example//index.php/Api/CreditCard/hx_sure.html", pa, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("汇享提交短信授权返回:", result);
                SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                if (simpleBean == null) {
                    showToastFailure();
                    return;
                }
                // Success reloads the detail so is_confirm reflects the new authorisation. autoGO
                // is not set here, so the user taps tvNew again to continue.
                if ("9999".equals(simpleBean.getStatus())) {
                    showToast(simpleBean.getMessage());
                    requestList(false, true);
                } else {

                    notifyPopup(simpleBean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToastFailure();
                dismissProgressDialog();
                showLog("汇享提交短信授权返回:", "失败");
            }
        });
    }

    /**
     * Type "8" counterpart of getCertifyCodeNum; it also sends the type, and reads the bind id
     * from the nested info object instead of the top level.
     */
    private void getCertifyCodeNumMS() {//米刷获取短信验证码
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, String> pa = new ArrayMap<>();
        pa.put("cardid", cardId);
        pa.put("type", pipeType);
        pa.put("userid", MyApp.userData.getId());
        XUtil.Get("http://app.card-api.example//index.php/Api/DyRepay/ms_sms.html", pa,
                new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        dismissProgressDialog();
                        showLog("米刷请求短信授权验证码返回:", result);
                        MiShuaSmsBean certifyBean = JSONObject.parseObject(result, MiShuaSmsBean.class);
                        if (certifyBean == null) {
                            showToastFailure();
                            return;
                        }
                        if ("9999".equals(certifyBean.getStatus())) {//9999-成功  其他：提交失败
                            getBindId = certifyBean.getInfo().getBindId();
                            showToast("短信验证码已发送，请注意查收");
                            mTimer.start();
                        } else {
                            notifyPopup(certifyBean.getMessage(), false, false);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        showToastFailure();
                        dismissProgressDialog();
                        showLog("米刷请求短信授权验证码返回:", "失败");
                    }
                });
    }

    /**
     * Type "8" counterpart of commitCertify, with the same guards; it sends the id and code under
     * the keys bindId and code.
     */
    private void commitCertifyMs() {//米刷提交
        if (MyApp.userData == null) return;
        if (getBindId == null || getBindId.isEmpty()) {
            showToast("请先获取短信验证码！");
            return;
        }
        String s = etphoneCode.getText().toString().trim();
        if (s == null || s.isEmpty()) {
            showToast("请输入正确的短信验证码！");
            return;
        }
        showProgressDialog();
        Map<String, String> pa = new ArrayMap<>();
        pa.put("cardid", cardId);
        pa.put("userid", MyApp.userData.getId());
        pa.put("type", pipeType);
        pa.put("bindId", getBindId);
        pa.put("code", s);
        XUtil.Get("http://app.card-api.example//index.php/Api/DyRepay/ms_accredit.html", pa, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("米刷提交短信授权返回:", result);
                SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                if (simpleBean == null) {
                    showToastFailure();
                    return;
                }
                if ("9999".equals(simpleBean.getStatus())) {
                    showToast(simpleBean.getMessage());
                    requestList(false, true);
                } else {

                    notifyPopup(simpleBean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToastFailure();
                dismissProgressDialog();
                showLog("米刷提交短信授权返回:", "失败");
            }
        });

    }

    /***
     * 显示立即执行弹窗
     */
    private void initPopupPlay() {
        // Builds a full-screen chooser from popup_select_touxiang. The first option is hidden, the
        // second opens Com2AddPlanActivity with id and huankuan but no type, and the third opens
        // AddXiaoFeiPlanActivity with id only.
        final View contentView = View.inflate(this, R.layout.popup_select_touxiang, null);
        playPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvClose = (TextView) contentView.findViewById(R.id.tvClose);
        TextView tvText1 = (TextView) contentView.findViewById(R.id.tvText1);
        TextView tvText2 = (TextView) contentView.findViewById(R.id.tvText2);
        TextView tvText3 = (TextView) contentView.findViewById(R.id.tvText3);
        tvText2.setText("分期计划");
        tvText3.setText("消费计划");
        tvText1.setVisibility(View.GONE);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPopup.dismiss();
            }
        });

        tvText2.setOnClickListener(new View.OnClickListener() {//分期计划
            @Override
            public void onClick(View v) {
                // The popup closes before the date check, so it still closes when huanKuanDate is
                // empty and no page opens.
                playPopup.dismiss();

                if (huanKuanDate == null || huanKuanDate.isEmpty()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", cardId);
                bundle.putString("huankuan", huanKuanDate);
                jumpToPage(Com2AddPlanActivity.class, bundle);
            }
        });

        tvText3.setOnClickListener(new View.OnClickListener() {//消费计划
            @Override
            public void onClick(View v) {
                playPopup.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("id", cardId);
                jumpToPage(AddXiaoFeiPlanActivity.class, bundle);
            }
        });

        playPopup.setFocusable(true);
        playPopup.setContentView(contentView);
        playPopup.setAnimationStyle(R.style.popwin_anim_style1);

    }

    /***
     * 显示右上角更多弹窗
     */
    private void initPopupSetting() {
        // Builds the drop-down menu once. Tapping the background llBg closes it, and every item
        // closes it before acting, so at most one action runs per opening.
        View view = View.inflate(this, R.layout.popup_xinyongka_setting, null);
        settingPopup = new PopupWindow7(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llBg = (LinearLayout) view.findViewById(R.id.llBg);
        TextView tvPopup1 = (TextView) view.findViewById(R.id.tvPopup1);//修改信用卡
        TextView tvPopup2 = (TextView) view.findViewById(R.id.tvPopup2);//删除信用卡
        TextView tvPopup3 = (TextView) view.findViewById(R.id.tvPopup3);//删除消费计划
        TextView tvPopup4 = (TextView) view.findViewById(R.id.tvPopup4);//解冻消费计划
        TextView tvPopup5 = (TextView) view.findViewById(R.id.tvPopup5);//已执行计划
        llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopup.dismiss();
            }
        });
        tvPopup1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopup.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("id", cardId);
                jumpToPage(UpdateXinYongKaActivity.class, bundle);
            }
        });
        tvPopup2.setOnClickListener(new View.OnClickListener() {//信用卡删除
            @Override
            public void onClick(View v) {
                settingPopup.dismiss();
                // The delete items only record which target is meant; initPopupDelete reads
                // deleteSelect for both its title and its OK action.
                deleteSelect = "1";
                initPopupDelete();
            }
        });
        tvPopup3.setOnClickListener(new View.OnClickListener() {//消费计划删除
            @Override
            public void onClick(View v) {
                settingPopup.dismiss();
                deleteSelect = "2";
                initPopupDelete();
            }
        });

        tvPopup4.setOnClickListener(new View.OnClickListener() {//解冻
            @Override
            public void onClick(View v) {
                settingPopup.dismiss();
                // Unfreezing is routed by channel: type "6" uses the token-based ysbJieDong, and
                // every other type uses cardId.
                if (pipeType.contains("6")) {//银生宝
                    ysbJieDong();
                } else {
                    huanKuanJieDong();//解冻
                }
            }
        });

        tvPopup5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopup.dismiss();
                Bundle bundle = new Bundle();
                if (pipeType.contains("6")) {//银生宝
                    // For type "6" the history page is keyed by the card token, so nothing opens
                    // until a detail load has filled xykInfo. Other types pass cardId.
                    if (xykInfo == null) return;//详情未加载
                    bundle.putString("id", xykInfo.getToken());
                } else {
                    bundle.putString("id", cardId);
                }
                bundle.putString("type", pipeType);
                jumpToPage(PlanAlreadyExecuteActivity.class, bundle);
            }
        });

        settingPopup.setFocusable(true);
        settingPopup.setContentView(view);

    }

    private void initPopupDelete() {
        // A new full-screen confirmation is built on each call rather than cached; tvNew only
        // serves as the anchor view for showAtLocation.
        View view = View.inflate(this, R.layout.popup_out_login, null);
        final PopupWindow popup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout rlBg = (RelativeLayout) view.findViewById(R.id.rlBg);
        TextView tvTtiel = (TextView) view.findViewById(R.id.tvTtiel);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) view.findViewById(R.id.tvOk);
        // A null or unknown deleteSelect leaves the layout's own title text unchanged.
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
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // Deleting the card depends on the channel: type "6" unbinds by token, and other
                // types delete by cardId. Value "2" always deletes the spending plan.
                if ("1".equals(deleteSelect)) {
                    if (pipeType.contains("6")){
                        unbindYsbBank();//删除银生宝信用卡
                    }else {
                        deleteBank();//删除银行卡
                    }
                } else if ("2".equals(deleteSelect)) {
                    deleteXiaoFei();//删除消费计划
                }
            }
        });

        popup.setFocusable(true);
        popup.setContentView(view);
        popup.showAtLocation(tvNew, Gravity.TOP, 0, 0);
    }


    private void deleteXiaoFei() {//删除消费计划
        if (MyApp.userData == null) return;
        showProgressDialog();

        // Deletes the spending plan for this card by cardId through LoaderRefund.
        LoaderRefund.getInstance().payDoDel(MyApp.userData.getId(), cardId)
                .subscribe(new Action1<ResponseStatusBean>() {
                    @Override
                    public void call(ResponseStatusBean simpleBean) {
                        dismissProgressDialog();
                        if ("9999".equals(simpleBean.getStatus())) {
                            // The plan list is refreshed by calling the fragment's onResume
                            // directly instead of reloading the whole activity.
                            if (!fragmentlist.isEmpty()) {//首次加载失败时还没有计划列表
                                fragmentlist.get(0).onResume();
                            }
                            if (fragmentlist.size() > 1) {
                                fragmentlist.get(1).onResume();
                            }
                            notifyPopup("删除成功", false, false);
                        } else {
                            notifyPopup(simpleBean.getMessage(), false, false);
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


    private void huanKuanJieDong() {//还款计划解冻
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, String> pa = new ArrayMap<>();
        pa.put("cardid", cardId);
        pa.put("type", pipeType);
        pa.put("userid", MyApp.userData.getId());
        // Unfreezes plans for channels other than "6", identified by cardId and type.
        XUtil.Get("http://app.card-api.example//index.php/Api/Repayment/unfreeze.html", pa,
                new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        dismissProgressDialog();
                        showLog("请求解冻分期计划返回:", result);
                        SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                        // A body with a status is handled by success or failure. A body without a
                        // status still has any message field shown.
                        if (simpleBean != null && simpleBean.getStatus() != null) {
                            if ("9999".equals(simpleBean.getStatus())) {
                                if (!fragmentlist.isEmpty()) {//首次加载失败时还没有计划列表
                                    fragmentlist.get(0).onResume();
                                }
                                // Passing true rebuilds the pager. A pager that never appeared
                                // because the first load failed is created here, and an existing
                                // one is replaced, along with fragmentlist, by fresh instances.
                                requestList(true, true);
                                notifyPopup("解冻成功", false, false);
                            } else {
                                notifyPopup(simpleBean.getMessage(), false, false);
                            }
                        } else {
                            simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                            if (simpleBean != null && simpleBean.getMessage() != null) {
                                notifyPopup(simpleBean.getMessage(), false, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        dismissProgressDialog();
                        showLog("请求解冻分期计划返回:", "失败" + ex.toString());
                        showToastFailure();
                    }
                });
    }

    private void ysbJieDong() {//银生宝还款计划解冻
        // Returns without a request until the detail has loaded, because the token comes from
        // xykInfo.
        if (MyApp.userData == null || xykInfo == null) return;
        showProgressDialog();
        Map<String, String> pa = new ArrayMap<>();
        pa.put("userid", MyApp.userData.getId());
        // The same card token is sent as both the deduct card and the repay card.
        pa.put("deductcardtoken", xykInfo.getToken());
        pa.put("repaycardtoken", xykInfo.getToken());
        XUtil.Get("http://app.card-api.example//index.php/Api/Ysb/unfreeze.html", pa,
                new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        dismissProgressDialog();
                        showLog("请求解冻分期计划返回:", result);
                        SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                        if (simpleBean != null && simpleBean.getStatus() != null) {
                            if ("9999".equals(simpleBean.getStatus())) {
                                if (!fragmentlist.isEmpty()) {//首次加载失败时还没有计划列表
                                    fragmentlist.get(0).onResume();
                                }
                                // Like huanKuanJieDong, a successful unfreeze rebuilds the pager
                                // through requestList(true, true).
                                requestList(true, true);
                                notifyPopup("解冻成功", false, false);
                            } else {
                                notifyPopup(simpleBean.getMessage(), false, false);
                            }
                        } else {
                            simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                            if (simpleBean != null && simpleBean.getMessage() != null) {
                                notifyPopup(simpleBean.getMessage(), false, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        dismissProgressDialog();
                        showLog("请求解冻分期计划返回:", "失败" + ex.toString());
                        showToastFailure();
                    }
                });
    }

    private void unbindYsbBank() {
        // Deletes a type "6" card by its token, so it also waits for a loaded detail.
        if (MyApp.userData == null || xykInfo == null) return;
        showProgressDialog();
        Map<String, String> pa = new ArrayMap<>();
        pa.put("token", xykInfo.getToken());
        pa.put("userid", MyApp.userData.getId());
        XUtil.Get("http://app.card-api.example//index.php/Api/Ysb/unbindCard.html", pa,
                new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        dismissProgressDialog();
                        showLog("请求解绑银生宝信用卡返回:", result);
                        SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                        if ("9999".equals(simpleBean.getStatus())) {
                            // Like deleteBank, a successful delete passes true as the third
                            // notifyPopup argument, while the other notifications pass false.
                            notifyPopup("删除成功", false, true);
                        } else {
                            notifyPopup(simpleBean.getMessage(), false, false);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        dismissProgressDialog();
                        showLog("请求解绑银生宝信用卡返回:", "失败" + ex.toString());
                    }
                });
    }

    private void deleteBank() {
        if (MyApp.userData == null) return;
        showProgressDialog();
        // Deletes a card on channels other than "6" by cardId through LoaderRefund.
        LoaderRefund.getInstance().doDel(MyApp.userData.getId(), cardId)
                .subscribe(new Action1<ResponseStatusBean>() {
                    @Override
                    public void call(ResponseStatusBean simpleBean) {
                        dismissProgressDialog();
                        if ("9999".equals(simpleBean.getStatus())) {
                            notifyPopup("删除成功", false, true);
                        } else {
                            notifyPopup(simpleBean.getMessage(), false, false);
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


    /*
   短信验证码倒计时
    */
    CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {
        // Counts down 60 seconds in one-second ticks. The label shows whole seconds through
        // integer division, so 59400 ms remaining displays as 59秒.
        @Override
        public void onTick(long t) {
            getPhonecodeTv.setText(t / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is re-enabled and its original label restored.
            getPhonecodeTv.setEnabled(true);
            getPhonecodeTv.setText("获取验证码");
        }
    };


    private void initViewPager() {

        // There is a single tab, so the offscreen limit is 1 and the pager keeps its only page
        // alive.
        String[] titles = new String[]{"分期计划列表"};
        fragmentlist = new ArrayList<>();
        // Type "6" plans are listed by the card token from xykInfo, and other types by cardId.
        // requestList assigns xykInfo before calling this method, so the token is already there.
        if (pipeType.contains("6")) {
            fragmentlist.add(Com1CardPlanFragment.newInstance(xykInfo.getToken(), pipeType));
        } else {
            fragmentlist.add(Com1CardPlanFragment.newInstance(cardId, pipeType));
        }
        viewPagerAdapter = new TabLayoutVPAdapter(getSupportFragmentManager(), fragmentlist, titles);
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    private void getInfo() {//获取身份信息

        // This is the first step of the type "8" retry. It reads the user's stored identity and
        // forwards it with the card number and phone from xykInfo, which checkPay has already
        // required.
        if (MyApp.userData == null) return;
        showProgressDialog();
        LoaderRefund.getInstance().member(MyApp.userData.getId())
                .subscribe(new Action1<UserIDCardBean>() {
                    @Override
                    public void call(UserIDCardBean simpleBean) {
                        dismissProgressDialog();
                        if ("9999".equals(simpleBean.getStatus())) {//9999-成功  其他：提交失败
                            // If the stored name or ID number is missing, the chain stops here and
                            // nothing is submitted.
                            if (simpleBean.getInfo().getRealname() == null || simpleBean.getInfo().getIdcard() == null) {
                                return;
                            }
                            shiMingRenZheng(simpleBean.getInfo().getRealname(), simpleBean.getInfo().getIdcard(), xykInfo.getBank_num(), xykInfo.getPhone());
                        } else {
                            // A non-success status ends the automatic retry.
                            dismissProgressDialog();
                            autoGO = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();
                        autoGO = false;
                        showToastFailure();
                    }
                });

    }


    private void shiMingRenZheng(String realname, String idcard, String bankNum, String bankPhone) {//请求提交身份信息
        // Submits the identity, card number and phone by POST; every other request in this class
        // uses GET.
        if (MyApp.userData == null) return;
        Map<String, String> pa = new ArrayMap<>();
        pa.put("userid", MyApp.userData.getId());
        pa.put("realname", realname);
        pa.put("idcard", idcard);
        pa.put("bank_num", bankNum);
        pa.put("phone", bankPhone);
        XUtil.Post("https://app.card-api.example//index.php/Api/Realname/nms_submit.html", pa,
                new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        showLog("请求米刷入网返回:", result);
                        SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                        if (simpleBean != null && simpleBean.getStatus() != null) {
                            if ("9999".equals(simpleBean.getStatus())) {//9999-成功  其他：提交失败
                                // Success reloads the card through requestList. With autoGO still
                                // set, that reload calls checkPay again, which now reads the
                                // refreshed identity flag.
                                requestList(false, true);
                            } else {
                                dismissProgressDialog();
                                autoGO = false;
                                simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                                if (simpleBean != null && simpleBean.getMessage() != null) {
                                    notifyPopup(simpleBean.getMessage(), false, false);
                                }
                            }
                        } else {
                            // A reply without a status shows any message field and also ends the
                            // automatic retry.
                            simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                            if (simpleBean != null && simpleBean.getMessage() != null) {
                                notifyPopup(simpleBean.getMessage(), false, false);
                            }
                            dismissProgressDialog();
                            autoGO = false;
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        dismissProgressDialog();
                        autoGO = false;
                        showLog("请求米刷入网返回:", "失败" + ex.toString());
                        showToastFailure();
                    }
                });

    }


    public void bindCardYSB() {//跳转到银生宝银行卡绑定H5界面
        // Checks the binding endpoint first, then opens the same endpoint in Ld1HtmlActivity with
        // the user id in the query, started for a result. The page opens on success, on a body
        // without a status, and on a network error. Only a non-success status shows a toast
        // instead.
        if (MyApp.userData == null) return;
        Map<String, String> pa = new ArrayMap<>();
        pa.put("userid", MyApp.userData.getId());
        XUtil.Get("http://app.card-api.example//index.php/Api/Ysb/h5Bind.html", pa,
                new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        dismissProgressDialog();
                        showLog("请求银生宝绑卡返回:", result);
                        SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                        if (simpleBean != null && simpleBean.getStatus() != null) {
                            if ("9999".equals(simpleBean.getStatus())) {//9999-成功  其他：提交失败
                                String url="http://app.card-api.example//index.php/Api/Ysb/h5Bind.html?userid="+MyApp.userData.getId();
                                Bundle bundle = new Bundle();
                                bundle.putString("HtmlInfo", url);
                                bundle.putString("title", "信用卡绑定");
                                Intent intent = new Intent(Com1CardInfoActivity.this, Ld1HtmlActivity.class);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 10002);
                            } else {
                                showToast(simpleBean.getMessage());
                            }
                        } else {
                            String url="http://app.card-api.example//index.php/Api/Ysb/h5Bind.html?userid="+MyApp.userData.getId();
                            Bundle bundle = new Bundle();
                            bundle.putString("HtmlInfo", url);
                            bundle.putString("title", "信用卡绑定");
                            Intent intent = new Intent(Com1CardInfoActivity.this, Ld1HtmlActivity.class);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 10002);

                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        dismissProgressDialog();
                        String url="http://app.card-api.example//index.php/Api/Ysb/h5Bind.html?userid="+MyApp.userData.getId();
                        Bundle bundle = new Bundle();
                        bundle.putString("HtmlInfo", url);
                        bundle.putString("title", "信用卡绑定");
                        Intent intent = new Intent(Com1CardInfoActivity.this, Ld1HtmlActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 10002);
                    }
                });
    }


    public void getCardState() {//判断是否 批次查询
        // Batch query for type "6" cards, sending the same token as deduct and repay card. A
        // non-null message without 无 leads to the add-plan page keyed by token. A null body, a
        // null message, or a message containing 无 opens initPopupConfirm instead.
        if (MyApp.userData == null) return;
        Map<String, String> pa = new ArrayMap<>();
        pa.put("userid", MyApp.userData.getId());
        pa.put("deductcardtoken", xykInfo.getToken());
        pa.put("repaycardtoken", xykInfo.getToken());
        XUtil.Get("http://app.card-api.example//index.php/Api/Ysb/queryBatch", pa,
                new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        dismissProgressDialog();
                        showLog("请求银生宝批次查询返回:", result);
                        SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                        // For example, a message that includes 无 is taken as "no batch yet" by
                        // this test and opens the confirmation dialog rather than the add-plan
                        // page.
                        if (simpleBean != null && simpleBean.getMessage() != null && !simpleBean.getMessage().contains("无")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", xykInfo.getToken());
                            bundle.putString("type", pipeType);
                            bundle.putString("huankuan", huanKuanDate);
                            jumpToPage(Com2AddPlanActivity.class, bundle);
                        } else {
                            initPopupConfirm();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        dismissProgressDialog();
                        showLog("请求银生宝批次查询返回:", "失败" + ex.toString());
                        showToastFailure();
                    }
                });
    }

    private void initPopupConfirm() {


        // Reuses popup_out_login for a different prompt, restyling the title's color and size (14)
        // for the longer text. OK runs confirmCardYSB, and cancel just closes the dialog.
        View view = View.inflate(this, R.layout.popup_out_login, null);
        final PopupWindow popup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout rlBg = (RelativeLayout) view.findViewById(R.id.rlBg);
        TextView tvTtiel = (TextView) view.findViewById(R.id.tvTtiel);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) view.findViewById(R.id.tvOk);
        tvTtiel.setTextColor(getResources().getColor(R.color.text_title1_color));
        tvTtiel.setTextSize(14);
        tvTtiel.setText("    首次添加计划需要执行一次小额的通道分期认证，以确保您的卡正常使用。且此次认证计为一次分期计划。我们会在几分钟内执行完此次计划！是否去执行?");
        tvCancel.setText("取消");
        tvOk.setText("确定");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                confirmCardYSB();//认证 银生宝Card
            }
        });
        popup.setFocusable(true);
        popup.setContentView(view);
        popup.showAtLocation(tvNew, Gravity.TOP, 0, 0);
    }


    public void confirmCardYSB() {//跳转到银生宝信用卡授权H5界面
        // Like bindCardYSB, but both tokens go into the request and into the page's query string,
        // and the page is opened with plain startActivity. Its outcome reaches this screen only
        // through the reload in onResume. The page opens on success, on a body without a status
        // and on a network error; only a non-success status shows a toast.
        if (MyApp.userData == null) return;
        Map<String, String> pa = new ArrayMap<>();
        pa.put("userid", MyApp.userData.getId());
        pa.put("deductcardtoken", xykInfo.getToken());
        pa.put("repaycardtoken", xykInfo.getToken());
        XUtil.Get("http://app.card-api.example//index.php/Api/Ysb/h5AppPayOne.html", pa,
                new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        dismissProgressDialog();
                        showLog("请求银生宝绑卡返回:", result);
                        SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                        if (simpleBean != null && simpleBean.getStatus() != null) {
                            if ("9999".equals(simpleBean.getStatus())) {//9999-成功  其他：提交失败
                                String url = "http://app.card-api.example//index.php/Api/Ysb/h5AppPayOne.html?userid=" + MyApp.userData.getId() + "&deductcardtoken=" + xykInfo.getToken() + "&repaycardtoken=" + xykInfo.getToken();
                                Bundle bundle = new Bundle();
                                bundle.putString("HtmlInfo", url);
                                bundle.putString("title", "信用卡授权");
                                Intent intent = new Intent(Com1CardInfoActivity.this, Ld1HtmlActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                showToast(simpleBean.getMessage());
                            }
                        } else {
                            String url = "http://app.card-api.example//index.php/Api/Ysb/h5AppPayOne.html?userid=" + MyApp.userData.getId() + "&deductcardtoken=" + xykInfo.getToken() + "&repaycardtoken=" + xykInfo.getToken();
                            Bundle bundle = new Bundle();
                            bundle.putString("HtmlInfo", url);
                            bundle.putString("title", "信用卡授权");
                            Intent intent = new Intent(Com1CardInfoActivity.this, Ld1HtmlActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        dismissProgressDialog();
                        String url = "http://app.card-api.example//index.php/Api/Ysb/h5AppPayOne.html?userid=" + MyApp.userData.getId() + "&deductcardtoken=" + xykInfo.getToken() + "&repaycardtoken=" + xykInfo.getToken();
                        Bundle bundle = new Bundle();
                        bundle.putString("HtmlInfo", url);
                        bundle.putString("title", "信用卡授权");
                        Intent intent = new Intent(Com1CardInfoActivity.this, Ld1HtmlActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
    }
}
