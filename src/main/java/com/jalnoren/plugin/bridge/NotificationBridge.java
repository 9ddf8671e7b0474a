/*
 * Forwards a dismiss-all request to the "Notification" service, and does nothing when no service
 * is registered under that key.
 */
package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.NotificationApi;

/**
 * Notification 插件桥接类
 */
public class NotificationBridge extends ServiceLocator {


    public static void dismissAll() {
        NotificationApi service = (NotificationApi) getService("Notification");
        if (service == null) return;
        service.dismissAll();
    }

}
