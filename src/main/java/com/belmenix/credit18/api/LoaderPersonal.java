/*
 * Wraps the personal-account endpoints under Api/Personal: profile info, version check,
 * verification status and code, identity images, payment info and plan_pass. Each public method
 * hands the Retrofit observable to observe, so the form post runs on an io thread and the bean is
 * delivered on the main thread. Nothing is requested until the returned Observable is subscribed.
 */
package com.belmenix.credit18.api;

import com.belmenix.credit18.api.bean.ResponseStatusBean;
import com.belmenix.credit18.mhome.bean.CheckUpdateBean;
import com.belmenix.credit18.mlogin.bean.UserDateBean;
import com.belmenix.credit18.mme.bean.ShenFenRenZhengBean;
import com.belmenix.credit18.mme.bean.ShiYongQuanXianBean;

import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 个人信息相关请求
 */
public class LoaderPersonal extends ObjectLoader {
    private ApiPersonal rApi = RetroHostUtil.getInstance().create(ApiPersonal.class, "个人");
    private static LoaderPersonal loader;

    /**
     * Created on the first call; later calls share the same instance and rApi proxy.
     */
    public static LoaderPersonal getInstance() {
        if (loader == null) {
            loader = new LoaderPersonal();
        }
        return loader;
    }

    public Observable<UserDateBean> info(String userid) {
        return
                observe(rApi.info(userid));
    }

    public Observable<CheckUpdateBean> version() {
        return
                observe(rApi.version());
    }

    public Observable<ResponseStatusBean> verify(String userid) {
        return
                observe(rApi.verify(userid));
    }

    public Observable<ShenFenRenZhengBean> member_image(String userid) {
        return
                observe(rApi.member_image(userid));
    }

    public Observable<ShiYongQuanXianBean> payInfo(String userid) {
        return
                observe(rApi.payInfo(userid));
    }

    /**
     * Sends userid and code as two form fields; the outcome is read from the returned status and
     * message.
     */
    public Observable<ResponseStatusBean> verify_code(String userid, String code) {
        return
                observe(rApi.verify_code(userid, code));
    }

    public Observable<ResponseStatusBean> plan_pass(HashMap<String, String> passBean) {
        return
                observe(rApi.plan_pass(passBean));
    }

    interface ApiPersonal {
        @FormUrlEncoded
        @POST("Api/Personal/info")
        Observable<UserDateBean> info(@Field("userid") String userid);

        @POST("Api/Personal/version")
        Observable<CheckUpdateBean> version();

        @FormUrlEncoded
        @POST("Api/Personal/verify")
        Observable<ResponseStatusBean> verify(@Field("userid") String userid);

        @FormUrlEncoded
        @POST("Api/Personal/member_image")
        Observable<ShenFenRenZhengBean> member_image(@Field("userid") String userid);

        @FormUrlEncoded
        @POST("Api/Personal/payinfo")
        Observable<ShiYongQuanXianBean> payInfo(@Field("userid") String userid);

        @FormUrlEncoded
        @POST("Api/Personal/verify_code")
        Observable<ResponseStatusBean> verify_code(@Field("userid") String userid, @Field("code") String code);

        @FormUrlEncoded
        @POST("Api/Personal/plan_pass")
        Observable<ResponseStatusBean> plan_pass(@FieldMap HashMap<String, String> passBean);
    }
}
