/*
 * Sends a pause request to the service found under the public SERVICE_NAME key. When that lookup
 * returns null, the call is ignored.
 */
package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.ScenePauseApi;

/**
 * 场景暂停插件桥接类
 */
public class ScenePauseBridge extends ServiceLocator {
    /** 场景暂停服务名称 */
    public static final String SERVICE_NAME = "ScenePause";

    public static void pause() {
        ScenePauseApi service = (ScenePauseApi) getService(SERVICE_NAME);
        if (service == null) return;
        service.pause();
    }
}
