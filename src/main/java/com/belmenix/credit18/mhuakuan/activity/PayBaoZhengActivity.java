/*
 * Shows a card's payment breakdown (all, fee and bond amounts plus account balance) and lets the
 * user pay it or open ChongZhiActivity. The card id arrives as the "id" intent extra, and without
 * it the screen exits. getInfo fills four text views and runs again on resumes when isFirstShow is
 * false, so returning from the recharge screen can refresh the balance. confirmAdd sends the
 * payment request and reports the result in a popup. Both requests need a logged-in user in
 * MyApp.userData and do nothing otherwise.
 */
package com.belmenix.credit18.mhuakuan.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mhuakuan.bean.BaoZhengJinBean;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.mme.activity.ChongZhiActivity;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

public class PayBaoZhengActivity extends BaseSwipeActivity {

    @BindView(R.id.tvMoney1)
    TextView tvMoney1;
    @BindView(R.id.tvMoney2)
    TextView tvMoney2;
    @BindView(R.id.tvMoney3)
    TextView tvMoney3;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvChongZhi)
    TextView tvChongZhi;
    /**
     * Sent as "cardid" in both the info request and the payment request.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_baozheng);
        ButterKnife.bind(this);
        initTitle("支付明细");
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // initView already starts a load, so the reload on resume is skipped while isFirstShow is
        // true.
        if (!isFirstShow) {
            getInfo();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        id = getIntent().getStringExtra("id");
        // An absent or empty id ends the screen through errorOut, and getInfo is never called.
        if (id == null || id.isEmpty()) {
            errorOut();
            return;
        }
        getInfo();
    }

    @OnClick({R.id.tvChongZhi, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvChongZhi:
                jumpToPage(ChongZhiActivity.class);
                break;
            case R.id.tvConfirm:
                confirmAdd();
                break;
        }
    }

    /**
     * 信息接口
     */
    private void getInfo() {
        // Returning before showProgressDialog means no dialog is left showing when there is no
        // user.
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("cardid", id);
        params.put("userid", MyApp.userData.getId());
        XUtil.Get("https://app.example//index.php/Api/Repayment/bond.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求保证金信息返回:", result);
                // The reply is first parsed as the amounts bean. If it has no money block, it is
                // parsed again as SimpleBean only to show its message, so an error reply without
                // amounts still reaches the user.
                BaoZhengJinBean bean = JSONObject.parseObject(result, BaoZhengJinBean.class);
                if (bean == null || bean.getMoney() == null) {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        notifyPopup(simpleBean.getMessage(), false, false);
                    }
                    return;
                }
                // Only status "9999" fills the views. Each amount gets a "¥" prefix and is skipped
                // when null, so that view keeps its previous text.
                if ("9999".equals(bean.getStatus())) {
                    if (bean.getMoney().getAll_money() != null) {
                        tvMoney1.setText("¥" + bean.getMoney().getAll_money());
                    }
                    if (bean.getMoney().getFee_money() != null) {
                        tvMoney2.setText("¥" + bean.getMoney().getFee_money());
                    }
                    if (bean.getMoney().getBond_money() != null) {
                        tvMoney3.setText("¥" + bean.getMoney().getBond_money());
                    }
                    if (bean.getMoney().getAccount_money() != null) {
                        tvBalance.setText("¥" + bean.getMoney().getAccount_money());
                    }
                } else {
                    // A reply that has a money block but a different status is treated as an
                    // error, and its message is shown the same way.
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        notifyPopup(simpleBean.getMessage(), false, false);
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The progress dialog is dismissed before the failure toast in both requests, so a
                // network error never leaves it spinning.
                dismissProgressDialog();
                showToastFailure();
                showLog("请求保证金信息返回:", "失败" + ex.toString());
            }
        });
    }

    /**
     * 确认支付
     */
    private void confirmAdd() {
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("cardid", id);
        params.put("userid", MyApp.userData.getId());
        XUtil.Get("https://app.example//index.php/Api/Repayment/paybond.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求保证金支付返回:", result);
                // The payment reply needs only status and message, so it is parsed straight into
                // SimpleBean.
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean == null || bean.getStatus() == null) {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        notifyPopup(bean.getMessage(), false, false);
                    }
                    return;
                }
                // Status "9999" shows the success text with both popup flags true. Any other
                // status shows the server's message with both flags false.
                if ("9999".equals(bean.getStatus())) {
                    notifyPopup("支付成功", true, true);
                } else {
                    notifyPopup(bean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求保证金支付返回:", "失败" + ex.toString());
            }
        });
    }
}
