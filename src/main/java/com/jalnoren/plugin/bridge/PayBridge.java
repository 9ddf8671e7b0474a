/*
 * Wraps two services: "Pay" for purchase state and orders, and "PayView" for the payment screen.
 * shouldLogoutPay combines both with the "JalnorenPush" lookup and AdDisplayRules to decide on a
 * payment prompt at logout. Each method repeats its lookup per call and skips or returns a default
 * when the lookup gives null.
 */
package com.jalnoren.plugin.bridge;

import com.jalnoren.plugin.api.PayApi;
import com.jalnoren.plugin.api.PayViewApi;
import com.jalnoren.market.AdDisplayRules;
import com.jalnoren.market.AppLogger;

/**
 * 支付插件接口
 */
public class PayBridge extends ServiceLocator {
    /**
     * 获取Logout支付状态
     *
     * @return 是否满足退出时的支付条件
     */
    public static boolean shouldLogoutPay() {
        // Every lookup and rule check runs inside the try, so an exception from any of them makes
        // the answer false. For example, no "JalnorenPush", a "PayView" present, isPayEnabled()
        // false and isPaying() true gives true; with "JalnorenPush" registered the answer is false
        // whatever the rest.
        try {
            // The log line evaluates the same checks that the return statement repeats, so each
            // service is looked up twice per call. The first logged value is true when
            // "JalnorenPush" is absent.
            AppLogger.log("PayLog " + "logout " + "hasPayPlugin = " + (getService("JalnorenPush") == null) + "=" + (getService("PayView") != null) + "=" + AdDisplayRules.isPayEnabled() + "=" + PayBridge.isPaying());
            // 仅在没有 JalnorenPush 插件且存在 PayView 插件时才可能返回true
            return getService("JalnorenPush") == null && getService("PayView") != null && (AdDisplayRules.isPayEnabled() || PayBridge.isPaying());
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 是否正在支付
     *
     * @return 是否处于支付等待状态
     */
    public static boolean isPaying() {
        PayApi article = (PayApi) getService("Pay");
        return article != null && article.isPaying();
    }

    /**
     * 隐藏支付视图
     */
    public static void hidePayView() {
        PayViewApi article = (PayViewApi) getService("PayView");
        if (article == null) return;
        article.hidePayView();
    }

    /**
     * 显示支付视图
     */
    public static void showPayView(String tabType) {
        PayViewApi article = (PayViewApi) getService("PayView");
        // This log runs before the null check, so it is written even when no payment view exists.
        AppLogger.log("showPayActivity 222");
        if (article == null) return;
        article.showPayView(tabType);
    }

    /**
     * 获取支付状态
     *
     * @return 支付状态，服务不可用时返回空字符串
     */
    public static String getPayStatus() {
        PayApi article = (PayApi) getService("Pay");
        // An empty string here means no "Pay" service was found.
        return article == null ? "" : article.getPayStatus();
    }

    /**
     * 恢复购买
     */
    public static void restorePurchase() {
        PayApi article = (PayApi) getService("Pay");
        if (article == null) return;
        article.restorePurchase();
    }

    /**
     * 是否已付费去广告
     *
     * @return 服务不可用时返回false
     */
    public static boolean isAdRemoved() {
        PayApi article = (PayApi) getService("Pay");
        return article != null && article.isAdRemoved();
    }

    /**
     * 查询订单
     */
    public static void queryOrder() {
        PayApi article = (PayApi) getService("Pay");
        if (article == null) return;
        article.queryOrder();
    }
}
