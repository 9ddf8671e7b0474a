package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.BannerApi;

/**
 * AdMob banner 插件桥接类
 */
public class AdmobBannerBridge extends ServiceLocator {

    public static void show(int position) {
        BannerApi article = (BannerApi) getService("AdmobBanner");
        if (article == null) return;
        article.show(position);
    }

    public static void remove() {
        BannerApi article = (BannerApi) getService("AdmobBanner");
        if (article == null) return;
        article.remove();
    }
}
