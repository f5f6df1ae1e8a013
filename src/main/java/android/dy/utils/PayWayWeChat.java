/*
 * Starts a WeChat payment from order fields supplied by a server. fromNetPayInfo(Map) copies
 * appid, prepayid, timestamp, sign, partnerid, package and noncestr into fields and calls openPay.
 * openPay builds a PayReq from those fields and sends it through the WeChat open SDK. Nothing is
 * sent when the installed WeChat reports an API level below pay support.
 */
package android.dy.utils;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayWayWeChat {

    private String MCH_ID = "null";
    public static String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    public static final String API_KEY = "WECHAT_API_KEY_PLACEHOLDER";

    private Context mContext;

    public PayWayWeChat(Context context) {
        this.mContext = context;
    }


    public void fromNetPayInfo(Map<String, String> mBackMap) {
        // APP_ID is static, so every instance sees the app id from the latest map; a missing key
        // leaves its field null.
        APP_ID = mBackMap.get("appid");
        dPrepayId = mBackMap.get("prepayid");
        dTimestamp = mBackMap.get("timestamp");
        dSign = mBackMap.get("sign");
        dPartnerid = mBackMap.get("partnerid");
        dPackage = mBackMap.get("package");
        dNoncestr = mBackMap.get("noncestr");
        openPay();
    }


    public void fromNetPayInfo(String out_trade_no, double money) {
    }


    private String dPrepayId;
    private String dTimestamp;
    private String dSign;
    private String dPartnerid;
    private String dPackage;
    private String dNoncestr;

    private void openPay() {
        final IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
        boolean isPaySupported = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        if (isPaySupported) {
            // The app is registered under the app id taken from the server map before the request
            // is sent.
            api.registerApp(APP_ID);
        } else {
            return;
        }

        PayReq request = new PayReq();
        request.appId = APP_ID;
        request.partnerId = dPartnerid;
        request.prepayId = dPrepayId;
        request.packageValue = dPackage;
        request.nonceStr = dNoncestr;
        request.timeStamp = dTimestamp;
        request.sign = dSign;
        api.sendReq(request);
    }


    public void backPayResult(BaseResp resp) {
        resp.getType();
    }


}
