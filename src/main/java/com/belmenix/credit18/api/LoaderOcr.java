/*
 * Recognises a bank card from a photo. bankCard posts the app id, the signature and the base64
 * JPEG as form fields to the bankcard endpoint of the showapi host built by RetrofitOCRUtil, and
 * observe delivers the parsed OcrBankCardBean on the main thread.
 */
package com.belmenix.credit18.api;

import com.belmenix.credit18.api.bean.OcrBankCardBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * showapi 图片识别请求（银行卡号）
 */
public class LoaderOcr extends ObjectLoader {
    /** showapi 的应用 id 与密钥由平台发放 */
    private static final String SHOWAPI_APPID = "SHOWAPI_APPID_PLACEHOLDER";
    private static final String SHOWAPI_SIGN = "SHOWAPI_SIGN_PLACEHOLDER";

    private ApiOcr rApi = RetrofitOCRUtil.getInstance().create(ApiOcr.class);
    private static LoaderOcr loader;

    public static LoaderOcr getInstance() {
        if (loader == null) {
            loader = new LoaderOcr();
        }
        return loader;
    }

    /**
     * 识别银行卡照片
     *
     * @param base64 JPEG 图片的 base64
     */
    public Observable<OcrBankCardBean> bankCard(String base64) {
        // Nothing is sent until a subscriber subscribes, and each new subscription repeats the
        // upload.
        return
                observe(rApi.bankCard(SHOWAPI_APPID, SHOWAPI_SIGN, base64));
    }

    interface ApiOcr {
        @FormUrlEncoded
        @POST("bankcard")
        Observable<OcrBankCardBean> bankCard(@Field("showapi_appid") String appid, @Field("showapi_sign") String sign,
                                             @Field("base64") String base64);
    }
}
