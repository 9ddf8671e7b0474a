package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.KeyInitApi;

/**
 * 分享 key 初始化插件桥接类
 */
public class KeyInitBridge extends ServiceLocator {

    /** key 请求结束（成功或失败）后通知 */
    public static void onKeysLoaded() {
        KeyInitApi article = (KeyInitApi) getService("KeyInit");
        if (article == null) return;
        article.onKeysLoaded();
    }
}
