/*
 * Reads the AD_HOST string from the app's manifest meta-data; the result is null when the key is
 * not set.
 */
package com.jalnoren.market;

import com.jalnoren.app.App;

/**
 * 广告资源服务器地址，来自 manifest 配置
 */
public class HostConfig {
    public static String getHost() {
        return App.get().metaData.getString("AD_HOST");
    }
}
