/*
 * Contract for a banner that is shown at an integer position and removed.
 */
package com.jalnoren.plugin.api;

/**
 * Banner 服务接口（AdMob、广点通、百度、Dex、自媒体 banner）
 */
public interface BannerApi {
    void show(int position);

    void remove();
}
