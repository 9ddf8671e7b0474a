/*
 * Instance methods forward to the banner registered as DexBanner, looking it up on each call and
 * doing nothing when it is absent; because the constructor is private, INSTANCE is the only
 * object.
 */
package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.BannerApi;

/**
 * Dex banner 插件桥接类，通过 INSTANCE 调用
 */
public class DexBannerBridge extends ServiceLocator {
    public static final DexBannerBridge INSTANCE = new DexBannerBridge();

    private DexBannerBridge() {
    }

    public void show(int position) {
        BannerApi service = (BannerApi) getService("DexBanner");
        if (service == null) return;
        service.show(position);
    }

    public void remove() {
        BannerApi service = (BannerApi) getService("DexBanner");
        if (service == null) return;
        service.remove();
    }
}
