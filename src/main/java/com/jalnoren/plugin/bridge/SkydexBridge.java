/*
 * Forwards ad readiness checks and show requests to the service registered as "Skydex".
 */
package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.AdApi;

/**
 * Skydex广告插件接口
 */
public class SkydexBridge extends ServiceLocator {

    /** 检查Skydex广告是否准备就绪 */
    public static boolean isAdReady(int type) {
        AdApi service = (AdApi) getService("Skydex");
        // A missing service makes this false without consulting the type, so callers see "not
        // ready" rather than an error.
        return service != null && service.isAdReady(type);
    }
    
    /** 显示Skydex广告 */
    public static void showAd() {
        AdApi service = (AdApi) getService("Skydex");
        if (service == null) return;
        service.showAd();
    }

}
