/*
 * Declares a Retrofit form-encoded POST whose full URL is passed on each call, sends language and
 * app key fields, and parses the reply as YouTuBeBean.
 */
package com.jalnoren.plugin.youtube.download;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Package:com.jalnoren.plugin.youtube.download
 */
public interface YouTubeApi {
    @FormUrlEncoded
    @POST
    Call<YouTuBeBean> fetchVideos(
            @Url String url,
            @Field("lang") String language,
            @Field("app_key") String appKey
    );
}
