/*
 * Builds one Retrofit instance for the upload host and hands out service proxies from it. The
 * constructor runs once, through the nested holder class. It configures an OkHttp client with
 * fixed timeouts and a body-level logging interceptor, then a Retrofit with the RxJava call
 * adapter and Gson converter. create records a label that the logger prints with request lines.
 * reqConfig is a helper that runs subscription work on the IO scheduler and delivers results on
 * the Android main thread.
 */
package com.belmenix.credit18.api;

import com.belmenix.credit18.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件描述: 手动配置Retrofit（超时、日志拦截器）
 */

public class RetroApiYbUtil {

    /**
     * The JVM initialises this holder only when getInstance first reads INSTANCE, so the instance
     * is built lazily and exactly once.
     */
    private static class SingletonHolder {
        private static final RetroApiYbUtil INSTANCE = new RetroApiYbUtil();
    }

    private Retrofit mRetrofit;
    /**
     * Connect timeout in seconds. DEFAULT_READ_TIME_OUT, 10 seconds, is applied to both write and
     * read.
     */
    private static final int DEFAULT_TIME_OUT = 5; //超时时间 5s
    private static final int DEFAULT_READ_TIME_OUT = 10;
    /**
     * Shared log tag. Each create call replaces it, so every line is labelled with the name given
     * to the most recent create, whichever service sent the request.
     */
    private String urlName = "";

    private RetroApiYbUtil() {
        initRetrofit();
    }

    private void initRetrofit() {
        //日志拦截器
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        // Lines naming common headers, the "<--" status line, END markers and
                        // empty lines take the first branch, where only lines containing "{" are
                        // logged, under 返回:. All other lines are logged with the request tag. For
                        // example "<-- 200 OK" is dropped, while a JSON body that mentions "Date"
                        // is logged as a response.
                        if (message.contains("Content-Type") || message.contains("Content-Length")
                                || message.contains("END") || message.contains("<--")
                                || message.contains("Cache-Control") || message.contains("Pragma")
                                || message.contains("Expires") || message.contains("Vary")
                                || message.contains("Server") || message.contains("Set-Cookie")
                                || message.contains("X-Powered-By") || message.contains("Date")
                                || message.contains("Keep-Alive") || message.contains("Connection")
                                || message.contains("Transfer-Encoding")||message.isEmpty()) {
                            if (message.contains("{")) {
                                LogUtil.e("返回:", message);
                            }
                        } else {
                            LogUtil.e("请求" + urlName + ":", message);
                        }
                    }
                });
        // BODY level makes the interceptor emit headers and full bodies, which is what the filter
        // above sorts.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);
        //创建Retrofit
        mRetrofit = new Retrofit.Builder()
                .client(builder.build())//设置拦截器
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.pay-upload.example/")
                .build();
    }

    /**
     * 获取RetroApiYbUtil实例
     */
    public static RetroApiYbUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 创建api
     *
     * @param service api接口
     */
    public <T> T create(Class<T> service, String urlName) {
        this.urlName = urlName;
        // The constructor always sets mRetrofit, so this only rebuilds the client if the field is
        // null.
        if (mRetrofit == null) {
            initRetrofit();
        }
        return mRetrofit.create(service);
    }

    /**
     * 统一线程处理
     *
     * @param <T>输出
     */
    public static <T> Observable<T> reqConfig(Observable<T> o) {
        // Work, including unsubscription, runs on the IO scheduler, and emissions reach
        // subscribers on the main thread, so UI code can use the result directly.
        return o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
