/*
 * Shows the details of one bill entry. The id and title passed in the launch intent drive a GET
 * request, and on success the parsed bean is kept in mBean and copied into the text views. The
 * four buttons then act on that data, opening the dialer or an SMS composer addressed to the
 * bean's phone number, with the text of one of the shown fields as the message. Clicks before the
 * request has succeeded do nothing, because mBean is still null.
 */
package com.belmenix.credit18.mhome.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.mhome.bean.BillInfoBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

public class BillInfoActivity extends BaseActivity {

    @BindView(R.id.bill_info_name)
    TextView mBillInfoName;
    @BindView(R.id.bill_info_tel)
    TextView mBillInfoTel;
    @BindView(R.id.bill_info_bill)
    TextView mBillInfoBill;
    @BindView(R.id.bill_info_money)
    TextView mBillInfoMoney;
    @BindView(R.id.bill_info_integral)
    TextView mBillInfoIntegral;
    @BindView(R.id.bill_bill_such)
    TextView mBillBillSuch;
    @BindView(R.id.bill_money_such)
    TextView mBillMoneySuch;
    @BindView(R.id.bill_integral_such)
    TextView mBillIntegralSuch;
    /**
     * Set only by a successful response; it stays null after a failed request or a response with
     * another status, which keeps all four buttons inert.
     */
    private BillInfoBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_info);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        // Both extras are read from the launch bundle; BillingInquiryActivity puts the tapped
        // item's id and name there under these same keys.
        String id = getIntent().getExtras().getString("id");
        String title = getIntent().getExtras().getString("title");
        initTitle(title + "服务大厅");
        getBankInfo(id);
    }

    @OnClick({R.id.bill_info_billsms, R.id.bill_info_dial, R.id.bill_info_integralsms, R.id.bill_info_moneysms})
    public void onViewClicked(View view) {
        if (mBean == null) { //详情未取到
            return;
        }
        // The three SMS buttons differ only in which displayed text is sent, so the message is
        // whatever the matching TextView shows at click time, not a value read again from mBean.
        switch (view.getId()) {
            case R.id.bill_info_billsms://账单
                doSendSMSTo(mBean.getPhone(),mBillInfoBill.getText().toString());
                break;
            case R.id.bill_info_dial://拨号
                callPhone(mBean.getPhone());
                break;
            case R.id.bill_info_integralsms://积分
                doSendSMSTo(mBean.getPhone(),mBillInfoIntegral.getText().toString());
                break;
            case R.id.bill_info_moneysms://预借
                doSendSMSTo(mBean.getPhone(),mBillInfoMoney.getText().toString());
                break;
        }
    }

    /**
     * 获取详情
     */
    private void getBankInfo(String id) {
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id);
        // mBean and the views are only touched inside this callback, so the screen stays empty
        // until the request completes successfully.
        XUtil.Get("http://app.billing-service.example//index.php/Api/About/bill_info", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("银行详情:", result);
                BillInfoBean bean = JSONObject.parseObject(result, BillInfoBean.class);
                // Only a status equal to "9999" stores the bean and fills the views; any other
                // status is ignored without a message, leaving mBean null.
                if ("9999".equals(bean.getStatus())) {
                    mBean=bean;
                    setData(bean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("银行详情:", "失败" + ex.toString());
            }
        });
    }

    /**
     * 赋值
     */
    private void setData(BillInfoBean bean) {
        mBillInfoName.setText(bean.getName());
        mBillInfoTel.setText(bean.getPhone());
        mBillInfoBill.setText(bean.getBill());
        mBillInfoMoney.setText(bean.getAvailable_credit());
        mBillInfoIntegral.setText(bean.getPoint());
        mBillBillSuch.setText(bean.getBill_such());
        mBillMoneySuch.setText(bean.getAvailable_credit_such());
        mBillIntegralSuch.setText(bean.getPoint_such());
    }

    public void callPhone(String phone) { // 拨号：
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    public void doSendSMSTo(String phoneNumber, String message) {
        try {
            // Numbers that PhoneNumberUtils does not accept as global numbers are dropped without
            // any message or toast.
            if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
                intent.putExtra("sms_body", message);
                startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception from building or starting the SMS intent, for example when no app can
            // handle it, ends in this same toast.
            showToast("无法送短信权限，手机\"设置\"打开应用短信权限");
        }
    }
}
