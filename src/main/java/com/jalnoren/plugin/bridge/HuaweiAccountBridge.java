/*
 * Static pass-through to the account service registered under the "HuaweiAccount" key. Each call
 * looks the service up again and does nothing when the lookup returns null.
 */
package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.HuaweiAccountApi;

/**
 * HuaweiAccount 插件桥接类
 */
public class HuaweiAccountBridge extends ServiceLocator {


    /**
     * 开始登录
     * 登录华为账号
     */
    public static void signIn() {
        HuaweiAccountApi service = (HuaweiAccountApi) getService("HuaweiAccount");
        if (service != null) {
            service.signIn();
        }
    }

    /**
     * 执行登出操作
     */
    public static void signOut() {
        HuaweiAccountApi service = (HuaweiAccountApi) getService("HuaweiAccount");
        if (service != null) {
            service.signOut();
        }
    }

    /**
     * 获取用户ID
     */
    public static String getUserId() {
        HuaweiAccountApi service = (HuaweiAccountApi) getService("HuaweiAccount");
        // An unavailable service yields an empty string rather than null, so a missing service and
        // an empty ID look the same to the caller.
        return service != null ? service.getUserId() : "";
    }

}
