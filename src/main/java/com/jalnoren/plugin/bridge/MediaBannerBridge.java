/*
 * Static front for the banner registered as MediaBanner; each call looks the service up again and
 * does nothing when it is missing.
 */
package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.BannerApi;

/**
 * 自媒体 banner 插件桥接类
 */
public class MediaBannerBridge extends ServiceLocator {

    public static void show(int position) {
        BannerApi service = (BannerApi) getService("MediaBanner");
        if (service == null) return;
        service.show(position);
    }

    public static void remove() {
        BannerApi service = (BannerApi) getService("MediaBanner");
        if (service == null) return;
        service.remove();
    }
}
