/*
 * Stand-in for the QQ open SDK (com.tencent.tauth.Tencent), a plain stand-in for the QQ share service:
 * shareToQQ hands the share request (the caller's parameters plus the app id) to the QQ app with
 * startActivityForResult; QQ's answer comes back through the caller's onActivityResult, which passes
 * it to onActivityResultData: RESULT_OK -> onComplete, RESULT_CANCELED -> onCancel, else onError.
 * When no QQ app takes the request, the listener gets onError at once.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    /** 分享请求的 requestCode */
    public static final int REQUEST_QQ_SHARE = 10103;
    /** 交给 QQ 的动作与包名 */
    public static final String ACTION_SHARE = "com.tencent.tauth.action.SHARE_TO_QQ";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /**
     * Builds a new object each call and ignores context; the real SDK reuses one cached instance
     * for the same app id.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent(ACTION_SHARE);
        intent.setPackage(QQ_PACKAGE);
        intent.putExtras(params);
        intent.putExtra("appid", appId);
        try {
            activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(new UiError(-6, "QQ未安装", e.toString()));
            }
        }
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE || listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            // Hands onComplete the result extras as a Bundle, where the real SDK passes a
            // JSONObject.
            listener.onComplete(data == null ? null : data.getExtras());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(resultCode, "分享失败", data == null ? null : data.toUri(0)));
        }
        return true;
    }
}
