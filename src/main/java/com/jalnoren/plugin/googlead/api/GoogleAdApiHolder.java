/*
 * Lazily builds and caches two Retrofit clients for one ad HTTP interface, one on the primary and
 * one on the secondary Retrofit instance from RetrofitProvider. Both getters create their client
 * once under a class-wide lock and return the cached one afterward.
 */
package com.jalnoren.plugin.googlead.api;

import com.jalnoren.config.network.RetrofitProvider;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class GoogleAdApiHolder {
    private static GoogleAdApi secondaryAdApi;
    /**
     * Public, so reading the field directly gives null until getPrimaryAdApi has run once.
     */
    public static GoogleAdApi primaryAdApi;

    public static GoogleAdApi getSecondaryAdApi() {
        // The outer check skips the lock once the client exists; the inner check stops a second
        // waiting thread from creating another client.
        if (secondaryAdApi == null) {
            synchronized (GoogleAdApiHolder.class) {
                if (secondaryAdApi == null) {
                    secondaryAdApi = RetrofitProvider.getSecondaryRetrofit().create(GoogleAdApi.class);
                }
            }
        }
        return secondaryAdApi;
    }

    public static GoogleAdApi getPrimaryAdApi() {
        if (primaryAdApi == null) {
            synchronized (GoogleAdApiHolder.class) {
                if (primaryAdApi == null) {
                    primaryAdApi = RetrofitProvider.getPrimaryRetrofit().create(GoogleAdApi.class);
                }
            }
        }
        return primaryAdApi;
    }

    public interface GoogleAdApi {

        @FormUrlEncoded
        @POST
        Call<String> postFormData(
                @Url String url,
                @Field("data") String data,
                @Field("token") String token,
                @Field("aeskey") String aeskey);

        /**
         * 广告位列表，losId 为 AdConfig.getSlotParam 给出的广告位参数
         */
        @FormUrlEncoded
        @POST("api.php/v1/ad_list")
        Call<String> fetchAdList(
                @Field("app_key") String appKey,
                @Field("los_id") String losId,
                @Field("sign") String sign,
                @Field("token") String token);
    }

}
