/*
 * Fetches app keys from the server, keeps share keys in public fields and writes ad keys into
 * preferences, with strings read through ManifestUtils as the fallback when reading. requestKeys
 * starts an asynchronous Retrofit call. Its callback passes the first KeyInfoBean to saveKeys and
 * then calls KeyInitBridge.onKeysLoaded, which a sent request reaches whether the status is good
 * or bad, parsing throws or the network call fails. getNativeKey and getKeyOrDefault are static
 * readers that do not need a request to have run. They fall back to ManifestUtils when nothing
 * non-empty is stored or passed.
 */
package com.jalnoren.config;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.KeyInfoBean;
import com.jalnoren.bean.RequestKeyBean;
import com.jalnoren.market.AppLogger;
import com.jalnoren.market.DownloadConfig;
import com.jalnoren.market.ManifestUtils;
import com.jalnoren.market.PreferenceUtils;
import com.jalnoren.market.UrlConfig;
import com.jalnoren.network.ApiManager;
import com.jalnoren.plugin.bridge.KeyInitBridge;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类描述：key管理类
 */
public class AppKeyManager {
    /**
     * These fields are set only by saveKeys and stay null until a status "1" response with a
     * non-empty data list arrives.
     */
    public String wxAppId;
    public String wxAppSecret;
    public String sinaAppId;
    public String sinaAppSecret;
    public String baiduAppId;
    public String baiduAdAppId;

    public String wxTemplateId;
    public String reservedByte;
    public String reservedVoid;
    public String reservedThis;
    public String reservedLong;
    public String reservedCase;
    public String reservedElse;
    public String reservedGoto;
    public String reservedChar;

    public static AppKeyManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Restricted mode returns before any request, so onKeysLoaded is not called on that path.
     * Otherwise it sends type "2" and the app channel to the key URL and returns at once, leaving
     * the work to the callback.
     */
    public void requestKeys() {
        if (DownloadConfig.isRestricted()) return;
        String url = UrlConfig.getKeyUrl();
        String channel = App.get().channel;
        ApiManager.getService().getKeys(url, "2", channel)
                .enqueue(new Callback<RequestKeyBean>() {
                    @Override
                    public void onResponse(Call<RequestKeyBean> call, Response<RequestKeyBean> response) {
                        // Any exception in here is handled like a failed request, including the
                        // one getStatus throws when the body is null.
                        try {
                            RequestKeyBean requestKeyBean = response.body();
                            // Only status "1" counts as success, and only the first list element
                            // is saved. An empty or null list still reports onKeysLoaded and
                            // leaves earlier values in place.
                            if ("1".equals(requestKeyBean.getStatus())) {
                                AppLogger.info("获取分享key成功");
                                List<KeyInfoBean> keyInfoBeans = requestKeyBean.getData();
                                if (keyInfoBeans != null && keyInfoBeans.size() > 0) {
                                    saveKeys(keyInfoBeans.get(0));
                                }
                                KeyInitBridge.onKeysLoaded();
                            } else {
                                handleKeyFailure();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handleKeyFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestKeyBean> call, Throwable t) {
                        handleKeyFailure();
                    }
                });
    }

    /**
     * Still signals onKeysLoaded, so code waiting on key loading can go on with stored or manifest
     * fallback values.
     */
    private void handleKeyFailure() {
        AppLogger.info("获取分享key异常");
        KeyInitBridge.onKeysLoaded();
    }

    /**
     * The fields are overwritten even with null or empty values. The preference-backed keys below
     * skip empty values and keep what was stored before. The first app id is written twice, under
     * NATIVE_A1 and under A1, so both getNativeKey("A1") and plain A1 reads find it.
     */
    private void saveKeys(KeyInfoBean keyInfoBean) {
        // 分享的key
        this.wxAppId = keyInfoBean.getWxAppId();
        this.wxAppSecret = keyInfoBean.getWxAppSecret();
        this.sinaAppId = keyInfoBean.getSinaAppId();
        this.sinaAppSecret = keyInfoBean.getSinaAppSecret();
        this.baiduAppId = keyInfoBean.getBaiduAppId();
        this.baiduAdAppId = keyInfoBean.getBaiduAdAppId();
        // 广点通本地key
        saveNativeKey("A1", keyInfoBean.getGdtAppId());
        saveNativeKey("A2", keyInfoBean.getGdtBannerSecret());
        saveNativeKey("A3", keyInfoBean.getGdtNativeSecret());
        // 第三方聚合广告key
        saveKey("A1", keyInfoBean.getGdtAppId());
        saveKey("A3_1", keyInfoBean.getGdtBootAppId());
        saveKey("A3_2", keyInfoBean.getGdtBannerAppId());
        saveKey("A4", keyInfoBean.getOppoAppId());
        saveKey("A5", keyInfoBean.getOppoBannerAppId());
        saveKey("A6", keyInfoBean.getOppoNativeAppId());
        // 公共key
        this.wxTemplateId = keyInfoBean.getWxTemplateId();

        AppLogger.info("appkey mWxAppid = " + this.wxAppId);
        // Values from the *Secret getters are logged as "***" when non-empty and as an empty
        // string otherwise, so the log shows presence without content.
        AppLogger.info("appkey mWxAppsecrte = " + (TextUtils.isEmpty(this.wxAppSecret) ? "" : "***"));
        AppLogger.info("appkey mSinaId = " + this.sinaAppId);
        AppLogger.info("appkey mSinaKey = " + (TextUtils.isEmpty(this.sinaAppSecret) ? "" : "***"));
        AppLogger.info("appkey mBaiduAppId = " + this.baiduAppId);
        AppLogger.info("appkey mGdtAppId = " + keyInfoBean.getGdtAppId());
        AppLogger.info("appkey mGdtBannerSecret = " + (TextUtils.isEmpty(keyInfoBean.getGdtBannerSecret()) ? "" : "***"));
        AppLogger.info("appkey mGdtNativeSecret = " + (TextUtils.isEmpty(keyInfoBean.getGdtNativeSecret()) ? "" : "***"));
        AppLogger.info("appkey mGdtBannerAppId = " + keyInfoBean.getGdtBannerAppId());
        AppLogger.info("appkey mGdtNativeSecret = " + keyInfoBean.getGdtBootAppId());
        AppLogger.info("appkey mOppoAppId = " + keyInfoBean.getOppoAppId());
        AppLogger.info("appkey mOppoBannerAppId = " + keyInfoBean.getOppoBannerAppId());
        AppLogger.info("appkey mOppoNativeAppId = " + keyInfoBean.getOppoNativeAppId());
        AppLogger.info("appkey mWxTemplateId = " + this.wxTemplateId);
    }

    /**
     * Returns key when it is non-empty, otherwise the string ManifestUtils holds under metaName.
     * For example getKeyOrDefault("abc", "X") returns "abc", while an empty key returns the stored
     * X value.
     */
    public static String getKeyOrDefault(String key, String metaName) {
        if (TextUtils.isEmpty(key)) {
            return ManifestUtils.readStoredString(metaName);
        } else {
            return key;
        }
    }


    /**
     * The NATIVE_ prefix pairs these writes with getNativeKey. An empty value is skipped rather
     * than clearing the earlier entry.
     */
    private void saveNativeKey(String adName, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        PreferenceUtils.putString("NATIVE_" + adName, value);
    }

    private void saveKey(String adName, String value) {
        if (TextUtils.isEmpty(value)) return;
        PreferenceUtils.putString(adName, value);
    }


    /**
     * For "A2" this reads NATIVE_A2. When that is missing or empty it falls back to the
     * manifest-stored string under the unprefixed name "A2".
     */
    public static String getNativeKey(String adName) {
        String key = PreferenceUtils.getString("NATIVE_" + adName, "");
        if (TextUtils.isEmpty(key)) {
            key = ManifestUtils.readStoredString(adName);
        }
        return key;
    }

    /**
     * Creates the single instance lazily, on first getInstance, under JVM class-initialization
     * rules.
     */
    private static class InstanceHolder {
        private static final AppKeyManager INSTANCE = new AppKeyManager();
    }
}
