/*
 * Contract for an ad configuration service: a start call and text ad data per slot.
 */
package com.jalnoren.plugin.api;

/**
 * 远程广告配置服务接口（AdConfigBridge 调用）
 */
public interface AdConfigApi {
    void start();

    String getAdData(int slot);
}
