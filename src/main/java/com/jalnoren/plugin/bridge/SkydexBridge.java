package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.AdApi;

/**
 * Skydex广告插件接口
 */
public class SkydexBridge extends ServiceLocator {

    /** 检查Skydex广告是否准备就绪 */
    public static boolean isAdReady(int type) {
        // Reports not ready when the Skydex service is absent, and showAd is then a no-op.
        AdApi article = (AdApi) getService("Skydex");
        return article != null && article.isAdReady(type);
    }
    
    /** 显示Skydex广告 */
    public static void showAd() {
        AdApi article = (AdApi) getService("Skydex");
        if (article == null) return;
        article.showAd();
    }

}
