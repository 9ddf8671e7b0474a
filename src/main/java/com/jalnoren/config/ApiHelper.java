/*
 * A lazily created singleton that builds the ad list request signature from AdConfig.appId and a
 * token kept in preferences, and passes response bodies through unchanged. Because getSign calls
 * getToken, signing on a fresh install also creates and stores the token.
 */
package com.jalnoren.config;

import android.text.TextUtils;

import com.jalnoren.market.Md5Utils;
import com.jalnoren.market.PreferenceUtils;
import com.jalnoren.plugin.googlead.core.AdConfig;

import java.util.UUID;

/**
 * 类描述：广告列表请求的签名、令牌与返回内容
 */
public class ApiHelper {
    private ApiHelper() {
    }

    public static ApiHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * md5 of the app key and the current token.
     */
    public String getSign() {
        return Md5Utils.md5(AdConfig.appId + getToken());
    }

    /**
     * The token is made once and kept under "ad_token" until AdConfig.resetToken removes it.
     */
    public String getToken() {
        String token = PreferenceUtils.getString("ad_token", "");
        // A missing or empty stored value makes a new random UUID, which is saved so later calls
        // and later launches reuse it. For appId "a1" and token "t", getSign returns the md5 of
        // "a1t".
        if (TextUtils.isEmpty(token)) {
            token = UUID.randomUUID().toString();
            PreferenceUtils.putString("ad_token", token);
        }
        return token;
    }

    /**
     * 返回内容为明文 json，原样交给调用方
     */
    public String parseResponse(String body) {
        return body;
    }

    private static class InstanceHolder {
        private static final ApiHelper INSTANCE = new ApiHelper();
    }
}
