/*
 * Forwards ad readiness checks and show requests to the service registered as "OppoAd".
 */
package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.AdApi;

/**
 * OPPO广告插件接口
 */
public class OppoAdBridge extends ServiceLocator {

    /** 检查OPPO广告是否准备就绪 */
    public static boolean isAdReady(int type) {
        AdApi service = (AdApi) getService("OppoAd");
        // The && short-circuits, so a missing service reports false and the type code is never
        // passed on.
        return service != null && service.isAdReady(type);
    }
    
    /** 显示OPPO广告 */
    public static void showAd() {
        AdApi service = (AdApi) getService("OppoAd");
        if (service == null) return;
        service.showAd();
    }

}
