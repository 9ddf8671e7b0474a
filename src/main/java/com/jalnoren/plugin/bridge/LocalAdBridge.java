/*
 * Starts the service registered as LocalAd, or does nothing when it is not registered.
 */
package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.LocalAdApi;

/**
 * 本地广告插件桥接类
 */
public class LocalAdBridge extends ServiceLocator {

    public static void start() {
        LocalAdApi service = (LocalAdApi) getService("LocalAd");
        if (service == null) return;
        service.start();
    }
}
