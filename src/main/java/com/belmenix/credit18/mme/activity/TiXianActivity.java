/*
 * Runs the cash withdrawal screen. On start it requests the fee text and the account balance. Only
 * after the balance reply arrives does it request the bank card and the withdrawable amount, so
 * one progress dialog covers two chained requests. The withdrawable amount is kept only as the
 * text of tvcrash, and the confirm handler parses that text back into a number to check the
 * entered amount before posting the withdrawal. Every request is skipped when MyApp.userData is
 * null, and every reply is parsed with fastjson into a bean whose status string picks the branch.
 */
package com.belmenix.credit18.mme.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.common.SimpleListActivity;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.mme.bean.TiXianBankBean;
import com.belmenix.credit18.mme.bean.UserMoneyBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.HashMap;
import java.util.Map;

public class TiXianActivity extends BaseSwipeActivity {

    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvBanksNumber)
    TextView tvBanksNumber;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvcrash)
    TextView tvcrash;
    /**
     * Receives the message text of the fee reply; nothing else in this class writes it.
     */
    @BindView(R.id.tvHandlingfee)
    TextView mTvHandlingfee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        ButterKnife.bind(this);
        initTitle("提现");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tvRight.setText("提现记录");
        tvRight.setVisibility(View.VISIBLE);
        // Only these two requests start here; the bank-card request is started later from
        // getInfo's success callback.
        handlingFee();
        getInfo();
    }

    @OnClick({R.id.tvRight, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                //跳转提现记录
                if (MyApp.userData == null) return;
                // SimpleListActivity gets everything as extras: the title, the row layout and the
                // request URL. The bean and adapter are passed as fully qualified class-name
                // strings, along with the name of the list getter, so renaming or moving those
                // classes or that method breaks this screen without a compile error.
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "提现记录");
                bundle1.putInt("itemLayout", R.layout.item_tixian_jilu);
                bundle1.putString("url", "http://app.lender.example//index.php/Api/Cash/log.html");
                bundle1.putString("beanPackage", "com.belmenix.credit18.mme.bean.TiXianJiLuBean");
                bundle1.putString("adapterPackage", "com.belmenix.credit18.mme.adapter.TiXianJiLuAdapter");
                bundle1.putString("listMethod", "getList");
                // This is a HashMap rather than the ArrayMap used elsewhere, because
                // putSerializable needs a Serializable value and HashMap implements it.
                HashMap<String, String> requestParams = new HashMap<>();
                requestParams.put("userid", MyApp.userData.getId());
                bundle1.putSerializable("requestParams", requestParams);
                jumpToPage(SimpleListActivity.class, bundle1);
                break;
            case R.id.tvConfirm:
                //提现
                String tixian = etMoney.getText().toString();
                // The pattern accepts digits with an optional decimal part, or a leading dot.
                // "12", "12.", "12.5" and ".5" pass, while "1,000" and "-5" fail, so the
                // parseDouble calls below only see text that matched.
                if (tixian == null || tixian == "" || tixian.isEmpty() || !tixian.matches("\\d+\\.?\\d*|\\.\\d+")) {
                    showToast("请输入提现金额");
                    return;
                } else {
                    // Example: "9.99" passes the pattern but parses to 9.99, which is below the
                    // minimum of 10, so no request is sent.
                    if (Double.parseDouble(tixian) < 10.00) {
                        showToast("提现最低10元");
                        return;
                    }
                }
                // The limit is the withdrawable text in tvcrash, not tvBalance. With tvcrash at
                // "100.00", an entry of "150" is refused and "100" goes through.
                if (Double.parseDouble(tvcrash.getText().toString()) < Double.parseDouble(tixian)) {
                    showToast("提现金额大于可提金额");
                    return;
                }
                // The raw text is sent as the money parameter, not the parsed double, so "12." is
                // posted exactly as typed.
                tiXian(tixian);
                break;
        }
    }

    private void tiXian(String tixian) {
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, String> requestParams = new ArrayMap<>();
        requestParams.put("userid", MyApp.userData.getId());
        requestParams.put("money", tixian);
        XUtil.Post("https://app.lender.example//index.php/Api/Cash/apply.html", requestParams, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求提现返回:", result);
                // A null parse shows the generic failure toast, and a reply without a status shows
                // its message. The "9999" status shows a fixed notice and any other status shows
                // the server message; the third notifyPopup argument is true only in the "9999"
                // branch.
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean == null) {
                    showToastFailure();
                    return;
                }
                if (bean.getStatus() == null) {
                    notifyPopup(bean.getMessage(), false, false);
                    return;
                }
                if ("9999".equals(bean.getStatus())) {

                    notifyPopup("已提交提现申请", false, true);

                } else {
                    notifyPopup(bean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求提现返回:", "失败");
            }
        });
    }

    /**
     * 获取手续费
     */
    private void handlingFee() {
        // The request sends no parameters; the user check only decides whether the request is made
        // at all.
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, String> requestParams = new ArrayMap<>();
        XUtil.Get("http://app.lender.example//index.php/Api/Index/cash_msg", requestParams, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("获取手续费:", result);
                SimpleBean handling = JSONObject.parseObject(result, SimpleBean.class);
                if (handling == null) {
                    return;
                }
                // The fee line is the reply's message field and is shown only for the "9999"
                // status; any other status leaves the view's existing text.
                if ("9999".equals(handling.getStatus())) {
                    mTvHandlingfee.setText(handling.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求获取手续费:", "失败");
            }
        });
    }

    /**
     * 获取我的账户详情
     */
    private void getInfo() {
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, String> requestParams = new ArrayMap<>();
        requestParams.put("userid", MyApp.userData.getId());
        XUtil.Get("https://app.lender.example//index.php/Api/Account/index.html", requestParams, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求用户账户详情返回:", result);
                UserMoneyBean zhanghu = JSONObject.parseObject(result, UserMoneyBean.class);
                // A missing reply or info object dismisses the dialog here and stops. getBankInfo
                // is then never called, so the bank fields and tvcrash keep their existing text.
                if (zhanghu == null || zhanghu.getInfo() == null) {
                    dismissProgressDialog();
                    return;
                }
                // A status other than "9999" shows "0.00" as the balance but still goes on to the
                // bank request.
                if ("9999".equals(zhanghu.getStatus())) {
                    if (zhanghu.getInfo().getAccount_money() != null) {
                        tvBalance.setText(zhanghu.getInfo().getAccount_money());
                    }

                } else {
                    tvBalance.setText("0.00");
                }
                // The bank request is chained from here instead of being started in initView. This
                // is why the dialog opened above is closed by getBankInfo's callbacks.
                getBankInfo();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求用户账户详情返回:", "失败");
            }
        });
    }

    /**
     * 获取银行卡
     */
    private void getBankInfo() {
        // Resetting to "0.00" before the request means that a failed or incomplete bank reply
        // leaves the confirm check with a zero limit, so every amount is refused.
        tvcrash.setText("0.00");
        if (MyApp.userData == null) return;
        Map<String, String> requestParams = new ArrayMap<>();
        requestParams.put("userid", MyApp.userData.getId());
        XUtil.Get("https://app.lender.example//index.php/Api/Cash/info.html", requestParams, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求提现银行卡信息返回:", result);
                TiXianBankBean bankInfo = JSONObject.parseObject(result, TiXianBankBean.class);
                if (bankInfo == null || bankInfo.getInfo() == null) {
                    return;
                }
                if ("9999".equals(bankInfo.getStatus())) {
                    // can_money is applied only when a bank name is present; a reply without a
                    // bank name keeps the limit at "0.00".
                    if (bankInfo.getInfo().getBank_name() != null) {
                        tvBankName.setText(bankInfo.getInfo().getBank_name());
                        if (!TextUtils.isEmpty(bankInfo.getInfo().getCan_money()))
                            tvcrash.setText(bankInfo.getInfo().getCan_money());
                    }
                    if (bankInfo.getInfo().getBank_num() != null) {
                        tvBanksNumber.setText(bankInfo.getInfo().getBank_num());
                    }
                    if (bankInfo.getInfo().getRealname() != null) {
                        tvUserName.setText(bankInfo.getInfo().getRealname());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求提现银行卡信息返回:", "失败");
            }
        });
    }
}
