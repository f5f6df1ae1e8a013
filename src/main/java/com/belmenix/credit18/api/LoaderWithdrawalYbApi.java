/*
 * Wraps the Ybtest endpoints and an image upload behind one lazily created loader. The same
 * ApiWithdrawalYb interface is instantiated twice. rApi uses the RetroHostUtil client for trade,
 * is_check, reg and edit_user_info. rYbApi uses the RetroApiYbUtil client and serves only
 * postImage. Which base address a call reaches therefore depends on the field it goes through, and
 * every result passes through the inherited observe.
 */
package com.belmenix.credit18.api;

import com.belmenix.credit18.api.bean.PostImageBean;
import com.belmenix.credit18.api.bean.ResponseStatusBean;
import com.belmenix.credit18.quickshoukuan.bean.YBPayBean;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class LoaderWithdrawalYbApi extends ObjectLoader {
    private ApiWithdrawalYb rApi = RetroHostUtil.getInstance().create(ApiWithdrawalYb.class, "请求");
    /**
     * Creating this proxy sets the log tag of RetroApiYbUtil, and every later request on that
     * client shares the tag.
     */
    private ApiWithdrawalYb rYbApi = RetroApiYbUtil.getInstance().create(ApiWithdrawalYb.class, "易宝-鉴权上传图片");
    private static LoaderWithdrawalYbApi loader;

    /**
     * Same unsynchronized lazy singleton as the other loaders: the first call builds both proxies,
     * and later calls reuse them.
     */
    public static LoaderWithdrawalYbApi getInstance() {
        if (loader == null) {
            loader = new LoaderWithdrawalYbApi();
        }
        return loader;
    }

    public Observable<YBPayBean> trade(HashMap<String, String> shoKuanBean) {
        return
                observe(rApi.trade(shoKuanBean));
    }

    /**
     * The RequestBody is sent as given, with no form encoding, so the caller decides its content
     * type.
     */
    public Observable<PostImageBean> postImage(RequestBody request) {
        return
                observe(rYbApi.postImage(request));
    }

    public Observable<ResponseStatusBean> is_check(String userid) {
        return
                observe(rApi.is_check(userid));
    }

    public Observable<ResponseStatusBean> reg(HashMap<String, String> regBean) {
        return
                observe(rApi.reg(regBean));
    }

    public Observable<ResponseStatusBean> edit_user_info(HashMap<String, String> regBean) {
        return
                observe(rApi.edit_user_info(regBean));
    }

    interface ApiWithdrawalYb {
        @FormUrlEncoded
        @POST("Api/Ybtest/trade.html")
        Observable<YBPayBean> trade(@FieldMap HashMap<String, String> map);

        @FormUrlEncoded
        @POST("Api/Ybtest/is_check.html")
        Observable<ResponseStatusBean> is_check(@Field("userid") String userid);

        @FormUrlEncoded
        @POST("Api/Ybtest/reg.html")
        Observable<ResponseStatusBean> reg(@FieldMap HashMap<String, String> regBean);

        @FormUrlEncoded
        @POST("Api/Ybtest/edit_user_info")
        Observable<ResponseStatusBean> edit_user_info(@FieldMap HashMap<String, String> regBean);

        //易宝 上传图片
        @POST("index.php/index/Index/upload.html")
        Observable<PostImageBean> postImage(@Body RequestBody file);
    }
}
