package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.AdApi;

/**
 * OPPO广告插件接口
 */
public class OppoAdBridge extends ServiceLocator {

    /** 检查OPPO广告是否准备就绪 */
    public static boolean isAdReady(int type) {
        // Reports not ready when the OppoAd service is absent, and showAd is then a no-op.
        AdApi article = (AdApi) getService("OppoAd");
        return article != null && article.isAdReady(type);
    }
    
    /** 显示OPPO广告 */
    public static void showAd() {
        AdApi article = (AdApi) getService("OppoAd");
        if (article == null) return;
        article.showAd();
    }

}
