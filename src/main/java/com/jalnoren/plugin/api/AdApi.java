/*
 * Contract for an ad service that reports readiness per type and shows an ad.
 */
package com.jalnoren.plugin.api;

/**
 * 广告平台服务接口（OppoAd、QihooAd、Skydex）
 */
public interface AdApi {
    boolean isAdReady(int type);

    void showAd();
}
