/*
 * Contract with a single pause call for a scene service.
 */
package com.jalnoren.plugin.api;

/**
 * 场景暂停服务接口
 */
public interface ScenePauseApi {
    void pause();
}
