/*
 * Builds one Retrofit instance for the showapi host, with a 5 s connect timeout, 10 s read and
 * write timeouts, Gson parsing and RxJava call adapters, and hands out API proxies from it through
 * create.
 */
package com.belmenix.credit18.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * showapi 接口请求工具
 */
public class RetrofitOCRUtil {


    /**
     * The holder class is loaded only on the first getInstance call, so the client is built
     * lazily, and JVM class initialisation makes that build happen once.
     */
    private static class SingletonHolder {
        private static final RetrofitOCRUtil INSTANCE = new RetrofitOCRUtil();
    }

    private Retrofit mRetrofit;
    private static final int DEFAULT_TIME_OUT = 5; //超时时间 5s
    private static final int DEFAULT_READ_TIME_OUT = 10;

    private String urlName = "";

    private RetrofitOCRUtil() {
        //日志拦截器
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        // 不输出日志
                    }
                });
        // Because the logger's log method is empty, bodies are still captured at BODY level but
        // every message is dropped.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);
        //创建Retrofit
        mRetrofit = new Retrofit.Builder()
                .client(builder.build())//设置拦截器
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://route.showapi.com/")
                .build();
    }

    /**
     * 获取RetrofitOCRUtil实例
     */
    public static RetrofitOCRUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 创建api
     *
     * @param service api接口
     */
    public <T> T create(Class<T> service) {
        // Proxies share this Retrofit and its OkHttpClient, so every OCR API uses the same
        // timeouts and connection pool.
        return mRetrofit.create(service);
    }

    public void setUrlName(String urlName){
        this.urlName=urlName;
    }

}
