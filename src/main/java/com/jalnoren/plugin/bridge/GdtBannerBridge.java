/*
 * Static front for the banner registered as GdtBanner; each call looks the service up again and
 * does nothing when it is missing.
 */
package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.BannerApi;

/**
 * 广点通 banner 插件桥接类
 */
public class GdtBannerBridge extends ServiceLocator {

    public static void show(int position) {
        BannerApi service = (BannerApi) getService("GdtBanner");
        if (service == null) return;
        service.show(position);
    }

    public static void remove() {
        BannerApi service = (BannerApi) getService("GdtBanner");
        if (service == null) return;
        service.remove();
    }
}
