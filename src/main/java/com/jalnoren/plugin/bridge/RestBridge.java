/*
 * Forwards a show request and key/flag updates to the service registered as "Rest", and does
 * nothing when the lookup returns null.
 */
package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.RestApi;

public class RestBridge extends ServiceLocator {


    public static void showRest() {
        RestApi service = (RestApi) getService("Rest");
        if (service == null) return;
        service.showRest();
    }
    public static void updateRest(String key, boolean value) {
        RestApi service = (RestApi) getService("Rest");
        if (service == null) return;
        service.updateRest(key,value);
    }
}
