package com.belmenix.credit18.api;

import com.belmenix.credit18.mhuakuan.bean.AlreadyExectuceBean;
import com.belmenix.credit18.mhuakuan.bean.XinYongKaInfoPlanBean;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 畅捷通道相关请求
 */
public class LoaderRefundCj extends ObjectLoader {
    private ApiRefundCj rApi = RetroHostUtil.getInstance().create(ApiRefundCj.class, "畅捷");
    private static LoaderRefundCj loader;

    public static LoaderRefundCj getInstance() {
        if (loader == null) {
            loader = new LoaderRefundCj();
        }
        return loader;
    }

    /**
     * 已执行计划列表
     */
    public Observable<AlreadyExectuceBean> plan_list(HashMap<String, String> map) {
        return
                observe(rApi.plan_list(map));
    }

    /**
     * 计划明细
     */
    public Observable<XinYongKaInfoPlanBean> plan_list_detail(HashMap<String, String> map) {
        return
                observe(rApi.plan_list_detail(map));
    }

    interface ApiRefundCj {
        @FormUrlEncoded
        @POST("Api/Changjie/plan_list")
        Observable<AlreadyExectuceBean> plan_list(@FieldMap HashMap<String, String> map);

        @FormUrlEncoded
        @POST("Api/Changjie/plan_list_detail")
        Observable<XinYongKaInfoPlanBean> plan_list_detail(@FieldMap HashMap<String, String> map);
    }
}
