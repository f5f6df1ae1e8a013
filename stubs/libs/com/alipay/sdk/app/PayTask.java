/*
 * 替身（stand-in）：支付宝 SDK 的 PayTask（计费服务，不可获得）。只有应用调用的成员。
 * 它不联系支付宝，也从不付款：payV2 总是返回“用户中途取消”（resultStatus 6001），即未支付。
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** 用户中途取消 */
    public static final String STATUS_CANCELLED = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * 调起支付（在子线程调用）。替身：订单串不为空也不付款，返回取消。
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // Always 6001, cancelled; the real SDK runs the payment, returning 9000 on success.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", orderInfo == null || orderInfo.isEmpty() ? "订单信息为空" : "用户中途取消");
        return result;
    }
}
