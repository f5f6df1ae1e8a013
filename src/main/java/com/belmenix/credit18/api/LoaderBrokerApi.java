/*
 * Sends membership payment orders for WeChat Pay or Alipay as form posts of userid and type. Each
 * public method wraps the Retrofit call with observe, so the request runs on an io thread and the
 * parsed bean arrives on the main thread.
 */
package com.belmenix.credit18.api;

import com.belmenix.credit18.mme.bean.AliPayBean;
import com.belmenix.credit18.mme.bean.WeiChatPayBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 会员开通（白金、黑金）支付下单
 */
public class LoaderBrokerApi extends ObjectLoader {
    private ApiBroker rApi = RetroHostUtil.getInstance().create(ApiBroker.class, "会员");
    private static LoaderBrokerApi loader;

    /**
     * Created on the first call and reused afterwards, together with its rApi proxy.
     */
    public static LoaderBrokerApi getInstance() {
        if (loader == null) {
            loader = new LoaderBrokerApi();
        }
        return loader;
    }

    public Observable<WeiChatPayBean> wxpay(String userid, String type) {
        return
                observe(rApi.wxpay(userid, type));
    }

    public Observable<AliPayBean> alipay(String userid, String type) {
        return
                observe(rApi.alipay(userid, type));
    }

    /**
     * Both endpoints take the same userid and type fields and differ only in path and response
     * bean.
     */
    interface ApiBroker {
        @FormUrlEncoded
        @POST("Api/Broker/wxpay")
        Observable<WeiChatPayBean> wxpay(@Field("userid") String userid, @Field("type") String type);

        @FormUrlEncoded
        @POST("Api/Broker/alipay")
        Observable<AliPayBean> alipay(@Field("userid") String userid, @Field("type") String type);
    }
}
