package com.belmenix.credit18.api;

import com.belmenix.credit18.api.bean.OrcBankCardBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * showapi 图片识别请求（银行卡号）
 */
public class LoaderOrc extends ObjectLoader {
    /** showapi 的应用 id 与密钥由平台发放 */
    private static final String SHOWAPI_APPID = "SHOWAPI_APPID_PLACEHOLDER";
    private static final String SHOWAPI_SIGN = "SHOWAPI_SIGN_PLACEHOLDER";

    private ApiOrc rApi = RetrofitORCUtil.getInstance().create(ApiOrc.class);
    private static LoaderOrc loader;

    public static LoaderOrc getInstance() {
        if (loader == null) {
            loader = new LoaderOrc();
        }
        return loader;
    }

    /**
     * 识别银行卡照片
     *
     * @param base64 JPEG 图片的 base64
     */
    public Observable<OrcBankCardBean> bankCard(String base64) {
        return
                observe(rApi.bankCard(SHOWAPI_APPID, SHOWAPI_SIGN, base64));
    }

    interface ApiOrc {
        @FormUrlEncoded
        @POST("bankcard")
        Observable<OrcBankCardBean> bankCard(@Field("showapi_appid") String appid, @Field("showapi_sign") String sign,
                                             @Field("base64") String base64);
    }
}
