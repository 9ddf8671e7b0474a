/*
 * Contract for showing a payment view for a tab type and for hiding it.
 */
package com.jalnoren.plugin.api;

/**
 * 支付视图服务接口
 */
public interface PayViewApi {
    void showPayView(String tabType);

    void hidePayView();
}
