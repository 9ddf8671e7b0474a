/*
 * Routes ad startup to one of two bridges, AdConfigBridge when downloads are not restricted and
 * LocalAdBridge otherwise, through a singleton created lazily on first use.
 */
package com.jalnoren.config;

import com.jalnoren.market.DownloadConfig;
import com.jalnoren.plugin.bridge.AdConfigBridge;
import com.jalnoren.plugin.bridge.LocalAdBridge;

/**
 * 类描述：广告分发
 */
public class AdDispatcher {
    private AdDispatcher() {
    }

    public static synchronized AdDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void showAd() {
        if (!DownloadConfig.isRestricted()) {
            AdConfigBridge.start();
        } else {
            LocalAdBridge.start();
        }
    }

    /**
     * JVM class initialization builds INSTANCE once, the first time getInstance touches this
     * holder.
     */
    private static class InstanceHolder {
        private static final AdDispatcher INSTANCE = new AdDispatcher();
    }
}
