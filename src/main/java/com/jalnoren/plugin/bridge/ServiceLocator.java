/*
 * Process-wide registry that maps names to plugin service objects, plus a one-shot latch that lets
 * threads wait until resource configuration is reported ready.
 */
package com.jalnoren.plugin.bridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 插件服务注册表，所有桥接类的基类
 */
public class ServiceLocator {
    /**
     * ConcurrentHashMap allows registration and lookup from any thread; registering a name again
     * replaces the old service, and a null name or service throws.
     */
    private static final Map<String, Object> services = new ConcurrentHashMap<>();
    /**
     * Count of one: after the first notifyResourceReady, later calls change nothing, and every
     * await returns true at once.
     */
    private static final CountDownLatch resourceLatch = new CountDownLatch(1);

    public static void register(String name, Object service) {
        services.put(name, service);
    }

    /**
     * 未注册的服务返回 null
     */
    public static Object getService(String name) {
        return services.get(name);
    }

    /**
     * 资源配置加载结束，放行等待资源的调用方
     */
    public static void notifyResourceReady() {
        resourceLatch.countDown();
    }

    /**
     * 等待资源配置加载结束，超时返回 false
     */
    public static boolean awaitResourceReady(long timeoutMillis) throws InterruptedException {
        return resourceLatch.await(timeoutMillis, TimeUnit.MILLISECONDS);
    }
}
