/*
 * Contract for an account and device center covering profile reads and writes, login and binding
 * state, devices, session, region, balance, sync switches, reset and logout, and hooks to attach
 * and detach an Activity. It also accepts a subscribe-message response type from the imported
 * messaging SDK, so implementations depend on that SDK.
 */
package com.jalnoren.plugin.api;

import android.app.Activity;

import com.jalnoren.bean.DeviceInfoBean;
import com.jalnoren.bean.UserInfoBean;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

import java.util.List;

/**
 * 家长中心服务接口
 */
public interface ParentCenterApi {
    List<DeviceInfoBean> getDevices();

    UserInfoBean getUserInfo();

    void updateUserInfo(String nickname, String avatarUrl, String gender, String birthday);

    void setLoginToken(String token);

    void setBabyName(String babyName);

    void refresh();

    String getNickname();

    String getPhone();

    String getAvatarUrl();

    String getEmail();

    boolean isVip();

    boolean isLoggedIn();

    boolean isBound();

    boolean isSyncing();

    void setNickname(String nickname);

    int getChildAge();

    void logout();

    void attachActivity(Activity context);

    void detachActivity(Activity context);

    void handleWechatResponse(SubscribeMessage.Resp response);

    String getSessionId();

    void setPhone(String phone);

    String getRegion();

    String getBalance();

    void reset();

    void setSyncEnabled(boolean enabled);
}
