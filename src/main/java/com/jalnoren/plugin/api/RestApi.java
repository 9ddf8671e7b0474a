/*
 * Contract for a rest reminder that can be shown and updated by key.
 */
package com.jalnoren.plugin.api;

/**
 * 休息提醒服务接口
 */
public interface RestApi {
    void showRest();

    void updateRest(String key, boolean value);
}
