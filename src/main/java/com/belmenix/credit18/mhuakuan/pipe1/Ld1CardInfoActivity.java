/*
 * Shows one credit card's details and drives adding a plan for it; the card comes from the "id"
 * intent extra. Each resume reloads the card info and fills the header views, and the first
 * successful load also builds a one-tab pager holding the plan-list fragment. Tapping add checks
 * the user's usage right, then the card's plan, real-name and authorisation flags. An unauthorised
 * card goes through a location lookup, a bind request, an optional web page answered in
 * onActivityResult, and a retried commit step. The fields cardId, xykInfo, huanKuanDate, autoGO
 * and luodiNum carry state between these asynchronous callbacks.
 */
package com.belmenix.credit18.mhuakuan.pipe1;

import android.content.Intent;
import android.dy.utils.BaiDuLocation;
import android.dy.utils.BaiDuLocationListener;
import android.dy.utils.StringSubUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.belmenix.credit18.mhuakuan.activity.PlanAlreadyExecuteActivity;
import com.belmenix.credit18.mhuakuan.activity.UpdateXinYongKaActivity;
import com.belmenix.credit18.mhuakuan.bean.XinYongKaInfoBean;
import com.belmenix.credit18.mhuakuan.cj.bean.LuoDIWebBean;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.mme.activity.BuyShiYongQuanActivity;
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
 * Relies on BaseSwipeActivity helpers such as showProgressDialog, notifyPopup and jumpToPage; each
 * request path here shows the progress dialog first and dismisses it in its callbacks.
 */
public class Ld1CardInfoActivity extends BaseSwipeActivity {

    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvName)//持卡人姓名
    TextView tvName;
    @BindView(R.id.tvBanksNumber)//卡号
    TextView tvBanksNumber;
    @BindView(R.id.tvText1)//账单日
    TextView tvText1;
    @BindView(R.id.tvText2)//还款日
    TextView tvText2;
    @BindView(R.id.tvText3)//授信额度
    TextView tvText3;
    @BindView(R.id.tvNew)//新增
    TextView tvNew;

    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.bankImg)
    ImageView mBankImg;

    /**
     * Read once in initView and sent with the card requests; it is also handed to the edit,
     * add-plan and history screens and to the plan fragment.
     */
    private String cardId;
    /**
     * "1" means delete the card and "2" means delete the plan. initPopupDelete reads it both when
     * setting the dialog title and again when OK is tapped.
     */
    private String deleteSelect;
    /**
     * Built lazily on the first tap of the right icon, then reused; it is dismissed in onDestroy.
     */
    private PopupWindow7 settingPopup;
    /**
     * Card info from the last successful load, or null before one. checkPay and luodiJieDong
     * return early while it is null.
     */
    private XinYongKaInfoBean.InfoBean xykInfo;
    /**
     * Repayment day from the last load. checkPay stops when it is empty and otherwise passes it on
     * as "huankuan".
     */
    private String huanKuanDate;
    @BindView(R.id.user_phone_tv)
    TextView userPhoneTv;

    /**
     * Holds at most one fragment, because initViewPager clears it before adding. It stays empty
     * until a load succeeds.
     */
    private ArrayList<Fragment> fragmentlist = new ArrayList<>();
    private TabLayoutVPAdapter viewPagerAdapter;

    /**
     * Set only when the bind step needs no web page. The next successful requestList then runs
     * checkPay once by itself; every failure path of requestList clears it.
     */
    private boolean autoGO = false;

    @BindView(R.id.card_certify_rl)
    RelativeLayout cardCertifyRl;

    @BindView(R.id.get_phonecode_tv)
    TextView getPhonecodeTv;

    @BindView(R.id.etphone_code)
    EditText etphoneCode;


    /**
     * Binding must come before initView, which touches the bound views at once.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinyongka_info);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Only the first resume builds the view pager, or a later load while it is still missing.
     * Later resumes only reload the card data, so the plan fragment is not recreated each time the
     * screen comes back.
     */
    private boolean isFirst = true;

    /**
     * Because the load runs on every resume, returning from the edit, purchase or add-plan screens
     * shows fresh card data.
     */
    @Override
    protected void onResume() {
        super.onResume();

            requestList(isFirst, false);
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
            public void onClick(View v) {
                // While commit retries are pending (luodiNum >= 0), back only shows a toast, so
                // the retry chain is not cut off.
                if(luodiNum >= 0){
                    showToast("正在执行绑卡，请稍后...");
                }else {
                    finish();
                }
            }
        });
        cardId = getIntent().getStringExtra("id");

        // Without a card id the screen leaves through errorOut, and the settings icon is never
        // shown.
        if (cardId == null || cardId.isEmpty()) {
            errorOut();
            return;
        }
        ivRight.setImageResource(R.mipmap.more);
        ivRight.setVisibility(View.VISIBLE);


    }

    @OnClick({R.id.tvNew, R.id.ivRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivRight:// 设置
                if (settingPopup == null) {
                    initPopupSetting();
                }
                // Shown below the right icon. The popup's own layout supplies the items and their
                // handlers.
                settingPopup.showAsDropDown(ivRight);
                break;
            case R.id.tvNew:
                checkPay();
                break;
        }
    }

    /**
     * The isFirst parameter shadows the field. Callers pass true to have the plan tab rebuilt
     * after the data arrives; it is also built when an earlier load failed to build it.
     */
    private void requestList(final boolean isFirst, final boolean refresh) {
        // Nothing is loaded and no dialog shown until a user is logged in.
        if (MyApp.userData == null) return;
        showProgressDialog();
        LoaderRefund.getInstance().info(MyApp.userData.getId(), "1", cardId).subscribe(new Action1<XinYongKaInfoBean>() {
            @Override
            public void call(XinYongKaInfoBean bean) {
                dismissProgressDialog();
                // Only status "9999" takes the data branch; any other status shows the server
                // message.
                if (TextUtils.equals(bean.getStatus(), "9999")) {
                    showData(bean.getInfo());
                    // Stored after showData, so the checks in checkPay see the same info that is
                    // on screen.
                    xykInfo = bean.getInfo();
                    if (isFirst || fragmentlist.isEmpty()) {
                        initViewPager();
                    }
                    // Cleared before the call, so a later reload does not run checkPay again.
                    if (autoGO) {//检测支付
                        autoGO = false;
                        checkPay();
                    }
                } else {
                    autoGO = false;
                    notifyPopup(bean.getMessage(), false, false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissProgressDialog();
                autoGO = false;
                // A network failure is only logged; the screen keeps whatever it showed before.
                showLog("请求信用卡详情返回:", "失败" + throwable.toString());
            }
        });
    }

    /**
     * Fills the header from one info object. Text fields go through strNull before being shown.
     */
    private void showData(XinYongKaInfoBean.InfoBean info) {
        userPhoneTv.setText(strNull(info.getPhone()));
        tvBankName.setText(strNull(info.getBank_name()));
        tvName.setText(strNull(info.getRealname()));//持卡人姓名
        tvBanksNumber.setText(StringSubUtil.getBankEnding(info.getBank_num()));

        // The statement and repayment days are shown with a day suffix; the repayment day is also
        // kept for checkPay.
        tvText1.setText(strNull(info.getStatement_date()) + "号");
        tvText2.setText(strNull(info.getRepayment_date()) + "号");
        huanKuanDate = strNull(info.getRepayment_date());

        tvText3.setText(strNull(info.getMoney()) + "元");

        // Both caches are skipped, so the logo is fetched again on each load, and a failed load
        // shows the placeholder. With a null logo the image is left as it was.
        if (info.getBanklogo() != null) {
            Picasso.with(this).load(info.getBanklogo())
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .error(R.mipmap.touxiang).into(mBankImg);
        }
    }

    /**
     * Asks the server for the user's usage-right state and routes from it. If paid, it checks the
     * card flags and either opens Ld2AddPlanActivity or starts authorisation; if unpaid, it sends
     * the user to buy; any other state gets a waiting message.
     */
    private void checkPay() {
        if (MyApp.userData == null) return;
        showProgressDialog();
        //检查支付状态
        LoaderPersonal.getInstance().payInfo(MyApp.userData.getId()).subscribe(new Action1<ShiYongQuanXianBean>() {
            @Override
            public void call(final ShiYongQuanXianBean bean) {
                dismissProgressDialog();
                // A status other than "9999" stops here with the server message.
                if (!TextUtils.equals(bean.getStatus(), "9999")) {//失败
                    notifyPopup(bean.getMessage(), false, false);
                    return;
                }
                // Pay status "1" is the paid path. A paid user whose card info has not loaded yet
                // gets no feedback at all.
                if (TextUtils.equals("1", bean.getInfo().getPay_status())) {
                    if (TextUtils.isEmpty(huanKuanDate) || xykInfo == null) return;
                    // An unfinished plan blocks adding a new one.
                    if(TextUtils.equals("1", xykInfo.getIs_plan())){//有未执行完的计划
                        notifyPopup("您的信用卡还有计划未执行完，暂时不能新增！", false, false);
                        return;
                    }
                    // Both flags are tested with contains, not equality. If the real-name flag has
                    // no "1", nothing happens and no message is shown.
                    if(xykInfo.getIs_realname().contains("1")){//实名通过
                        if(xykInfo.getIs_confirm().contains("1")){//落地已授权
                            // Hides the certification area before leaving for the add-plan screen,
                            // with the card id, type "1" and repayment day.
                            cardCertifyRl.setVisibility(View.GONE);
                            Bundle b = new Bundle();
                            b.putString("id", cardId);
                            b.putString("type", "1");
                            b.putString("huankuan", huanKuanDate);
                            jumpToPage(Ld2AddPlanActivity.class, b);
                        }else {//落地未授权
                            // Authorisation starts with a location lookup; its coordinates go into
                            // the bind request.
                            initPermissionView6();
                        }
                    }

                } else {//未支付或者被停止
                    // Pay status "0" leads to the purchase screen; every other value only shows a
                    // waiting message.
                    if (bean.getInfo().getPay_status().equals("0")) {//未支付，跳转到支付界面购买使用权
                        notifyPopup("请先购买使用权！", false, false);
                        jumpToPage(BuyShiYongQuanActivity.class);
                    } else {//被停止 暂时特殊处理 提示正在审核中请耐心等待
                        notifyPopup("您购买的使用权正在审核中，请耐心等待！", false, false);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // No retry is made; the user must tap add again.
                showToastLong("使用权状态未获取到...");
                dismissProgressDialog();
            }
        });
    }

    /**
     * Gets the device location and reacts to the status it returns. A status of "1" does nothing.
     * An empty status means the permission was refused, and a popup points to the settings. Any
     * other status sends the bind request with the coordinates.
     */
    private void initPermissionView6() {

        BaiDuLocation.instance().location(Ld1CardInfoActivity.this, new BaiDuLocationListener() {
            @Override
            public void result(String status, String city, String district, String street, String detail, double longitude, double latitude) {
                if (!TextUtils.equals("1", status)) {
                    if (TextUtils.isEmpty(status)) {
                        notifyPopup("您拒绝了位置权限申请，请到设置-权限中手动打开定位权限后重试！", false, false);
                    } else {
                        getCertifyCodeNumLD(longitude, latitude);
                    }
                }
            }
        });
    }

    /**
     * Forwarded so the location helper can go on once the user answers the permission prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaiDuLocation.instance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * Kept from the bind response. commitCertifyLD reads bank_code and card_id from it, and both
     * paths that reach the commit set it first.
     */
    private LuoDIWebBean luoDIWebBean;

    /**
     * Sends the bind request with card, user and coordinates. "9999" either opens the returned
     * HTML page or, with no page, reloads and continues automatically. "1233" goes straight to the
     * commit step. A message containing the already-bound text gets a waiting hint; anything else
     * shows the server message.
     */
    private void getCertifyCodeNumLD(double longitude, double latitude) {
        if (MyApp.userData == null) return;
        showProgressDialog();

        Map<String, String> map = new ArrayMap<>();
        map.put("cardid", cardId);
        map.put("userid", MyApp.userData.getId());
        map.put("longitude",String.valueOf(longitude));
        map.put("latitude",String.valueOf(latitude));
        XUtil.Get("https://app.credit-api.example//index.php/Api/DyRepay/luodi_bind.html", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("落地请求短信授权验证码返回:", result);
                // Parsed with fastjson; a null result means the body could not be mapped and gets
                // the generic failure toast.
                luoDIWebBean = JSONObject.parseObject(result, LuoDIWebBean.class);
                if (luoDIWebBean == null) {
                    showToastFailure();
                } else if ("9999".equals(luoDIWebBean.getStatus())) {
                    // The page runs in Ld1HtmlActivity under request code 10001, and
                    // onActivityResult picks up its result code.
                    if(luoDIWebBean.getHtmlPageData() != null && !luoDIWebBean.getHtmlPageData().isEmpty()){
                        Bundle bundle = new Bundle();
                        bundle.putString("HtmlInfo",luoDIWebBean.getHtmlPageData());
                        Intent intent = new Intent(Ld1CardInfoActivity.this, Ld1HtmlActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent,10001);
                    }else {//无需页面处理
                        // The reload refreshes the flags, and autoGO then runs checkPay, which
                        // opens the add-plan screen once the card shows as confirmed.
                        autoGO = true;
                        requestList(false, true);
                    }
                } else if(TextUtils.equals(luoDIWebBean.getStatus(),"1233")){
                    // Allows three retries after the first attempt; the return skips the rest of
                    // the branch chain.
                    luodiNum = 3;
                    commitCertifyLD();
                    return;
                } else if(luoDIWebBean.getMessage().contains("此卡已绑定")){
                    notifyPopup("正在等待通道授权，请稍后重试...", false, false);
                } else {
                    notifyPopup(luoDIWebBean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToastFailure();
                dismissProgressDialog();
                showLog("落地请求短信授权返回:", "失败");
            }
        });

    }

    /**
     * -1 means no commit is in progress; any value of 0 or more locks the back arrow and counts
     * the retries left.
     */
    private int luodiNum = -1;//落地第2步次数

    /**
     * Commits the authorisation with the ids from luoDIWebBean and retries on failure until
     * luodiNum runs below zero. On success it resets the counter and reloads the card.
     */
    private void commitCertifyLD() {
        // The counter is reset here too, or the back arrow would stay locked.
        if (MyApp.userData == null){
            luodiNum = -1;
            return;
        }
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("cardid", cardId);
        map.put("bank_code", luoDIWebBean.getBank_code());
        map.put("card_id", luoDIWebBean.getCard_id());
        XUtil.Get("https://app.credit-api.example//index.php/Api/DyRepay/accredit_success.html", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("落地提交短信授权返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean == null) {
                    showToastFailure();
                } else if (!"9999".equals(bean.getStatus())) {
                    // Example: it starts at 3 and a failure makes it 2, then 1, then 0, each time
                    // retrying. The fourth failure makes it -1 and shows the message. That gives
                    // four attempts in all.
                    if(--luodiNum < 0) {
                        notifyPopup(bean.getMessage(), false, false);
                    }else {
                        commitCertifyLD();
                        return;
                    }
                } else {
                    // autoGO is not set here, so after the reload the user taps add again to reach
                    // the add-plan screen.
                    luodiNum = -1;
                    showToast(bean.getMessage());
                    requestList(false, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Uses the same counter as a failed status. While retrying, the dialog is left up
                // and the next attempt shows it again.
                if(--luodiNum < 0) {
                    showToastFailure();
                    dismissProgressDialog();
                }else {
                    commitCertifyLD();
                }
                showLog("落地提交短信授权返回:", "失败");
            }
        });

    }

    /**
     * Builds the settings menu once. Every item dismisses the menu first, and tapping the
     * background only dismisses it.
     */
    private void initPopupSetting() {
        View v = View.inflate(this, R.layout.popup_xinyongka_setting, null);
        // Wrap-content sizing, so the menu stays as small as its layout.
        settingPopup = new PopupWindow7(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llBg = (LinearLayout) v.findViewById(R.id.llBg);
        TextView tvPopup1 = (TextView) v.findViewById(R.id.tvPopup1);
        TextView tvPopup2 = (TextView) v.findViewById(R.id.tvPopup2);
        TextView tvPopup3 = (TextView) v.findViewById(R.id.tvPopup3);
        TextView tvPopup4 = (TextView) v.findViewById(R.id.tvPopup4);
        TextView tvPopup5 = (TextView) v.findViewById(R.id.tvPopup5);

        llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingPopup.dismiss();
            }
        });
        tvPopup1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingPopup.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("id", cardId);
                jumpToPage(UpdateXinYongKaActivity.class, bundle);
            }
        });
        tvPopup2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingPopup.dismiss();
                // The choice is stored in the field, and the shared confirm dialog reads it for
                // the title and for the action.
                deleteSelect = "1";
                initPopupDelete();
            }
        });
        tvPopup3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingPopup.dismiss();
                deleteSelect = "2";
                initPopupDelete();
            }
        });
        tvPopup4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingPopup.dismiss();
                // Runs luodiJieDong directly, with no confirm dialog.
                luodiJieDong();
            }
        });
        tvPopup5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingPopup.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("id", cardId);
                bundle.putString("type", "1");
                jumpToPage(PlanAlreadyExecuteActivity.class, bundle);
            }
        });

        // Focusable, so the popup takes key and touch focus while shown.
        settingPopup.setFocusable(true);
        settingPopup.setContentView(v);


    }

    /**
     * A new confirm dialog is built on every call. It is sized MATCH_PARENT both ways, so it covers
     * the whole window.
     */
    private void initPopupDelete() {
        View v = View.inflate(this, R.layout.popup_out_login, null);
        final PopupWindow outLoginPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final RelativeLayout rlBg = (RelativeLayout) v.findViewById(R.id.rlBg);
        final TextView tvTtiel = (TextView) v.findViewById(R.id.tvTtiel);
        final TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
        final TextView tvOk = (TextView) v.findViewById(R.id.tvOk);
        // Only the two known values change the title; otherwise the layout's own text stays.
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
                outLoginPopup.dismiss();
            }
        });
        // The action is picked from deleteSelect when OK is tapped, not when the dialog was built.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                outLoginPopup.dismiss();
                if ("1".equals(deleteSelect)) {
                    initNetDataDelCard();
                } else if ("2".equals(deleteSelect)) {
                    deleteXiaoFei();
                }
            }
        });

        outLoginPopup.setFocusable(true);
        outLoginPopup.setContentView(v);
        // tvNew serves only as the anchor that gives the popup its window.
        outLoginPopup.showAtLocation(tvNew, Gravity.TOP, 0, 0);
    }

    /**
     * Deletes the card's plan on the server, then reloads the plan tab on success.
     */
    private void deleteXiaoFei() {
        if (MyApp.userData == null) return;
        showProgressDialog();
        LoaderRefund.getInstance().payDoDel(MyApp.userData.getId(), cardId).subscribe(new Action1<ResponseStatusBean>() {
            @Override
            public void call(ResponseStatusBean bean) {
                dismissProgressDialog();
                // The plan tab is reloaded only when the view pager has been built by a successful
                // load.
                if ("9999".equals(bean.getStatus())) {
                    if (!fragmentlist.isEmpty()) fragmentlist.get(0).onResume();
                    notifyPopup("删除成功", false, false);
                } else {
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

    /**
     * Sends the luodiJieDong request with the card id, the wid from the loaded info and the user
     * id. On "9999" it refreshes the plan fragment and reloads the card with the pager rebuilt.
     */
    private void luodiJieDong() {
        if (MyApp.userData == null || xykInfo == null) return;
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("cardid", cardId);
        map.put("wid", xykInfo.getWid());
        map.put("userid", MyApp.userData.getId());
        XUtil.Get("https://app.credit-api.example//index.php/Api/DyRepay/cancel.html", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();

                showLog("请求解冻分期计划返回:", result);

                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean != null && bean.getStatus() != null) {
                    if ("9999".equals(bean.getStatus())) {
                        // A non-null xykInfo implies a successful load, and that load built the
                        // pager, so index 0 exists here.
                        fragmentlist.get(0).onResume();
                        requestList(true, true);
                        notifyPopup("解冻成功", false, false);
                    } else {
                        notifyPopup(bean.getMessage(), false, false);
                    }
                } else {
                    SimpleBean bean1 = JSONObject.parseObject(result, SimpleBean.class);
                    if (bean1 != null && bean1.getMessage() != null) {
                        notifyPopup(bean.getMessage(), false, false);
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

    /**
     * Deletes in two steps: dyDelBind first, then doDel only if the first returned "9999". The
     * progress dialog stays up across both calls.
     */
    private void initNetDataDelCard() {
        if (MyApp.userData == null) return;

        showProgressDialog();
        LoaderRefund.getInstance().dyDelBind(MyApp.userData.getId(), cardId).subscribe(new Action1<ResponseStatusBean>() {
            @Override
            public void call(ResponseStatusBean bean) {
                if ("9999".equals(bean.getStatus())) {
                    LoaderRefund.getInstance().doDel(MyApp.userData.getId(), cardId).subscribe(new Action1<ResponseStatusBean>() {
                        @Override
                        public void call(ResponseStatusBean bean) {
                            dismissProgressDialog();
                            if ("9999".equals(bean.getStatus())) {
                                // Success passes true as the last flag, unlike the other popups in
                                // this screen.
                                notifyPopup("删除成功", false, true);
                            } else {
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
                } else {
                    dismissProgressDialog();
                    // If the first step fails, the second is not called and the card record stays.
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


    /**
     * Rebuilds the pager with a single plan-list tab, given the card id and type "1" in its
     * arguments. The list is cleared first, so calling it again replaces the fragment instead of
     * adding a second one.
     */
    private void initViewPager() {
        String titles[] = new String[]{"分期计划列表"};
        fragmentlist.clear();
        XinYongKaLuoDiPlanFragment f1 = new XinYongKaLuoDiPlanFragment();

        Bundle b1 = new Bundle();
        b1.putString("id", cardId);
        b1.putString("type", "1");
        f1.setArguments(b1);
        fragmentlist.add(f1);
        viewPagerAdapter = new TabLayoutVPAdapter(getSupportFragmentManager(), fragmentlist, titles);
        // Equals the tab count, so the lone fragment is kept alive while the pager is in place.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * Handles the return from the HTML page. Result code 1 starts the commit with the same three
     * retries as status "1233"; any other code only tells the user to tap add again.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showLog("test","requestCode="+requestCode+",resultCode="+resultCode);
        if(requestCode == 10001){
            if(resultCode == 1){
                luodiNum = 3;
                commitCertifyLD();
            }else {
                showToastLong("如您已完成通道授权，请点击新增重试！");
            }
        }
    }
}
