package com.belmenix.credit18.api;

import com.belmenix.credit18.mlogin.bean.UserDateBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 个人信息相关请求
 */
public class LoaderPersonal extends ObjectLoader {
    private ApiPersonal rApi = RetroHostUtil.getInstance().create(ApiPersonal.class, "个人");
    private static LoaderPersonal loader;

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

    interface ApiPersonal {
        @FormUrlEncoded
        @POST("Api/Personal/info")
        Observable<UserDateBean> info(@Field("userid") String userid);
    }
}
