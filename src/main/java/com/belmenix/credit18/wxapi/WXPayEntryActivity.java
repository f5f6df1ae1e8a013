/*
 * Receives WeChat's pay result through the open SDK, passes it on as a local broadcast, then
 * closes. handleIntent routes the incoming intent to onResp. If it can't handle the intent, the
 * activity finishes at once.
 */
package com.belmenix.credit18.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.dy.utils.PayWayWeChat;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调（微信按 包名.wxapi.WXPayEntryActivity 打开），结果以本地广播 "wechatPay" 发给支付界面：
 * callback 为 yes（成功）或 no（失败、取消）
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // APP_ID is a static field of PayWayWeChat; the tests show fromNetPayInfo filling it from
        // the server order.
        api = WXAPIFactory.createWXAPI(this, PayWayWeChat.APP_ID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current when the activity is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types are ignored, but they still close the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("wechatPay");
            intent.putExtra("callback", resp.errCode == BaseResp.ErrCode.ERR_OK ? "yes" : "no");
            // A local broadcast reaches only receivers registered in this app's process.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }
}
