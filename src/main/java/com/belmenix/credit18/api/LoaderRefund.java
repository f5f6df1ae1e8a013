/*
 * Wraps the card repayment endpoints under Api/DyRepay: card info on a channel, plan lists, plan
 * details and executing plan periods, deleting plans, unbinding and deleting cards, real-name info
 * and channel choice. Public methods pass each Retrofit observable through observe, so work starts
 * on an io thread only when subscribed and results reach the main thread. The map-taking methods
 * forward the caller's map unchanged as form fields, so its keys must match what each endpoint
 * reads and its values must not be null.
 */
package com.belmenix.credit18.api;

import com.belmenix.credit18.api.bean.ResponseStatusBean;
import com.belmenix.credit18.mhuakuan.bean.AlreadyExectuceBean;
import com.belmenix.credit18.mhuakuan.bean.HuanKuanPipeBean;
import com.belmenix.credit18.mhuakuan.bean.UserIDCardBean;
import com.belmenix.credit18.mhuakuan.bean.XinYongKaInfoBean;
import com.belmenix.credit18.mhuakuan.bean.XinYongKaInfoPlanBean;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.functions.Func1;

/**
 * 刷卡还款相关请求
 */
public class LoaderRefund extends ObjectLoader {
    private ApiRefund rApi = RetroHostUtil.getInstance().create(ApiRefund.class, "还款");
    private static LoaderRefund loader;

    /**
     * Created on the first call and reused afterwards.
     */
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
        // The map's entries become form fields as given; this method applies no filtering of its
        // own.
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
     * 信用卡在某通道的信息
     */
    public Observable<XinYongKaInfoBean> info(String userid, String type, String cardid) {
        // userid, type and cardid are sent as separate form fields under those same names.
        return
                observe(rApi.info(userid, type, cardid));
    }

    /**
     * 删除未开始的消费计划
     */
    public Observable<ResponseStatusBean> payDoDel(String userid, String cardid) {
        // Only userid and cardid are sent, so the request names the card rather than a single
        // plan.
        return
                observe(rApi.payDoDel(userid, cardid));
    }

    /**
     * 解除信用卡在各通道的绑定
     */
    public Observable<ResponseStatusBean> dyDelBind(String userid, String cardid) {
        return
                observe(rApi.dyDelBind(userid, cardid));
    }

    /**
     * 删除信用卡
     */
    public Observable<ResponseStatusBean> doDel(String userid, String cardid) {
        return
                observe(rApi.doDel(userid, cardid));
    }

    /**
     * 实名信息
     */
    public Observable<UserIDCardBean> member(String userid) {
        return
                observe(rApi.member(userid));
    }

    /**
     * 信用卡可选的还款通道
     */
    public Observable<List<HuanKuanPipeBean.ListBean>> pass_select(String userid, String cardid) {
        // The map is added after observe, so unwrapping the bean runs on the main thread, and
        // subscribers receive only the channel list, not the rest of the response.
        return
                observe(rApi.pass_select(userid, cardid)).map(new Func1<HuanKuanPipeBean, List<HuanKuanPipeBean.ListBean>>() {
                    @Override
                    public List<HuanKuanPipeBean.ListBean> call(HuanKuanPipeBean huanKuanPipeBean) {
                        return huanKuanPipeBean.getList();
                    }
                });
    }

    /**
     * 落地通道：卡的执行中（或最近）计划的各期
     */
    public Observable<XinYongKaInfoPlanBean> dyPlanExe(HashMap<String, String> map) {
        // Returns the same bean type as plan_list_detail, so both responses are parsed the same
        // way.
        return
                observe(rApi.dyPlanExe(map));
    }

    /**
     * Each method posts to its own Api/DyRepay path. The Java method name and the path can differ
     * in letter case, as with payDoDel and paydodel.
     */
    interface ApiRefund {
        @FormUrlEncoded
        @POST("Api/DyRepay/info")
        Observable<XinYongKaInfoBean> info(@Field("userid") String userid, @Field("type") String type, @Field("cardid") String cardid);

        @FormUrlEncoded
        @POST("Api/DyRepay/paydodel")
        Observable<ResponseStatusBean> payDoDel(@Field("userid") String userid, @Field("cardid") String cardid);

        @FormUrlEncoded
        @POST("Api/DyRepay/dydelbind")
        Observable<ResponseStatusBean> dyDelBind(@Field("userid") String userid, @Field("cardid") String cardid);

        @FormUrlEncoded
        @POST("Api/DyRepay/dodel")
        Observable<ResponseStatusBean> doDel(@Field("userid") String userid, @Field("cardid") String cardid);

        @FormUrlEncoded
        @POST("Api/DyRepay/member")
        Observable<UserIDCardBean> member(@Field("userid") String userid);

        @FormUrlEncoded
        @POST("Api/DyRepay/pass_select")
        Observable<HuanKuanPipeBean> pass_select(@Field("userid") String userid, @Field("cardid") String cardid);

        @FormUrlEncoded
        @POST("Api/DyRepay/plan_list")
        Observable<AlreadyExectuceBean> plan_list(@FieldMap HashMap<String, String> map);

        @FormUrlEncoded
        @POST("Api/DyRepay/plan_list_detail")
        Observable<XinYongKaInfoPlanBean> plan_list_detail(@FieldMap HashMap<String, String> map);

        @FormUrlEncoded
        @POST("Api/DyRepay/dyplanexe")
        Observable<XinYongKaInfoPlanBean> dyPlanExe(@FieldMap HashMap<String, String> map);
    }
}
