/*
 * Exposes the parent-center service through static methods, so callers need no reference to it.
 * Every method fetches the service again through getParentCenter, so the bridge keeps no state of
 * its own and sees whatever is registered at call time. When the lookup returns null, commands do
 * nothing. Queries then fall back to fixed defaults that differ by method: null for the list, the
 * bean and most strings, an empty string for the region, "0" for the balance, false for flags and
 * -1 for the child age.
 */
package com.jalnoren.plugin.bridge;

import android.app.Activity;

import com.jalnoren.bean.DeviceInfoBean;
import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.plugin.api.ParentCenterApi;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

import java.util.List;

/**
 * 家长中心插件桥接类
 * <p>
 * 通过ServiceLocator访问ParentCenter服务，服务不可用时返回默认值。
 */
public class ParentCenterBridge extends ServiceLocator {
    /** 家长中心服务名称 */
    private static final String SERVICE_NAME = "ParentCenter";

    /**
     * This is the single place that resolves SERVICE_NAME and casts the result. A registered
     * object of another type would make the cast throw ClassCastException, while a null lookup
     * passes through as null for callers to test.
     */
    private static ParentCenterApi getParentCenter() {
        return (ParentCenterApi) getService(SERVICE_NAME);
    }

    /**
     * 获取设备列表
     * @return 设备列表，如果服务不可用返回null
     */
    public static List<DeviceInfoBean> getDevices() {
        ParentCenterApi parentCenter = getParentCenter();
        // Callers must handle null here, because an unavailable service gives null rather than an
        // empty list.
        return parentCenter == null ? null : parentCenter.getDevices();
    }

    /**
     * 获取用户信息
     * @return 用户信息对象，如果服务不可用返回null
     */
    public static UserInfoBean getUserInfo() {
        ParentCenterApi parentCenter = getParentCenter();
        return parentCenter == null ? null : parentCenter.getUserInfo();
    }

    /**
     * 更新用户信息
     * @param nickname 昵称
     * @param avatarUrl 头像URL
     * @param gender 性别
     * @param birthday 生日
     */
    public static void updateUserInfo(String nickname, String avatarUrl, String gender, String birthday) {
        // All four values reach the service unchanged, nulls included. With no service the update
        // is dropped without any signal to the caller.
        ParentCenterApi parentCenter = getParentCenter();
        if (parentCenter == null) return;
        parentCenter.updateUserInfo(nickname, avatarUrl, gender, birthday);
    }

    /**
     * 设置登录Token
     * @param token 登录凭证
     */
    public static void setLoginToken(String token) {
        ParentCenterApi parentCenter = getParentCenter();
        if (parentCenter == null) return;
        parentCenter.setLoginToken(token);
    }

    /**
     * 设置宝宝名字
     * @param babyName 宝宝名字
     */
    public static void setBabyName(String babyName) {
        ParentCenterApi parentCenter = getParentCenter();
        if (parentCenter == null) return;
        parentCenter.setBabyName(babyName);
    }

    /**
     * 刷新数据
     */
    public static void refresh() {
        ParentCenterApi parentCenter = getParentCenter();
        if (parentCenter == null) return;
        parentCenter.refresh();
    }

    /**
     * 获取用户昵称
     * @return 用户昵称，如果服务不可用返回null
     */
    public static String getNickname() {
        ParentCenterApi parentCenter = getParentCenter();
        // Like the other string getters except getRegion and getBalance, this falls back to null,
        // so a caller that concatenates or compares the value must guard against that.
        return parentCenter == null ? null : parentCenter.getNickname();
    }

    /**
     * 获取用户手机号
     * @return 手机号，如果服务不可用返回null
     */
    public static String getPhone() {
        ParentCenterApi parentCenter = getParentCenter();
        return parentCenter == null ? null : parentCenter.getPhone();
    }

    /**
     * 获取用户头像URL
     * @return 头像URL，如果服务不可用返回null
     */
    public static String getAvatarUrl() {
        ParentCenterApi parentCenter = getParentCenter();
        return parentCenter == null ? null : parentCenter.getAvatarUrl();
    }

    /**
     * 获取用户邮箱
     * @return 邮箱地址，如果服务不可用返回null
     */
    public static String getEmail() {
        ParentCenterApi parentCenter = getParentCenter();
        return parentCenter == null ? null : parentCenter.getEmail();
    }

    /**
     * 检查用户是否为VIP会员
     * @return 如果是VIP会员返回true，否则返回false
     */
    public static boolean isVip() {
        ParentCenterApi parentCenter = getParentCenter();
        // Short-circuit evaluation returns false before isVip() is reached when no service exists,
        // so a missing service and a non-VIP user look the same.
        return parentCenter != null && parentCenter.isVip();
    }

    /**
     * 检查用户是否已登录
     * @return 如果已登录返回true，否则返回false
     */
    public static boolean isLoggedIn() {
        ParentCenterApi parentCenter = getParentCenter();
        return parentCenter != null && parentCenter.isLoggedIn();
    }

    /**
     * 检查用户是否已绑定账号
     * @return 如果已绑定返回true，否则返回false
     */
    public static boolean isBound() {
        ParentCenterApi parentCenter = getParentCenter();
        return parentCenter != null && parentCenter.isBound();
    }

    /**
     * 检查是否正在同步数据
     * @return 如果正在同步返回true，否则返回false
     */
    public static boolean isSyncing() {
        ParentCenterApi parentCenter = getParentCenter();
        return parentCenter != null && parentCenter.isSyncing();
    }

    /**
     * 设置用户昵称
     * @param nickname 昵称
     */
    public static void setNickname(String nickname) {
        ParentCenterApi parentCenter = getParentCenter();
        if (parentCenter == null) return;
        parentCenter.setNickname(nickname);
    }

    /**
     * 获取宝宝年龄
     * @return 宝宝年龄，如果服务不可用返回-1
     */
    public static int getChildAge() {
        ParentCenterApi parentCenter = getParentCenter();
        // -1 marks a missing service so it is not confused with a real age of 0. For example, a
        // caller testing age >= 0 skips the unavailable case.
        return parentCenter == null ? -1 : parentCenter.getChildAge();
    }

    /**
     * 用户登出
     */
    public static void logout() {
        ParentCenterApi parentCenter = getParentCenter();
        if (parentCenter == null) return;
        parentCenter.logout();
    }

    /**
     * 附加Activity
     * @param context Activity上下文
     */
    public static void attachActivity(Activity context) {
        // The bridge keeps no reference to the Activity; it only hands it to the current service,
        // and nothing is retained when the service is absent.
        ParentCenterApi parentCenter = getParentCenter();
        if (parentCenter == null) return;
        parentCenter.attachActivity(context);
    }

    /**
     * 分离Activity
     * @param context Activity上下文
     */
    public static void detachActivity(Activity context) {
        // Like attachActivity, this goes to whatever service the lookup returns at the time of the
        // call, and the detach is skipped when there is none.
        ParentCenterApi parentCenter = getParentCenter();
        if (parentCenter == null) return;
        parentCenter.detachActivity(context);
    }

    /**
     * 处理微信订阅消息的响应
     * @param response 微信响应数据
     */
    public static void handleWechatResponse(SubscribeMessage.Resp response) {
        // The subscribe-message response is forwarded untouched. When no service exists it is
        // dropped, so no handler sees it.
        ParentCenterApi parentCenter = getParentCenter();
        if (parentCenter == null) return;
        parentCenter.handleWechatResponse(response);
    }

    /**
     * 获取会话ID
     * @return 会话ID，如果服务不可用返回null
     */
    public static String getSessionId() {
        ParentCenterApi parentCenter = getParentCenter();
        return parentCenter == null ? null : parentCenter.getSessionId();
    }

    /**
     * 设置手机号
     * @param phone 手机号
     */
    public static void setPhone(String phone) {
        ParentCenterApi parentCenter = getParentCenter();
        if (parentCenter == null) return;
        parentCenter.setPhone(phone);
    }

    /**
     * 获取地区信息
     * @return 地区标识，如果服务不可用返回空字符串
     */
    public static String getRegion() {
        ParentCenterApi parentCenter = getParentCenter();
        // Unlike the other string getters, the fallback here is an empty string, so a missing
        // service yields "" rather than null.
        return parentCenter == null ? "" : parentCenter.getRegion();
    }

    /**
     * 获取余额
     * @return 余额字符串，如果服务不可用返回"0"
     */
    public static String getBalance() {
        ParentCenterApi parentCenter = getParentCenter();
        // The balance stays a string, and a missing service reads as the text "0", which cannot be
        // told apart from a real zero balance.
        return parentCenter == null ? "0" : parentCenter.getBalance();
    }

    /**
     * 重置家长中心状态
     */
    public static void reset() {
        ParentCenterApi parentCenter = getParentCenter();
        if (parentCenter == null) return;
        parentCenter.reset();
    }

    /**
     * 设置同步功能是否启用
     * @param enabled true表示启用同步，false表示禁用同步
     */
    public static void setSyncEnabled(boolean enabled) {
        // The flag is passed as given, and the call is skipped entirely when no service is
        // registered.
        ParentCenterApi parentCenter = getParentCenter();
        if (parentCenter == null) return;
        parentCenter.setSyncEnabled(enabled);
    }
}
