/*
 * Forwards ad readiness checks and show requests to the service registered as "QihooAd".
 */
package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.AdApi;

/**
 * 360广告插件接口
 */
public class QihooAdBridge extends ServiceLocator {

    /** 检查360广告是否准备就绪 */
    public static boolean isAdReady(int type) {
        AdApi service = (AdApi) getService("QihooAd");
        // A missing service makes this false without consulting the type, so callers see "not
        // ready" rather than an error.
        return service != null && service.isAdReady(type);
    }
    
    /** 显示360广告 */
    public static void showAd() {
        AdApi service = (AdApi) getService("QihooAd");
        if (service == null) return;
        service.showAd();
    }

}
