/*
 * Forwards the keys-loaded event to the service registered as KeyInit, and does nothing when no
 * such service is registered.
 */
package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.KeyInitApi;

/**
 * 分享 key 初始化插件桥接类
 */
public class KeyInitBridge extends ServiceLocator {

    /** key 请求结束（成功或失败）后通知 */
    public static void onKeysLoaded() {
        KeyInitApi service = (KeyInitApi) getService("KeyInit");
        if (service == null) return;
        service.onKeysLoaded();
    }
}
