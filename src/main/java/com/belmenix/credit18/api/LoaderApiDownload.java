/*
 * Declares a streaming GET whose @Url takes a full address and returns a Call that the caller must
 * execute.
 */
package com.belmenix.credit18.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 文件下载
 */
public interface LoaderApiDownload {

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
