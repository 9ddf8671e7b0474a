/*
 * Declares the Retrofit endpoints for keys, switches, resource addresses, open type and
 * third-party ads, each given its full address at call time through @Url. Service proxies are
 * created from the shared RetrofitProvider instance on every call to getService or
 * getStringService.
 */
package com.jalnoren.network;

import com.jalnoren.bean.OpenTypeBean;
import com.jalnoren.bean.RequestKeyBean;
import com.jalnoren.bean.RequestSwitchBean;
import com.jalnoren.bean.ResourceUrlBean;
import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.config.network.RetrofitProvider;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 配置接口
 */
public class ApiManager {

    public static ApiService getService() {
        return RetrofitProvider.getInstance().create(ApiService.class);
    }

    public static StringService getStringService() {
        return RetrofitProvider.getInstance().create(StringService.class);
    }

    public interface ApiService {
        @FormUrlEncoded
        @POST
        Call<RequestKeyBean> getKeys(@Url String url, @Field("type") String type, @Field("channel") String channel);

        @FormUrlEncoded
        @POST
        Call<RequestSwitchBean> getSwitch(@Url String url, @Field("device_type") String deviceType, @Field("channel") String channel,
                                          @Field("os_version") String osVersion, @Field("version_code") String versionCode);

        @GET
        Call<ResourceUrlBean> getResourceUrl(@Url String url);

        @FormUrlEncoded
        @POST
        Call<OpenTypeBean> getOpenType(@Url String url, @Field("type") String type, @Field("package") String packageName,
                                       @Field("channel") String channel, @Field("os_version") String osVersion,
                                       @Field("lang") String language, @Field("version_code") String versionCode);

        @GET
        Call<ThirdPartyADBean> getThirdPartyAd(@Url String url);
    }

    /**
     * The response is parsed as a String, so the Retrofit instance needs a converter that can
     * produce one.
     */
    public interface StringService {
        @GET
        Call<String> request(@Url String url);
    }
}
