/*
 * A mutable holder of four profile strings; this class does no validation or conversion on any of
 * them.
 */
package com.jalnoren.bean;

/**
 * 家长中心用户信息
 */
public class UserInfoBean {
    private String nickname;
    private String avatarUrl;
    private String gender;
    /**
     * Stored exactly as given; no date parsing happens here.
     */
    private String birthday;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
