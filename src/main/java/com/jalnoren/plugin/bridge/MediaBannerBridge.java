package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.BannerApi;

/**
 * 自媒体 banner 插件桥接类
 */
public class MediaBannerBridge extends ServiceLocator {

    public static void show(int position) {
        BannerApi article = (BannerApi) getService("MediaBanner");
        if (article == null) return;
        article.show(position);
    }

    public static void remove() {
        BannerApi article = (BannerApi) getService("MediaBanner");
        if (article == null) return;
        article.remove();
    }
}
