package com.belmenix.credit18.api;

import com.belmenix.credit18.mhuakuan.bean.AlreadyExectuceBean;
import com.belmenix.credit18.mhuakuan.bean.XinYongKaInfoPlanBean;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 刷卡还款相关请求
 */
public class LoaderRefund extends ObjectLoader {
    private ApiRefund rApi = RetroHostUtil.getInstance().create(ApiRefund.class, "还款");
    private static LoaderRefund loader;

    public static LoaderRefund getInstance() {
        if (loader == null) {
            loader = new LoaderRefund();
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

    interface ApiRefund {
        @FormUrlEncoded
        @POST("Api/DyRepay/plan_list")
        Observable<AlreadyExectuceBean> plan_list(@FieldMap HashMap<String, String> map);

        @FormUrlEncoded
        @POST("Api/DyRepay/plan_list_detail")
        Observable<XinYongKaInfoPlanBean> plan_list_detail(@FieldMap HashMap<String, String> map);
    }
}
