/*
 * Exposes the Tl repayment endpoints to the rest of the app as RxJava Observables. Each public
 * method passes its arguments to the matching Retrofit method of ApiRefundTl and then runs the
 * result through the inherited observe. area_code and mcc_name also map the response bean down to
 * its inner list. All calls go through one lazily created loader whose rApi comes from the
 * RetroHostUtil client, so they share that client's base address, timeouts and logging.
 */
package com.belmenix.credit18.api;

import com.belmenix.credit18.api.bean.ResponseStatusBean;
import com.belmenix.credit18.mhuakuan.bean.HuanKuanPlanLookBean;
import com.belmenix.credit18.mhuakuan.pipe2.bean.TlAddBean;
import com.belmenix.credit18.mhuakuan.pipe2.bean.TlAreaCodeBean;
import com.belmenix.credit18.mhuakuan.pipe2.bean.TlMccNameBean;
import com.belmenix.credit18.mhuakuan.pipe2.bean.TlPlanBean;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.functions.Func1;

public class LoaderRefundTl extends ObjectLoader {
    /**
     * Built once per loader. Passing the label also overwrites the log tag that RetroHostUtil uses
     * for every request it logs afterwards, not only for these calls.
     */
    private ApiRefundTl rApi = RetroHostUtil.getInstance().create(ApiRefundTl.class, "请求");
    private static LoaderRefundTl loader;

    /**
     * Creates the shared loader on the first call and returns the same object on every later call;
     * the null check is not synchronized.
     */
    public static LoaderRefundTl getInstance() {
        if (loader == null) {
            loader = new LoaderRefundTl();
        }
        return loader;
    }

    public Observable<ResponseStatusBean> addCus(HashMap<String, String> shoKuanBean) {
        return
                observe(rApi.addCus(shoKuanBean));
    }

    /**
     * Every map entry is sent as one form field. The response is unwrapped, so subscribers receive
     * the list from getArea rather than the TlAreaCodeBean itself.
     */
    public Observable<List<TlAreaCodeBean.AreaBean>> area_code(HashMap<String, String> shoKuanBean) {
        return
                observe(rApi.area_code(shoKuanBean)).map(new Func1<TlAreaCodeBean, List<TlAreaCodeBean.AreaBean>>() {

                    @Override
                    public List<TlAreaCodeBean.AreaBean> call(TlAreaCodeBean tlAreaCodeBean) {
                        return tlAreaCodeBean.getArea();
                    }
                });
    }

    /**
     * Only userid is sent. The response is reduced to its mcc_name list, so subscribers never see
     * the rest of TlMccNameBean.
     */
    public Observable<List<TlMccNameBean.MccNameBean>> mcc_name(String userid) {
        return
                observe(rApi.mcc_name(userid)).map(new Func1<TlMccNameBean, List<TlMccNameBean.MccNameBean>>() {
                    @Override
                    public List<TlMccNameBean.MccNameBean> call(TlMccNameBean tlMccNameBean) {
                        return tlMccNameBean.getMcc_name();
                    }
                });
    }

    public Observable<ResponseStatusBean> bindcard(String userid, String cardid) {
        return
                observe(rApi.bindcard(userid, cardid));
    }

    public Observable<ResponseStatusBean> reSendBindSms(String userid, String cardid) {
        return
                observe(rApi.reSendBindSms(userid, cardid));
    }

    public Observable<ResponseStatusBean> bindCardConfirm(HashMap<String, String> confirmBean) {
        return
                observe(rApi.bindCardConfirm(confirmBean));
    }

    public Observable<TlAddBean> add(HashMap<String, String> addBean) {
        return
                observe(rApi.add(addBean));
    }

    public Observable<ResponseStatusBean> clear_preview(String userid, String cardid) {
        return
                observe(rApi.clear_preview(userid, cardid));
    }

    public Observable<HuanKuanPlanLookBean> preview(String userid, String cardid) {
        return
                observe(rApi.preview(userid, cardid));
    }

    public Observable<ResponseStatusBean> doSubmit(String userid, String cardid) {
        return
                observe(rApi.doSubmit(userid, cardid));
    }

    public Observable<TlPlanBean> plan(String userid, String cardid) {
        return
                observe(rApi.plan(userid, cardid));
    }

    public Observable<TlPlanBean> done(String userid, String cardid) {
        return
                observe(rApi.done(userid, cardid));
    }

    public Observable<ResponseStatusBean> unfreeze(String userid, String cardid) {
        return
                observe(rApi.unfreeze(userid, cardid));
    }

    interface ApiRefundTl {
        @FormUrlEncoded
        @POST("Api/TlRepayment/Addcus")
        Observable<ResponseStatusBean> addCus(@FieldMap HashMap<String, String> map);

        @FormUrlEncoded
        @POST("Api/TlRepayment/area_code")
        Observable<TlAreaCodeBean> area_code(@FieldMap HashMap<String, String> map);

        @FormUrlEncoded
        @POST("Api/TlRepayment/mcc_name")
        Observable<TlMccNameBean> mcc_name(@Field("userid") String userid);

        @FormUrlEncoded
        @POST("Api/TlRepayment/bindcard")
        Observable<ResponseStatusBean> bindcard(@Field("userid") String userid, @Field("cardid") String cardid);

        @FormUrlEncoded
        @POST("Api/TlRepayment/resendbindsms")
        Observable<ResponseStatusBean> reSendBindSms(@Field("userid") String userid, @Field("cardid") String cardid);

        @FormUrlEncoded
        @POST("Api/TlRepayment/bindcardconfirm")
        Observable<ResponseStatusBean> bindCardConfirm(@FieldMap HashMap<String, String> confirmBean);

        @FormUrlEncoded
        @POST("Api/TlRepayment/add")
        Observable<TlAddBean> add(@FieldMap HashMap<String, String> addBean);

        @FormUrlEncoded
        @POST("Api/TlRepayment/clear_preview")
        Observable<ResponseStatusBean> clear_preview(@Field("userid") String userid, @Field("cardid") String cardid);

        @FormUrlEncoded
        @POST("Api/TlRepayment/preview")
        Observable<HuanKuanPlanLookBean> preview(@Field("userid") String userid, @Field("cardid") String cardid);

        @FormUrlEncoded
        @POST("Api/TlRepayment/dosubmit")
        Observable<ResponseStatusBean> doSubmit(@Field("userid") String userid, @Field("cardid") String cardid);

        @FormUrlEncoded
        @POST("Api/TlRepayment/plan")
        Observable<TlPlanBean> plan(@Field("userid") String userid, @Field("cardid") String cardid);

        /**
         * Declared with the same TlPlanBean type as plan, so the Gson converter parses both
         * responses into one shape.
         */
        @FormUrlEncoded
        @POST("Api/TlRepayment/done")
        Observable<TlPlanBean> done(@Field("userid") String userid, @Field("cardid") String cardid);

        @FormUrlEncoded
        @POST("Api/TlRepayment/unfreeze")
        Observable<ResponseStatusBean> unfreeze(@Field("userid") String userid, @Field("cardid") String cardid);

    }
}
