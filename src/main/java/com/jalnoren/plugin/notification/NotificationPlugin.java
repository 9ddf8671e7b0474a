/*
 * Clears every notification the app has posted. It goes through the NotificationManager system
 * service of the Context passed in at construction, which the plugin keeps for its whole life.
 */
package com.jalnoren.plugin.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.jalnoren.plugin.api.NotificationApi;

/**
 * 通知插件
 */
public class NotificationPlugin implements NotificationApi {
    private final Context context;

    public NotificationPlugin(Context context) {
        this.context = context;
    }

    /** 清除本应用的全部通知 */
    @Override
    public void dismissAll() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
