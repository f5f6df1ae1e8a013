/*
 * Parses the Alipay authorization result map. The constructor copies resultStatus, result and
 * memo, then splits result on & and pulls three keyed values out through value(). The fields stay
 * null when the map is null, when result is empty, or when a key is absent, and the getters only
 * read them.
 */
package com.belmenix.credit18.mme.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权的同步返回：resultStatus、result、memo，result 里再取 result_code、auth_code、alipay_open_id
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    /**
     * @param removeBrackets 取值时是否去掉两边的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Keys are matched with startsWith, so a pair whose key only begins with one of these
        // names also matches. A later matching pair overwrites an earlier one:
        // auth_code=A&auth_code=B keeps B.
        for (String value : result.split("&")) {
            if (value.startsWith("alipay_open_id")) {
                alipayOpenId = value(value, removeBrackets);
            } else if (value.startsWith("auth_code")) {
                authCode = value(value, removeBrackets);
            } else if (value.startsWith("result_code")) {
                resultCode = value(value, removeBrackets);
            }
        }
    }

    private static String value(String pair, boolean removeBrackets) {
        // Takes everything after the first '=', so auth_code="x=1" gives "x=1". With no '=',
        // indexOf returns -1 and the whole pair is returned.
        String v = pair.substring(pair.indexOf('=') + 1);
        // Quotes are stripped only when both ends hold one and the value is at least two
        // characters long, so a lone " is kept.
        if (removeBrackets && v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
            v = v.substring(1, v.length() - 1);
        }
        return v;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
