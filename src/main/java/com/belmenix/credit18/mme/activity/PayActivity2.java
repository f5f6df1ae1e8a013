/*
 * Runs the screen that upgrades the user to the higher membership tier, paying with WeChat or
 * Alipay. The flow matches the other pay screen: initView registers the "wechatPay" receiver,
 * selects WeChat and shows the user's broker_money price. Confirm sends the fixed type "2" to the
 * server through the chosen method. The Alipay result comes back through the handler and the
 * WeChat result through the broadcast. This screen reads no intent extras, and its title is fixed
 * in onCreate.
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
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderBrokerApi;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.mme.bean.AliPayBean;
import com.belmenix.credit18.mme.bean.AuthResult;
import com.belmenix.credit18.mme.bean.PayResult;
import com.belmenix.credit18.mme.bean.WeiChatPayBean;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 黑金会员开通
 */
public class PayActivity2 extends BaseActivity {

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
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
     * 1 selects WeChat and 2 selects Alipay; the confirm click runs the matching request.
     */
    private int payType = 1;
    private String inviteCode = "0";
    private String showType = "all";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_2);
        // Binding comes before initView because selectPayType and the price update write to bound
        // views.
        ButterKnife.bind(this);
        initTitle("升级黑金会员");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initBroadCast; the null check covers a destroy before
        // initView has run.
        if (broadcastManager != null && mAdDownLoadReceiver != null)
            broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
    }

    @Override
    protected void initView() {
        initBroadCast();
        selectPayType(1);
        // The price comes only from broker_money. When it is null, tvMoney keeps whatever text the
        // layout gives it.
        if (MyApp.userData.getBroker_money() != null) {
            tvMoney.setText("¥" + MyApp.userData.getBroker_money());
        }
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
                // Any payType other than 1 or 2 makes confirm do nothing.
                if (payType == 1) {
                    getBuyUseWeiChat("");
                } else if (payType == 2) {
                    getBuyUseAliPay("");
                }
                break;
        }
    }

    /**
     * Receives the WeChat result as a local "wechatPay" broadcast. "yes" and "no" in "callback"
     * only show a toast, other values are ignored, and the screen stays open after success.
     */
    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showLog("收到广播", "");
            if (intent == null) return;
            String str = intent.getStringExtra("callback");
            if ("yes".equals(str)) {
                showToast("支付成功");
            } else if ("no".equals(str)) {
                showToast("支付失败");
            }
        }
    };
    private LocalBroadcastManager broadcastManager;

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Built on the main thread during construction, so it can show toasts and finish with the
     * result the Alipay thread posts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Only "9000" is treated as success and closes the screen; every other status
                    // shows a failure toast and keeps the screen for a retry.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        finish();
                    } else {
                        showToast("支付失败");
                    }
                    break;
                }
                // Handles an auth result map, but nothing in this class posts SDK_AUTH_FLAG.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”并且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showToast("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));

                    } else {
                        // 其他状态值则为授权失败
                        showToast("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    private void initBroadCast() {
        // The local manager limits delivery to broadcasts sent inside this app process.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("wechatPay");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, filter);
    }

    private void getBuyUseWeiChat(String code) {
        // Does nothing without a loaded user. Both callbacks dismiss the dialog opened here.
        if (MyApp.userData == null) return;
        showProgressDialog();
        LoaderBrokerApi.getInstance()
                .wxpay(MyApp.userData.getId(), "2")
                .subscribe(new Action1<WeiChatPayBean>() {
                    @Override
                    public void call(WeiChatPayBean weiChatPayBean) {
                        dismissProgressDialog();
                        // Only the status "9999" goes on to the SDK; otherwise the server's
                        // message is shown in a popup.
                        if ("9999".equals(weiChatPayBean.getStatus())) {
                            Map<String, String> map = new HashMap<>();
                            map.put("appid", weiChatPayBean.getInfo().getAppid());
                            map.put("prepayid", weiChatPayBean.getInfo().getPrepayid());
                            map.put("timestamp", weiChatPayBean.getInfo().getTimestamp());
                            map.put("sign", weiChatPayBean.getInfo().getSign());
                            map.put("partnerid", weiChatPayBean.getInfo().getPartnerid());
                            // Apart from this fixed "package" literal, every value comes from the
                            // server's info object.
                            map.put("package", "Sign=WXPay");

                            map.put("noncestr", weiChatPayBean.getInfo().getNoncestr());
                            PayWayWeChat weChat = new PayWayWeChat(PayActivity2.this);
                            // The result of this call comes back later as the "wechatPay"
                            // broadcast, not here.
                            weChat.fromNetPayInfo(map);
                        } else {
                            notifyPopup(weiChatPayBean.getMessage(), false, false);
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
     * 支付宝支付
     */
    private void getBuyUseAliPay(String code) {
        if (MyApp.userData == null) return;
        showProgressDialog();
        LoaderBrokerApi.getInstance()
                .alipay(MyApp.userData.getId(), "2")
                .subscribe(new Action1<AliPayBean>() {
                    @Override
                    public void call(final AliPayBean aliPayBean) {
                        dismissProgressDialog();
                        if ("9999".equals(aliPayBean.getStatus())) {

                            // payV2 blocks, so it runs on its own thread, and the handler brings
                            // the result map back to the main thread.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(PayActivity2.this);
                                    Map<String, String> result = alipay.payV2(aliPayBean.getInfo(), true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    handler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            notifyPopup(aliPayBean.getMessage(), false, false);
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
     * Stores the choice and swaps the selection icons; values other than 1 or 2 are stored without
     * any change to the icons.
     */
    private void selectPayType(int payType) {
        this.payType = payType;
        if (payType == 1) {
            ivWeiChat.setImageResource(R.mipmap.xuznz_blue);
            ivAliPay.setImageResource(R.mipmap.xuanz_wei);
        } else if (payType == 2) {
            ivWeiChat.setImageResource(R.mipmap.xuanz_wei);
            ivAliPay.setImageResource(R.mipmap.xuznz_blue);
        }

    }
}
