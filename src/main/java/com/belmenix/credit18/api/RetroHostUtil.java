/*
 * Provides the main Retrofit client for the app's API host, plus helpers for parameter maps and
 * for APK download. The constructor builds an OkHttp client with timeouts and a filtering body
 * logger, then a Retrofit with the RxJava adapter and Gson converter. getInstance keeps one such
 * object, and create hands out service proxies while optionally setting the log label. Downloads
 * use a separate static client and builder: downloadFileProgress adds a progress-reporting network
 * interceptor and enqueues the call, and writeResponseBodyToDisk streams the body to an APK file
 * and can launch the installer.
 */
package com.belmenix.credit18.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.belmenix.credit18.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求 工具
 */
public class RetroHostUtil {
    /**
     * Holds the lazily built instance; getInstance checks it without locking.
     */
    private static RetroHostUtil retrofitUtil;
    private Retrofit mRetrofit;
    private static final int DEFAULT_TIME_OUT = 5; //超时时间 5s
    private static final int DEFAULT_READ_TIME_OUT = 10;



    /**
     * Log tag that create(Class, String) and setUrlName overwrite; one value is shared by every
     * service created here.
     */
    private String urlName = "";

    private RetroHostUtil() {
        //日志拦截器
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        // Same filter as the upload client, but without Keep-Alive, Connection and
                        // Transfer-Encoding. Lines carrying those headers are therefore printed
                        // under the request tag here; "Connection: keep-alive", for example,
                        // appears as a 请求 line.
                        if (message.contains("Content-Type") || message.contains("Content-Length")
                                || message.contains("END") || message.contains("<--")
                                || message.contains("Cache-Control") || message.contains("Pragma")
                                || message.contains("Expires") || message.contains("Vary")
                                || message.contains("Server") || message.contains("Set-Cookie")
                                || message.contains("X-Powered-By") || message.contains("Date")
                                || message.isEmpty()) {
                            if (message.contains("{")) {
                                LogUtil.e("返回:", message);
                            }
                        } else {
                            LogUtil.e("请求" + urlName + ":", message);
                        }
                    }
                });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);
        //创建Retrofit
        mRetrofit = new Retrofit.Builder()
                .client(builder.build())//设置拦截器
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://app.credit-app.example/")
                .build();
    }

    public static RetroHostUtil getInstance() {
        if (retrofitUtil == null) {
            retrofitUtil = new RetroHostUtil();
        }
        return retrofitUtil;
    }

    /**
     * Leaves the log tag unchanged, so these requests keep whatever label was set last.
     */
    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    public <T> T create(Class<T> service, String urlName) {
        this.urlName = urlName;
        return create(service);
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    /**
     * Appends every entry as "&key=value" with no URL encoding and a leading ampersand, so {a=1}
     * yields "&a=1". Entry order follows the HashMap and is not fixed. An empty map yields an
     * empty string. A null map throws inside the try, and the catch turns that into a null return.
     */
    public static String toPathString(HashMap<String, Object> maps) {

        String parm = "";
        try {

            Set<String> set = maps.keySet();

            for (String key : set) {
                parm = parm + "&" + key + "=" + maps.get(key);
            }
        } catch (Exception e) {
            return null;
        } finally {
            System.gc();
        }
        return parm;
    }

    /**
     * Round-trips the map through a Gson string to get a JsonObject tree. A null map returns null
     * rather than an empty object.
     */
    public static JsonObject toJsonObj(HashMap<String, Object> maps) {

        if (maps != null) {

            Gson gson = new Gson();
            String jsonStr = gson.toJson(maps);
            JsonParser parser = new JsonParser();

            return parser.parse(jsonStr).getAsJsonObject();
        } else {
            return null;
        }
    }

    //    传入字段
    public static JsonObject toJsonObj(Object object) {

        // A HashMap<String, Object> argument picks the overload above, and anything else lands
        // here. getAsJsonObject throws IllegalStateException if the object serialises to something
        // other than a JSON object, such as a String or a List.
        if (object != null) {

            Gson gson = new Gson();
            String jsonStr = gson.toJson(object);
            JsonParser parser = new JsonParser();

            return parser.parse(jsonStr).getAsJsonObject();
        } else {
            return null;
        }
    }

    //文件下载====================
    /**
     * 下载文件进度回调
     *
     * @param url
     * @param listener      ProgressListener
     * @param responseCallBack 网络请求回调
     */
    public static void downloadFileProgress(String url, final ProgressListener listener, Callback<ResponseBody> responseCallBack) {
        //创建带进度条回调的下载请求
        OkHttpClient client = okHttpClient.newBuilder().addNetworkInterceptor(new Interceptor() {
            // Replaces each response body with a ProgressResponseBody bound to the listener. The
            // interceptor is added through newBuilder, so the shared okHttpClient itself stays
            // without it.
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                //包装响应体并返回
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), listener))
                        .build();
            }
        }).build();
        // client() replaces the client on the shared static builder, so each download call
        // rebuilds Retrofit around its own progress-reporting client.
        Retrofit retrofit = retrofitBuilder.client(client).build();
        LoaderApiDownload loaderApiDownload = retrofit.create(LoaderApiDownload.class);
        Call<ResponseBody> call = loaderApiDownload.downloadFile(url);
        //异步请求
        call.enqueue(responseCallBack);
    }


    /**
     * Static fields are initialised in textual order when the class loads, before any static
     * method can run, so downloadFileProgress can use these although they are declared after it.
     */
    private static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://app.credit-app.example/");

    /**
     * 10 * 1000 ms gives 10 seconds for connect, read and write, separate from the 5- and
     * 10-second limits of the instance client.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
            .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)
            .build();

    /**
     * Streams body into credit18.apk under the app's files directory, and can start the package
     * installer on it. Returns true after the copy, even when body is null and nothing was
     * written. Returns false on an IOException while writing or closing.
     */
    public static boolean writeResponseBodyToDisk(Activity activity, ResponseBody body, boolean isOpenInstall) {
        OutputStream outputStream = null;
        InputStream inputStream = null;
        String destFileDir = activity.getFilesDir().toString() + "/credit18/";
        File outFile = new File(activity.getFilesDir(), "credit18");
        // mkdir creates only this one level, which is enough here because getFilesDir already
        // exists.
        if (!outFile.exists()) {
            outFile.mkdir();
        }

        File apkFile = new File(destFileDir, "credit18.apk");
        try {


            if (body != null) {
                // Copies in 4096-byte chunks until read returns -1. Each write uses read as its
                // length, so a short final chunk of, say, 1000 bytes writes only those 1000 bytes.
                byte[] fileReader = new byte[4096];
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(apkFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();
            }
            if (isOpenInstall) {
                // 打开安装
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //判断是否是AndroidN以及更高的版本
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(activity, "com.belmenix.credit18.fileProvider", apkFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(contentUri,
                            "application/vnd.android.package-archive");
                } else {
                    // Before N, a plain file URI is accepted by the installer.
                    intent.setDataAndType(Uri.fromFile(apkFile),
                            "application/vnd.android.package-archive");
                }
                activity.startActivity(intent);
            }


            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // A return inside finally overrides the try's return, so a close failure turns an
            // otherwise successful write into false.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                // 关闭失败时视为写入失败
                return false;
            }
        }
    }
}
