package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.RestApi;

public class RestBridge extends ServiceLocator {


    /**
     * Both methods are no-ops when the Rest lookup yields null, and updateRest forwards the key
     * and value unchanged.
     */
    public static void showRest() {
        RestApi article = (RestApi) getService("Rest");
        if (article == null) return;
        article.showRest();
    }
    public static void updateRest(String key, boolean value) {
        RestApi article = (RestApi) getService("Rest");
        if (article == null) return;
        article.updateRest(key,value);
    }
}
