package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.AdApi;

/**
 * 360广告插件接口
 */
public class QihooAdBridge extends ServiceLocator {

    /** 检查360广告是否准备就绪 */
    public static boolean isAdReady(int type) {
        // Reports not ready when the QihooAd service is absent, and showAd is then a no-op.
        AdApi article = (AdApi) getService("QihooAd");
        return article != null && article.isAdReady(type);
    }
    
    /** 显示360广告 */
    public static void showAd() {
        AdApi article = (AdApi) getService("QihooAd");
        if (article == null) return;
        article.showAd();
    }

}
