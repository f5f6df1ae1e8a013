/*
 * Shows the signed-in user's income screen. When the activity is created it binds its views, fires
 * two independent POST requests whose JSON replies fill two groups of text views, and shows or
 * hides a broker-only row from the cached user data. A tap on tvTiXian fetches account details
 * with a GET, then opens either the withdrawal page or the bank-binding page depending on whether
 * a withdrawal card is bound. Taps on the income rows open detail pages, passing a title and a
 * type code in a Bundle. Every request reads the user id from MyApp.userData and does nothing when
 * it is null.
 */
package com.belmenix.credit18.mme.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.mme.bean.MeShouYiBean;
import com.belmenix.credit18.mme.bean.MyIncomeBean;
import com.belmenix.credit18.mme.bean.UserMoneyBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

public class MeShouYiActivity extends BaseActivity {


    /**
     * tvMoney, tvShouYi1 and tvShouYi2 are written only by getMeShouYi; tvTiXian is the tap target
     * handled by the no-argument onViewClicked.
     */
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvTiXian)
    TextView tvTiXian;
    @BindView(R.id.tvShouYi1)
    TextView tvShouYi1;
    @BindView(R.id.tvShouYi2)
    TextView tvShouYi2;
    /**
     * The my_income_* text fields below are written only by myIncomeInfo, and only when its reply
     * reports status "9999".
     */
    @BindView(R.id.my_income_totlemoney)
    TextView mMyIncomeTotlemoney;//总收益
    @BindView(R.id.my_income_brokemoney)
    TextView mMyIncomeBrokemoney;//黑金收益
    @BindView(R.id.my_income_vipmoney)
    TextView mMyIncomeVipmoney;//vip收益
    @BindView(R.id.my_income_membermoney)
    TextView mMyIncomeMembermoney;//普通会员
    @BindView(R.id.my_income_tradmoney)
    TextView mMyIncomeTradmoney;//交易额
    @BindView(R.id.my_income_title)
    TextView mMyIncomeTitle;
    /**
     * Row shown only to users whose cached is_broker flag is "1"; see initView.
     */
    @BindView(R.id.my_income_isbroker)
    LinearLayout mMyIncomeIsbroker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_shouyi);
        // Must follow setContentView, because the binding searches the window's decor view and
        // throws if a required id is missing; every later step writes to these bound fields.
        ButterKnife.bind(this);
        initTitle("我的收益");
        initView();
    }

    @Override
    protected void initView() {
        // The two requests are started back to back and are not ordered; each updates its own set
        // of views, so their replies may arrive in either order.
        getMeShouYi();
        myIncomeInfo();

        //判断是否是黑金用户  显示黑金收益
        if (MyApp.userData != null) {
            // Only the exact string "1" shows the row; any other value, including null, hides it.
            // When userData is null none of this runs and the layout's own visibility stays.
            if ("1".equals(MyApp.userData.getIs_broker())) {
                mMyIncomeIsbroker.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the row's space in the layout, so the rows below do not shift
                // up.
                mMyIncomeIsbroker.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Opens no page directly; getInfo waits for the account reply and then chooses which page to
     * open.
     */
    @OnClick(R.id.tvTiXian)
    public void onViewClicked() {
        getInfo();
    }

    /**
     * Posts the user id and fills the three summary values; a field that comes back null or empty
     * leaves whatever text the view already had.
     */
    private void getMeShouYi() {
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, Object> param = new ArrayMap<>();
        param.put("userid", MyApp.userData.getId());
        XUtil.Post("https://app.backend.example//index.php/Api/Index/myincome", param, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求用户登录返回:", result);
                MeShouYiBean bean = JSONObject.parseObject(result, MeShouYiBean.class);
                if (bean != null && bean.getStatus() != null) {
                    if ("9999".equals(bean.getStatus())) {
                        if (!TextUtils.isEmpty(bean.getCancash())) {
                            tvMoney.setText(bean.getCancash());
                        }
                        if (!TextUtils.isEmpty(bean.getAccount_money())) {
                            tvShouYi1.setText(bean.getAccount_money());
                        }
                        if (!TextUtils.isEmpty(bean.getHascash())) {
                            tvShouYi2.setText(bean.getHascash());
                        }
                    } else {
                        // Any status other than "9999" reparses the same JSON as SimpleBean only
                        // to read its message and show it in a popup; no popup appears when the
                        // message is absent.
                        SimpleBean msgBean = JSONObject.parseObject(result, SimpleBean.class);
                        if (msgBean != null && msgBean.getMessage() != null) {
                            notifyPopup(msgBean.getMessage(), false, false);
                        }
                    }
                } else {//服务端异常
                    // Reached when the reply parses to null or has no status; the same message
                    // fallback is tried.
                    dismissProgressDialog();
                    SimpleBean msgBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (msgBean != null && msgBean.getMessage() != null) {
                        notifyPopup(msgBean.getMessage(), false, false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                // Network or callback failures only log and show the generic failure toast; the
                // views keep their previous values.
                showLog("请求用户登录返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }


    //我的收益:
    public void myIncomeInfo() {
        // Posts the user id for the income breakdown; unlike getMeShouYi, a non-success reply only
        // shows a fixed toast and never reads the server's message.
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, Object> param = new ArrayMap<>();
        param.put("userid", MyApp.userData.getId());
        XUtil.Post("https://app.backend.example//index.php/Api/Money/achievement/", param, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("我的收益:", result);
                MyIncomeBean bean = JSONObject.parseObject(result, MyIncomeBean.class);
                if (bean != null && bean.getStatus() != null) {
                    if ("9999".equals(bean.getStatus())) {

                        //title
                        mMyIncomeTitle.setText(bean.getInfo().getTitle());
                        //总收入
                        if (!StringUtils.isTrimEmpty(bean.getInfo().getIncome_money()))
                            mMyIncomeTotlemoney.setText(bean.getInfo().getIncome_money() + "元");
                        //黑金数量
                        if (!StringUtils.isTrimEmpty(bean.getInfo().getBroker_num()))
                            mMyIncomeBrokemoney.setText(bean.getInfo().getBroker_num() + "人");
                        else {
                            // A missing broker count still produces a count, so the money part
                            // below always has something to append to.
                            mMyIncomeBrokemoney.setText("0人");
                        }
                        // The count text is read back from the view, so the count must be set
                        // before this line; the result is "count/money". Example: broker_num "3"
                        // and broker_money "12.5" give "3人/12.5元", while both blank give "0人/0元".
                        String brokerNumText = mMyIncomeBrokemoney.getText().toString();
                        if (!StringUtils.isTrimEmpty(bean.getInfo().getBroker_money()))
                            mMyIncomeBrokemoney.setText(brokerNumText + "/" + bean.getInfo().getBroker_money() + "元");
                        else mMyIncomeBrokemoney.setText(brokerNumText + "/" + "0元");

                        //vip会员
                        if (!StringUtils.isTrimEmpty(bean.getInfo().getVip_num()))
                            mMyIncomeVipmoney.setText(bean.getInfo().getVip_num() + "人");
                        else mMyIncomeVipmoney.setText("0人");
                        // Same read-back-and-append pattern as the broker row: vip_num "" and
                        // vip_money "8" give "0人/8元".
                        String vipNumText = mMyIncomeVipmoney.getText().toString();
                        if (!StringUtils.isTrimEmpty(bean.getInfo().getVip_money()))
                            mMyIncomeVipmoney.setText(vipNumText + "/" + bean.getInfo().getVip_money() + "元");
                        else mMyIncomeVipmoney.setText(vipNumText + "/" + "0元");
                        //普通会员
                        if (!StringUtils.isTrimEmpty(bean.getInfo().getMember_num()))
                            mMyIncomeMembermoney.setText(bean.getInfo().getMember_num() + "人");
                        //交易额
                        if (!StringUtils.isTrimEmpty(bean.getInfo().getTrade_money()))
                            mMyIncomeTradmoney.setText(bean.getInfo().getTrade_money() + "元");
                    } else {

                        showToast("请求数据失败");
                    }
                } else {//服务端异常

                    // Reached when the reply cannot be parsed or has no status; the progress
                    // dialog was already dismissed at the top of onSuccess.
                    showToast("请求数据失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("我的收益:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }


    /**
     * 请求用户账户详情
     */
    private void getInfo() {
        // Runs without a progress dialog, so the tap gives no visible feedback until a page opens
        // or the toast appears.
        if (MyApp.userData == null) return;

        Map<String, String> param = new ArrayMap<>();
        param.put("userid", MyApp.userData.getId());
        // Unlike the other two requests, this one is a GET with string-valued parameters.
        XUtil.Get("https://app.backend.example//index.php/Api/Account/index.html", param, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求用户账户详情返回:", result);
                UserMoneyBean usermoneybean = JSONObject.parseObject(result, UserMoneyBean.class);
                if (usermoneybean != null && usermoneybean.getInfo() != null) {
                    // A non-"9999" status, or a reply without info, is ignored silently: nothing
                    // opens and no message is shown.
                    if ("9999".equals(usermoneybean.getStatus())) {
                        //1 已绑定提现卡
                        if (usermoneybean.getInfo().getCash_bank() != null && "1".equals(usermoneybean.getInfo().getCash_bank())) {
                            // Only a cash_bank value of exactly "1" counts as a bound card; null
                            // or any other value falls to the bank-binding branch.
                            jumpToPage(TiXianActivity.class);
                        } else {
                            showToast("请绑定提现卡");
                            jumpToPage(BangDingBankActivity.class);
                        }
                    }
                }

            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Failure is only logged; the user sees no toast here.
                showLog("请求用户账户详情返回:", "失败");
            }
        });
    }


    /**
     * Overload that takes the tapped view and is shared by the six income rows; the binding class
     * routes these ids here and routes tvTiXian to the no-argument overload.
     */
    @OnClick({R.id.my_income_totle, R.id.my_income_broke, R.id.my_income_vip, R.id.my_income_member, R.id.my_income_trad, R.id.my_income_more})
    public void onViewClicked(View view) {
        // Detail pages get a "title" string and a "type" code: TotalIncomeActivity receives type
        // "1" or "2", and NewPersonActivity receives "4" or "3". The member and more rows open
        // their pages with no extras.
        switch (view.getId()) {
            case R.id.my_income_totle:
                //总收入
                Bundle bundle = new Bundle();
                bundle.putString("title", "本月总收益");
                bundle.putString("type", "1");
                jumpToPage(TotalIncomeActivity.class, bundle);
                break;
            case R.id.my_income_broke:
                //黑金收益
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "新增黑金收益");
                bundle1.putString("type", "4");
                jumpToPage(NewPersonActivity.class, bundle1);
                break;
            case R.id.my_income_vip:
                //vip会员
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "新增会员收益");
                bundle2.putString("type", "3");
                jumpToPage(NewPersonActivity.class, bundle2);
                break;
            case R.id.my_income_member:
                //普通会员
                jumpToPage(NewMemberActivity.class);
                break;
            case R.id.my_income_trad:
                //交易总额
                Bundle bundle3 = new Bundle();
                bundle3.putString("title", "交易总额");
                bundle3.putString("type", "2");
                jumpToPage(TotalIncomeActivity.class, bundle3);
                break;
            case R.id.my_income_more:
                //查看更多
                jumpToPage(MoreDetailsActivity.class);
                break;
        }
    }
}
