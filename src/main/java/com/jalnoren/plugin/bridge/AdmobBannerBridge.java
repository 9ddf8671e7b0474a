/*
 * Static front for the banner registered as AdmobBanner; each call looks the service up again and
 * does nothing when it is missing.
 */
package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.BannerApi;

/**
 * AdMob banner 插件桥接类
 */
public class AdmobBannerBridge extends ServiceLocator {

    public static void show(int position) {
        BannerApi service = (BannerApi) getService("AdmobBanner");
        if (service == null) return;
        service.show(position);
    }

    public static void remove() {
        BannerApi service = (BannerApi) getService("AdmobBanner");
        if (service == null) return;
        service.remove();
    }
}
