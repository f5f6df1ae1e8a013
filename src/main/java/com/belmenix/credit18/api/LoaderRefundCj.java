/*
 * Wraps the Changjie channel endpoints: join status, joining with an SMS code, area and bank
 * lists, card opening with SMS confirmation, plan preview and submission, cancelling, and plan
 * lists. Every public method goes through observe, so the post runs on an io thread when
 * subscribed and the bean arrives on the main thread. Methods taking HashMap<String, Object> first
 * pass through fields, which drops null values. Methods taking HashMap<String, String> send the
 * caller's map unchanged, so those callers must supply only non-null values.
 */
package com.belmenix.credit18.api;

import com.belmenix.credit18.api.bean.ResponseStatusBean;
import com.belmenix.credit18.mhuakuan.bean.AllBankListBean;
import com.belmenix.credit18.mhuakuan.bean.AlreadyExectuceBean;
import com.belmenix.credit18.mhuakuan.bean.ProvinceBean;
import com.belmenix.credit18.mhuakuan.bean.XinYongKaInfoPlanBean;
import com.belmenix.credit18.mhuakuan.cj.bean.CjOpenCardBean;
import com.belmenix.credit18.mhuakuan.cj.bean.CjPlanBean;
import com.belmenix.credit18.mlogin.bean.GetCodeBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Field;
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

    /**
     * Created on the first call and shared afterwards.
     */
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

    /**
     * 进件状态：9999 已进件，7777 未进件，8888 审核中
     */
    public Observable<ResponseStatusBean> cjJoinStatus(String userid) {
        // ResponseStatusBean carries status as a String, so compare it with the text "9999" and
        // the like, not with a number.
        return
                observe(rApi.cjJoinStatus(userid));
    }

    /**
     * 开卡：9999 已开通，8888 已发短信（info.orderno）
     */
    public Observable<CjOpenCardBean> cjOpenCard(HashMap<String, Object> map) {
        // Nulls are stripped first, so a key set to null is left out of the form instead of
        // failing the request.
        return
                observe(rApi.cjOpenCard(fields(map)));
    }

    /**
     * 开卡短信确认
     */
    public Observable<ResponseStatusBean> cjOpenCardSms(HashMap<String, Object> map) {
        // Applies the same null filtering as cjOpenCard before the form is posted.
        return
                observe(rApi.cjOpenCardSms(fields(map)));
    }

    /**
     * 解冻
     */
    public Observable<ResponseStatusBean> cjCancel(HashMap<String, String> map) {
        // Takes a String map that skips fields, so a null value here reaches @FieldMap as is.
        return
                observe(rApi.cjCancel(map));
    }

    /**
     * 进件（通道注册）
     */
    public Observable<ResponseStatusBean> cjJoin(HashMap<String, Object> map) {
        return
                observe(rApi.cjJoin(fields(map)));
    }

    /**
     * 地区，pid 为空取省
     */
    public Observable<ProvinceBean> cjArea(String pid) {
        return
                observe(rApi.cjArea(pid));
    }

    /**
     * 开户行列表
     */
    public Observable<AllBankListBean> cjBank() {
        return
                observe(rApi.cjBank());
    }

    /**
     * 进件短信验证码
     */
    public Observable<GetCodeBean> cjJoinSms(String phone) {
        return
                observe(rApi.cjJoinSms(phone));
    }

    /**
     * 计算分期计划（同时保存为草稿）
     */
    public Observable<CjPlanBean> cjPreviewMoney(HashMap<String, Object> map) {
        return
                observe(rApi.cjPreviewMoney(fields(map)));
    }

    /**
     * 提交草稿计划（交易密码）
     */
    public Observable<ResponseStatusBean> cjSubPlan(HashMap<String, Object> map) {
        return
                observe(rApi.cjSubPlan(fields(map)));
    }

    /**
     * 信用卡详情的分期计划列表
     */
    public Observable<XinYongKaInfoPlanBean> plan(HashMap<String, String> map) {
        return
                observe(rApi.plan(map));
    }

    /**
     * @FieldMap 不接受 null：未设置的参数（如一扣一还的 pay_num）不发送
     */
    private static HashMap<String, Object> fields(HashMap<String, Object> map) {
        // A new map is built, so the caller's map is left unchanged. For example, {userid=5,
        // pay_num=null, money=1000} becomes {userid=5, money=1000}, and an empty map yields an
        // empty map.
        HashMap<String, Object> fields = new HashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            // Keys are kept as given and only the value is checked, so a key mapped to an empty
            // string is still sent.
            if (e.getValue() != null) {
                fields.put(e.getKey(), e.getValue());
            }
        }
        return fields;
    }

    interface ApiRefundCj {
        @FormUrlEncoded
        @POST("Api/Changjie/plan_list")
        Observable<AlreadyExectuceBean> plan_list(@FieldMap HashMap<String, String> map);

        @FormUrlEncoded
        @POST("Api/Changjie/plan_list_detail")
        Observable<XinYongKaInfoPlanBean> plan_list_detail(@FieldMap HashMap<String, String> map);

        @FormUrlEncoded
        @POST("Api/Changjie/cjjoinstatus")
        Observable<ResponseStatusBean> cjJoinStatus(@Field("userid") String userid);

        @FormUrlEncoded
        @POST("Api/Changjie/cjopencard")
        Observable<CjOpenCardBean> cjOpenCard(@FieldMap HashMap<String, Object> map);

        @FormUrlEncoded
        @POST("Api/Changjie/cjopencardsms")
        Observable<ResponseStatusBean> cjOpenCardSms(@FieldMap HashMap<String, Object> map);

        @FormUrlEncoded
        @POST("Api/Changjie/cjcancel")
        Observable<ResponseStatusBean> cjCancel(@FieldMap HashMap<String, String> map);

        @FormUrlEncoded
        @POST("Api/Changjie/cjjoin")
        Observable<ResponseStatusBean> cjJoin(@FieldMap HashMap<String, Object> map);

        @FormUrlEncoded
        @POST("Api/Changjie/cjarea")
        Observable<ProvinceBean> cjArea(@Field("pid") String pid);

        // 没有参数：表单编码要求至少一个字段，这里用普通 POST
        @POST("Api/Changjie/cjbank")
        Observable<AllBankListBean> cjBank();

        @FormUrlEncoded
        @POST("Api/Changjie/cjjoinsms")
        Observable<GetCodeBean> cjJoinSms(@Field("phone") String phone);

        @FormUrlEncoded
        @POST("Api/Changjie/cjpreviewmoney")
        Observable<CjPlanBean> cjPreviewMoney(@FieldMap HashMap<String, Object> map);

        @FormUrlEncoded
        @POST("Api/Changjie/cjsubplan")
        Observable<ResponseStatusBean> cjSubPlan(@FieldMap HashMap<String, Object> map);

        @FormUrlEncoded
        @POST("Api/Changjie/plan")
        Observable<XinYongKaInfoPlanBean> plan(@FieldMap HashMap<String, String> map);
    }
}
