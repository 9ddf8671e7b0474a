/*
 * Hands out Retrofit instances cached by base URL; each is built on first request under a
 * class-wide lock and reused after that. getInstance and getSecondaryRetrofit both resolve to the
 * API host and so share one instance.
 */
package com.jalnoren.config.network;

import com.jalnoren.market.HostConfig;
import com.jalnoren.market.UrlConfig;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 实例，按服务器地址缓存
 */
public class RetrofitProvider {
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    /** 接口服务器 */
    public static Retrofit getInstance() {
        return get(UrlConfig.getApiHost());
    }

    /** 广告资源服务器 */
    public static Retrofit getPrimaryRetrofit() {
        return get(HostConfig.getHost());
    }

    /** 广告列表接口所在的接口服务器 */
    public static Retrofit getSecondaryRetrofit() {
        return get(UrlConfig.getApiHost());
    }

    /**
     * The host is looked up on every call, so a host getter that returns a new URL gets a new
     * instance, cached next to the old one.
     */
    private static synchronized Retrofit get(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            // The scalars converter comes first, so String and primitive responses arrive as raw
            // text while bean types fall through to Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
