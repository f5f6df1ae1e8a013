/*
 * Recharge screen: the user enters an amount and picks WeChat (payType 1) or Alipay (payType 2),
 * and recharge posts an order to the server. The reply is parsed into the bean matching payType
 * and handed to payWeChat or payAli. The WeChat result arrives later as a local broadcast with
 * action "wechatPay", caught by weChatReceiver. The Alipay result comes back from a worker thread
 * through handler. The receiver is registered in initView and unregistered in onDestroy.
 */
package com.belmenix.credit18.mme.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dy.utils.PayWayWeChat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mme.bean.AliPayBean;
import com.belmenix.credit18.mme.bean.PayResult;
import com.belmenix.credit18.mme.bean.WeiChatPayBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户充值：输入金额，微信或支付宝支付
 */
public class ChongZhiActivity extends BaseSwipeActivity {

    /**
     * The what value that ties the Alipay worker's message to the handler branch.
     */
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.ivWeiChat)
    ImageView ivWeiChat;
    @BindView(R.id.llWeiChat)
    LinearLayout llWeiChat;
    @BindView(R.id.ivAliPay)
    ImageView ivAliPay;
    @BindView(R.id.llAliPay)
    LinearLayout llAliPay;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * recharge reads this both when building the request and again when the reply arrives, to
     * choose which bean to parse.
     */
    private int payType = 1;//1 微信，2 支付宝
    private LocalBroadcastManager broadcastManager;

    //微信支付结果（WXPayEntryActivity 发出）
    private BroadcastReceiver weChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "yes" and "no" produce a toast; any other or missing extra is ignored. Unlike
            // the Alipay path, success here does not close the screen.
            String str = intent.getStringExtra("callback");
            if ("yes".equals(str)) {
                showToast("支付成功");
            } else if ("no".equals(str)) {
                showToast("支付失败");
            }
        }
    };

    //支付宝支付结果
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the map returned by PayTask.payV2, cast unchecked.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // Only result status "9000" counts as success and closes the screen. Every other
                // status shows the failure toast.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    showToast("支付成功");
                    finish();
                } else {
                    showToast("支付失败");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chong_zhi);
        ButterKnife.bind(this);
        initTitle("充值");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // broadcastManager is assigned only here, and onDestroy relies on it to unregister.
        broadcastManager.registerReceiver(weChatReceiver, new IntentFilter("wechatPay"));
        // Defaults to WeChat and paints the choice icons to match.
        selectPayType(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(weChatReceiver);
    }

    @OnClick({R.id.llWeiChat, R.id.llAliPay, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llWeiChat:
                selectPayType(1);
                break;
            case R.id.llAliPay:
                selectPayType(2);
                break;
            case R.id.tvConfirm:
                recharge();
                break;
        }
    }

    private void selectPayType(int payType) {
        this.payType = payType;
        // The selected option gets xuznz_blue and the other gets xuanz_wei, so exactly one appears
        // chosen.
        ivWeiChat.setImageResource(payType == 1 ? R.mipmap.xuznz_blue : R.mipmap.xuanz_wei);
        ivAliPay.setImageResource(payType == 2 ? R.mipmap.xuznz_blue : R.mipmap.xuanz_wei);
    }

    /**
     * 充值下单，再调起支付
     */
    private void recharge() {
        if (MyApp.userData == null) return;
        String money = etMoney.getText().toString().trim();
        double amount;
        // Unparseable text becomes 0, so it gets the same prompt as empty, zero or negative input.
        // Example: "abc" gives 0 and a prompt; "0.01" is accepted.
        try {
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            showToast("请输入充值金额");
            return;
        }
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        // The trimmed text is sent as typed, not the parsed double, so "50.00" reaches the server
        // unchanged.
        map.put("money", money);
        map.put("paytype", payType == 1 ? "wx" : "ali");
        XUtil.Post("http://app.lending-portal.example//index.php/Api/Account/recharge.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求充值返回:", result);
                if (payType == 1) {
                    payWeChat(JSONObject.parseObject(result, WeiChatPayBean.class));
                } else {
                    payAli(JSONObject.parseObject(result, AliPayBean.class));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
            }
        });
    }

    private void payWeChat(WeiChatPayBean bean) {
        // WeChat needs status "9999" and a non-null info. Otherwise the server message is shown,
        // or a fixed text when parsing failed.
        if (bean == null || !"9999".equals(bean.getStatus()) || bean.getInfo() == null) {
            notifyPopup(bean == null ? "充值失败" : bean.getMessage(), false, false);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("appid", bean.getInfo().getAppid());
        map.put("prepayid", bean.getInfo().getPrepayid());
        map.put("timestamp", bean.getInfo().getTimestamp());
        map.put("sign", bean.getInfo().getSign());
        map.put("partnerid", bean.getInfo().getPartnerid());
        // Only package is a constant; the other six fields come straight from the server's order
        // reply.
        map.put("package", "Sign=WXPay");
        map.put("noncestr", bean.getInfo().getNoncestr());
        // The outcome is not returned here; this screen learns it only through weChatReceiver.
        new PayWayWeChat(this).fromNetPayInfo(map);
    }

    private void payAli(final AliPayBean bean) {
        // Only status is checked for Alipay; info is passed to payV2 as the order string.
        if (bean == null || !"9999".equals(bean.getStatus())) {
            notifyPopup(bean == null ? "充值失败" : bean.getMessage(), false, false);
            return;
        }
        // PayTask.payV2 is called off the main thread, and its result map is posted back to
        // handler, which runs on the thread that created it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(ChongZhiActivity.this).payV2(bean.getInfo(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
