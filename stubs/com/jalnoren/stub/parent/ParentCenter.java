// Stand-in for the parent center account service (ParentCenter): keeps what it is set.
package com.jalnoren.stub.parent;

import android.app.Activity;

import com.jalnoren.bean.DeviceInfoBean;
import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.plugin.api.ParentCenterApi;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

import java.util.ArrayList;
import java.util.List;

public class ParentCenter implements ParentCenterApi {
    public List<DeviceInfoBean> devices = new ArrayList<>();
    public UserInfoBean userInfo;
    public String token;
    public String nickname;
    public String avatarUrl;
    public String email;
    public String phone;
    public String babyName;
    public String sessionId;
    public String region = "";
    public String balance = "0";
    public int childAge;
    public boolean vip;
    public boolean bound;
    public boolean syncEnabled;
    public Activity activity;
    public SubscribeMessage.Resp wechatResponse;
    public int refreshes;

    @Override
    public List<DeviceInfoBean> getDevices() {
        return devices;
    }

    @Override
    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    @Override
    public void updateUserInfo(String nickname, String avatarUrl, String gender, String birthday) {
        userInfo = new UserInfoBean();
        userInfo.setNickname(nickname);
        userInfo.setAvatarUrl(avatarUrl);
        userInfo.setGender(gender);
        userInfo.setBirthday(birthday);
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void setLoginToken(String token) {
        this.token = token;
    }

    @Override
    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    @Override
    public void refresh() {
        refreshes++;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public boolean isVip() {
        return vip;
    }

    @Override
    public boolean isLoggedIn() {
        return token != null;
    }

    @Override
    public boolean isBound() {
        return bound;
    }

    @Override
    public boolean isSyncing() {
        return syncEnabled;
    }

    @Override
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public int getChildAge() {
        return childAge;
    }

    @Override
    public void logout() {
        token = null;
    }

    @Override
    public void attachActivity(Activity context) {
        activity = context;
    }

    @Override
    public void detachActivity(Activity context) {
        if (activity == context) {
            activity = null;
        }
    }

    @Override
    public void handleWechatResponse(SubscribeMessage.Resp response) {
        wechatResponse = response;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String getRegion() {
        return region;
    }

    @Override
    public String getBalance() {
        return balance;
    }

    /** 清空所设的值 */
    @Override
    public void reset() {
        userInfo = null;
        token = null;
        nickname = null;
        avatarUrl = null;
        phone = null;
        babyName = null;
        syncEnabled = false;
        activity = null;
        wechatResponse = null;
    }

    @Override
    public void setSyncEnabled(boolean enabled) {
        syncEnabled = enabled;
    }
}
