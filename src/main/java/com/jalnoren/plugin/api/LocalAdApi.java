/*
 * Contract for a local ad service that exposes only a start call.
 */
package com.jalnoren.plugin.api;

/**
 * 本地广告服务接口
 */
public interface LocalAdApi {
    void start();
}
