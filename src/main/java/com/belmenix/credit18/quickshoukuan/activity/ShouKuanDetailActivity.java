/*
 * Shows one collection order's details, fetched with the "id" extra for the logged-in user.
 * initView checks the extra and the user and leaves through errorOut if either is missing;
 * otherwise getInfo requests the order and fills eight text views. Card masking and status wording
 * come from the static helpers of the two adapters, so this screen matches the list rows. A
 * rejected reply shows the server message in a popup, and a network failure shows a toast.
 */
package com.belmenix.credit18.quickshoukuan.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.quickshoukuan.adapter.ShouKuanBankAdapter;
import com.belmenix.credit18.quickshoukuan.adapter.ShouKuanRecordAdapter;
import com.belmenix.credit18.quickshoukuan.bean.ShouKuanDetailBean;
import com.belmenix.credit18.utils.DateUtils;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

/**
 * 收款详情（从收款记录进入，参数 id）
 */
public class ShouKuanDetailActivity extends BaseSwipeActivity {

    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvFee)
    TextView tvFee;
    @BindView(R.id.tvGetMoney)
    TextView tvGetMoney;
    @BindView(R.id.tvBank)
    TextView tvBank;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvTime)
    TextView tvTime;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoukuan_detail);
        ButterKnife.bind(this);
        initTitle("收款详情");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id) || MyApp.userData == null) {
            errorOut();
            return;
        }
        getInfo();
    }

    //请求收款详情
    private void getInfo() {
        // The dialog is dismissed first in both callbacks, so it never outlives the request.
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        params.put("id", id);
        XUtil.Get("https://app.pay-service.example//index.php/Api/Pay/order_info", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求收款详情返回:", result);
                ShouKuanDetailBean bean = JSONObject.parseObject(result, ShouKuanDetailBean.class);
                // The views are filled only when the status is "9999" and info is present.
                // Otherwise the same body is parsed again as a plain status/message object.
                if (bean != null && "9999".equals(bean.getStatus()) && bean.getInfo() != null) {
                    ShouKuanDetailBean.InfoBean info = bean.getInfo();
                    tvOrderNo.setText(info.getId());
                    tvName.setText(info.getName());
                    tvMoney.setText(info.getMoney());
                    tvFee.setText(info.getFee_money());
                    tvGetMoney.setText(info.getGet_money());
                    // Bank name and masked number are joined with a space. For example, bank_num
                    // "6222001234" shows as "**** **** **** 1234".
                    tvBank.setText(info.getBank_name() + " " + ShouKuanBankAdapter.tail(info.getBank_num()));
                    tvStatus.setText(ShouKuanRecordAdapter.statusText(info.getStatus()));
                    // A null time leaves the view unchanged. Any other value must be a decimal
                    // integer string, because Long.parseLong throws on anything else.
                    if (info.getTime() != null) {
                        tvTime.setText(DateUtils.getCompleteTime(Long.parseLong(info.getTime())));
                    }
                } else {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        // The popup appears only when a message is present, so a rejected reply
                        // without a message leaves the screen empty.
                        notifyPopup(simpleBean.getMessage(), false, true);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求收款详情返回:", "失败" + ex.toString());
            }
        });
    }
}
