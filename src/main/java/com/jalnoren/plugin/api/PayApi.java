/*
 * Contract for a payment service: paying state, status text, purchase restore, order query and ad
 * removal.
 */
package com.jalnoren.plugin.api;

/**
 * 支付服务接口
 */
public interface PayApi {
    boolean isPaying();

    String getPayStatus();

    void restorePurchase();

    void queryOrder();

    boolean isAdRemoved();
}
