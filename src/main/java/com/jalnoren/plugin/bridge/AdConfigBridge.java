/*
 * Static front for the service registered as AdConfig, so callers need not check whether that
 * plugin is present.
 */
package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.AdConfigApi;

/**
 * 远程广告配置插件桥接类
 */
public class AdConfigBridge extends ServiceLocator {

    /** 启动广告位加载，服务不存在时不做任何事 */
    public static void start() {
        // The cast throws if some other type was registered under this name.
        AdConfigApi service = (AdConfigApi) getService("AdConfig");
        if (service == null) return;
        service.start();
    }

    /** 广告位的广告数据，服务不存在时返回空字符串 */
    public static String getAdData(int slot) {
        AdConfigApi service = (AdConfigApi) getService("AdConfig");
        return service == null ? "" : service.getAdData(slot);
    }
}
