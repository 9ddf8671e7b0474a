/*
 * Contract for a notification service that can dismiss all of its notifications.
 */
package com.jalnoren.plugin.api;

/**
 * 通知服务接口
 */
public interface NotificationApi {
    void dismissAll();
}
