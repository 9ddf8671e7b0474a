/*
 * Builds endpoint addresses by appending fixed paths to the API_HOST meta-data value as is, so
 * that value must end with a slash for the paths to join.
 */
package com.jalnoren.market;

import com.jalnoren.app.App;

/**
 * 接口地址，服务器地址来自 manifest 配置
 */
public class UrlConfig {
    public static String getApiHost() {
        return App.get().metaData.getString("API_HOST");
    }

    public static String getSwitchHost() {
        return App.get().metaData.getString("SWITCH_HOST");
    }

    public static String getKeyUrl() {
        return getApiHost() + "api.php/v1/get_key";
    }

    public static String getYouTubeUrl() {
        return getApiHost() + "api.php/v1/youtube_list";
    }
}
