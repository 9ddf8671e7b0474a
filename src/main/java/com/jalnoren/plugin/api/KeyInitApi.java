/*
 * Contract with a single hook that is called once key loading has finished.
 */
package com.jalnoren.plugin.api;

/**
 * 分享 key 初始化服务接口
 */
public interface KeyInitApi {
    void onKeysLoaded();
}
