/*
 * Wraps xUtils3 HTTP calls so each map entry becomes a query, form or multipart parameter. Every
 * method returns the library's Cancelable so the caller can abort. Results arrive through the
 * given CommonCallback, and a null map sends no parameters.
 */
package com.belmenix.credit18.utils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Map;

/**
 * xUtils3 网络请求封装
 */
public class XUtil {

    /**
     * GET 请求，参数拼在地址上
     */
    public static <T> Callback.Cancelable Get(String url, Map<String, ?> map, Callback.CommonCallback<T> callback) {
        RequestParams params = new RequestParams(url);
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // Each value is sent as its String.valueOf text, so a null value is sent as
                // "null".
                params.addQueryStringParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return x.http().get(params, callback);
    }

    /**
     * POST 表单请求
     */
    public static <T> Callback.Cancelable Post(String url, Map<String, ?> map, Callback.CommonCallback<T> callback) {
        RequestParams params = new RequestParams(url);
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // The same conversion as Get, but the values go into the form body instead of the
                // URL.
                params.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return x.http().post(params, callback);
    }

    /**
     * 上传文件（multipart），值为 File 的参数作为文件
     */
    public static <T> Callback.Cancelable UpLoadFile(String url, Map<String, Object> map, Callback.CommonCallback<T> callback) {
        RequestParams params = new RequestParams(url);
        // Multipart is forced even when no value is a File, so every parameter goes out as a
        // separate part.
        params.setMultipart(true);
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // File values become file parts; everything else becomes a text part.
                if (entry.getValue() instanceof File) {
                    params.addBodyParameter(entry.getKey(), (File) entry.getValue());
                } else {
                    params.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return x.http().post(params, callback);
    }
}
